package app.drareren

import android.os.Bundle
import android.view.View
import app.formstep.SubmissionStep
import com.pelnono.apps.android.R

/** The description of the deal, written in the rich text editor; it can't be left empty. */
class FourthStepFragment : DrareRenPage(R.layout.fragment_drare_ren_description, SubmissionStep.DESCRIPTION_STEP) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = drareRenUserDataViewModel.drareRenUserData
        val editor = childFragmentManager.findFragmentById(R.id.drare_ren_description_editor) as RichContentEditorFragment?
            ?: RichContentEditorFragment.newInstance(data.threadType.id, false, data.description).also {
                childFragmentManager.beginTransaction().add(R.id.drare_ren_description_editor, it).commitNow()
            }
        view.findViewById<View>(R.id.drare_ren_description_next)!!.setOnClickListener {
            if (!editor.hasContent()) {
                editor.editText?.error = getString(R.string.submission_form_error_description)
                return@setOnClickListener
            }
            drareRenUserDataViewModel.setRichContent(editor.toRichContentHolder())
            next()
        }
    }
}
