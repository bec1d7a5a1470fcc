/*
 * Lets the user choose where an image comes from, then carries out that choice on the image
 * selection helper owned by the parent fragment. onCreateDialog builds the list from a choice
 * array named in the arguments, and onActivityCreated fetches the helper. onClick turns the tapped
 * row's adapter id into one of four actions: camera capture, gallery pick, clearing the current
 * image, or opening a URL dialog. The camera and gallery actions only start the helper's
 * launchers, and nothing here receives their results.
 */
package app.imagepicker;

import logging.Logger2;

import pepper.models.AuthenticatedUser;

import appinfo.AppInstanceInfoCache;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.pelnono.analytics.model.OcularContext;


import consent.state.ImageHelperHost;
import consent.state.ImageSelectionHelper;

import logging.LogCategory;

import dagger.android.support.AndroidSupportInjection;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import dialogs.BaseDialogFragment;

public class ImageSourceDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {


    public ImageSelectionHelper presenter;
    public AppInstanceInfoCache pickerHost;
    public ChoiceAdapter choiceAdapter;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.presenter = ((ImageHelperHost)this.getParentFragment()).getImageSelectionHelper();
    }

    @Override
    public final void onAttach(Context context) {
        // Dependencies are injected before super.onAttach, the order dagger-android prescribes for
        // fragments.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog closes on every tap, including taps ignored below because the helper or
        // adapter is missing or the id is -1.
        dialog.dismiss();
        if (this.presenter == null) { return; }
        ChoiceAdapter choiceAdapter = this.choiceAdapter;
        if (choiceAdapter == null) { return; }
        long itemId = choiceAdapter.getItemId(which);
        if (itemId == 0L) {
            ImageSelectionHelper presenter = this.presenter;
            Context context = presenter.fragment.getContext();
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // When no app can handle the capture intent, the tap does nothing further.
            ComponentName cameraActivity = cameraIntent.resolveActivity(context.getPackageManager());
            if (cameraActivity != null) {
                File pictureDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath());
                pictureDir.mkdirs();
                // Locale.US keeps the timestamp in ASCII digits whatever the device locale. Two
                // captures within the same second get the same name, and the deletion below lets
                // the newer file replace the older one.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
                String baseName = "IMG_" + timeStamp;
                File pictureFile = new File(pictureDir, baseName + ".jpg");

                LogCategory category = LogCategory.LEGACY_JAVA;
                Logger2.log(category, "ImageSelectionHelper", "onStartCamera() cameraPictureFile.getAbsolutePath() = " + pictureFile.getAbsolutePath(), null);
                // The path is stored on the helper before the file is created, so it stays set
                // even if creation fails below.
                presenter.cameraPicturePath = pictureFile.getAbsolutePath();
                boolean exists = pictureFile.exists();
                if (exists) {
                    pictureFile.delete();
                }

                try {
                    pictureFile.createNewFile();
                    // The authority is the package name plus .fileprovider. It must match a
                    // FileProvider declared for the app, or getUriForFile throws.
                    Uri cameraPictureUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", pictureFile);
                    String strUri = cameraPictureUri.toString();
                    Logger2.log(category, "ImageSelectionHelper", "onStartCamera() cameraPictureUri = " + strUri, null);
                    // The content URI goes in the output extra so the camera app writes the full
                    // image into pictureFile.
                    cameraIntent.putExtra("output", cameraPictureUri);
                    presenter.cameraLauncher.launch(cameraIntent);
                } catch (IOException e) {
                    Logger2.log(LogCategory.LEGACY_JAVA, "ImageSelectionHelper", "Could not create empty file in order to start camera", null);
                }
            }
        } else if (itemId == 1L) {
            ImageSelectionHelper presenter = this.presenter;
            PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build();
            presenter.galleryLauncher.launch(request);
        } else if (itemId == 2L) {
            ImageSelectionHelper presenter = this.presenter;
            // Clearing drops the picked image, the URL, the camera path and the image list, then
            // notifies the host.
            presenter.pickedImage = null;
            presenter.imageUrl = null;
            presenter.cameraPicturePath = null;
            presenter.images = new ArrayList();
            ImageHelperHost listener = (ImageHelperHost) presenter.fragment;
            listener.onImageCleared();
        } else if (itemId == 3L) {
            ImageSelectionHelper presenter = this.presenter;
            // URL entry needs a signed-in user. Anyone else sees a message dialog whose single
            // button only closes it.
            boolean has1 = this.pickerHost.getUser() instanceof AuthenticatedUser;
            androidx.fragment.app.Fragment emptyState = presenter.fragment;
            if (!has1) {

                FragmentActivity mActivity = emptyState.requireActivity();
                new AlertDialog.Builder(mActivity, 2131952502)
                        .setMessage(2131887686)
                        .setPositiveButton(2131887681, null)
                        .show();
            } else {
                // The URL dialog is shown from the helper fragment's child manager, so that
                // fragment becomes its parent and supplies its helper.
                UrlInputDialogFragment urlDialog = new UrlInputDialogFragment();
                urlDialog.show(emptyState.getChildFragmentManager(), "ImageUrlDialogFragment");
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        // Without this argument a default array is used. The chosen array also decides what the
        // third row does, through ChoiceAdapter.getItemId.
        int choicesResId = this.getArguments().getInt("arg:dialog_item_choices", 2130903058);
        this.choiceAdapter = new ChoiceAdapter(inflater, choicesResId);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), 2131952502);
        builder.setTitle(2131887651);
        builder.setSingleChoiceItems(this.choiceAdapter, -1, this);
        return builder.create();
    }
}
