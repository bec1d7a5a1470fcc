package consent.state;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * The image being picked for a screen ([fragment]): the launchers of the camera and the gallery,
 * the file the camera writes, the picked image, the typed address and the images taken so far.
 */
public final class ImageSelectionHelper {
    public final Fragment fragment;
    public ActivityResultLauncher<Intent> cameraLauncher;
    public ActivityResultLauncher<PickVisualMediaRequest> galleryLauncher;
    public String cameraPicturePath;
    public Uri pickedImage;
    public String imageUrl;
    public ArrayList<Object> images = new ArrayList<>();

    public ImageSelectionHelper(Fragment fragment) {
        this.fragment = fragment;
    }
}
