/*
 * The description page of the deal form. The description is edited in
 * EditThreadDescriptionActivity, opened for a result, and the rich content it returns is stored in
 * the shared user data view model and shown as a preview. Going on is blocked while the stored
 * description text is blank.
 */
package app.drareren

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.formstep.SubmissionStep
import com.pelnono.apps.android.R
import com.pelnono.apps.android.api.content.RichContentHolder
import com.pelnono.apps.android.app.activity.EditThreadDescriptionActivity
import compat.getParcelableCompat

/**
 * The description of the deal: written in the description editor (EditThreadDescriptionActivity,
 * with its tips), which gives it back to the form; it can't be left empty.
 */
class FourthStepFragment : DrareRenPage(R.layout.fragment_drare_ren_description, SubmissionStep.DESCRIPTION_STEP) {

    /**
     * This is registered as a field initializer because an activity-result launcher must be
     * registered before the fragment is started.
     */
    private val editor = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val holder = result.data?.extras?.getParcelableCompat("com.tippingcanoe.pepperpl.extra:rich_content_holder", RichContentHolder::class.java)
        // A cancelled edit, or a result without a content holder, leaves the stored description
        // unchanged.
        if (result.resultCode == Activity.RESULT_OK && holder != null) {
            drareRenUserDataViewModel.setRichContent(holder)
            showDescription()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The preview is filled at view creation, so a page that is recreated or returned to shows
        // the stored description.
        showDescription()
        view.findViewById<View>(R.id.drare_ren_description_edit)!!.setOnClickListener {
            val data = drareRenUserDataViewModel.drareRenUserData
            // The editor gets action 4 when a description already exists and 0 when there is none.
            // A new thread is passed as thread id -1.
            val intent = Intent(requireContext(), EditThreadDescriptionActivity::class.java)
                .putExtra("com.tippingcanoe.pepperpl.extra:action", if (data.description != null) 4 else 0)
                .putExtra("com.tippingcanoe.pepperpl.extra:rich_content_holder", data.description)
                .putExtra("extra:thread_id", data.threadId ?: -1L)
                .putExtra("extra:thread_type", data.threadType.id)
                .putExtra("extra:display_tips", true)
            editor.launch(intent)
        }
        view.findViewById<View>(R.id.drare_ren_description_next)!!.setOnClickListener {
            // A null, empty or whitespace-only description stops the move to the next page and
            // puts the error on the preview.
            if (drareRenUserDataViewModel.drareRenUserData.description?.text.isNullOrBlank()) {
                view.findViewById<TextView>(R.id.drare_ren_description_preview)!!.error = getString(R.string.submission_form_error_description)
                return@setOnClickListener
            }
            next()
        }
    }

    private fun showDescription() {
        // The result callback can arrive when there is no view, and then there is nothing to
        // refresh.
        val preview = view?.findViewById<TextView>(R.id.drare_ren_description_preview) ?: return
        val text = drareRenUserDataViewModel.drareRenUserData.description?.text
        preview.text = if (text.isNullOrBlank()) getString(R.string.drare_ren_description_empty) else text
        // This clears any error left by an earlier blank-description check.
        preview.error = null
    }
}
