@file:JvmName("ImagePicking")

package consent.state

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import image.ImageSource
import image.LocalImageSource
import java.io.File

/**
 * The image helper of [this] screen, with its camera and gallery launchers registered (so it must be
 * called before the screen is created): a photo taken or an image picked goes to [onPicked].
 */
fun Fragment.imageSelectionHelper(onPicked: (ImageSource) -> Unit): ImageSelectionHelper {
    val helper = ImageSelectionHelper(this)
    helper.cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val path = helper.cameraPicturePath
        if (result.resultCode == Activity.RESULT_OK && path != null && File(path).length() > 0) onPicked(LocalImageSource(path))
    }
    helper.galleryLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            helper.pickedImage = uri
            onPicked(LocalImageSource(uri.toString()))
        }
    }
    return helper
}
