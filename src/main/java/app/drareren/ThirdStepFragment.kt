/*
 * Lets the user add deal images through a source dialog and uploads each chosen image at once,
 * appending the returned gallery id to the view model's deal data. The selection helper built in
 * onCreate routes each image it yields to upload, and a typed address comes in through
 * onImageUrlEntered. After a successful upload, and on clear, the numbered list is redrawn from
 * the stored ids.
 */
package app.drareren

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.api.GalleryImageUploadRemoteStore2
import app.formstep.SubmissionStep
import app.imagepicker.ImageSourceDialogFragment
import app.result.Result
import com.pelnono.apps.android.R
import consent.state.ImageHelperHost
import consent.state.ImageSelectionHelper
import consent.state.imageSelectionHelper
import image.ImageSource
import image.SlotImageSource
import kotlinx.coroutines.launch

/**
 * The images of the deal: each one is taken with the camera, picked from the gallery or given by its
 * address, and uploaded to the gallery at once; the deal is posted with their gallery ids.
 */
class ThirdStepFragment : DrareRenPage(R.layout.fragment_drare_ren_gallery, SubmissionStep.GALLERY_STEP), ImageHelperHost {

    /**
     * Must be set before the first upload runs; reading it unset throws.
     */
    lateinit var imageUploadStore: GalleryImageUploadRemoteStore2
    private lateinit var helper: ImageSelectionHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here so the helper exists before the host's getters hand it out.
        helper = imageSelectionHelper { upload(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showImages()
        view.findViewById<View>(R.id.drare_ren_gallery_add)!!.setOnClickListener {
            ImageSourceDialogFragment().apply {
                arguments = Bundle(1).apply { putInt("arg:dialog_item_choices", R.array.image_source_choices_with_url) }
            }.show(childFragmentManager, "ImageSourceDialogFragment")
        }
        view.findViewById<View>(R.id.drare_ren_gallery_next)!!.setOnClickListener { next() }
    }

    private fun upload(source: ImageSource) {
        // Bound to the view's lifecycle, so an upload still running when the view is destroyed is
        // cancelled, and a missing view ends the coroutine before any id is stored.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = imageUploadStore.uploadImage(source)
            val error = view?.findViewById<TextView>(R.id.drare_ren_gallery_error) ?: return@launch
            if (result is Result.Success) {
                // Ids are appended, so two uploads give two entries in upload order; a failure
                // keeps the earlier ids and shows the error.
                drareRenUserDataViewModel.update { it.copy(imageIds = it.imageIds + result.value.imageId.toString()) }
                error.visibility = View.GONE
                showImages()
            } else {
                error.setText(R.string.rich_content_error_image)
                error.visibility = View.VISIBLE
            }
        }
    }

    private fun showImages() {
        val list = view?.findViewById<LinearLayout>(R.id.drare_ren_gallery_images) ?: return
        // Cleared first so repeated calls don't duplicate rows; each stored id becomes one label,
        // e.g. two ids give labels numbered 1 and 2.
        list.removeAllViews()
        drareRenUserDataViewModel.drareRenUserData.imageIds.forEachIndexed { index, _ ->
            list.addView(TextView(requireContext()).apply { text = getString(R.string.drare_ren_gallery_image, index + 1) })
        }
    }

    override fun getImageSelectionHelper(): ImageSelectionHelper = helper

    override fun getUrlSelectionHelper(): ImageSelectionHelper = helper

    override fun onImageCleared() {
        // Drops every stored id, not just the last one.
        drareRenUserDataViewModel.update { it.copy(imageIds = emptyList()) }
        showImages()
    }

    override fun onImageUrlEntered(url: String) {
        // A blank address is ignored; otherwise it is trimmed and uploaded like a picked image.
        if (url.isNotBlank()) upload(SlotImageSource(url.trim()))
    }
}
