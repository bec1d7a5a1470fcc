package app.drareren

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.formstep.SubmissionStep
import app.result.Result
import com.pelnono.apps.android.R
import kotlinx.coroutines.launch

/**
 * The first page of the deal form: the deal's link (a shared link comes filled in). Going on checks
 * the link and the type with the server: the threads it may repeat are shown first, and the user
 * goes on anyway or stops.
 */
class DrareRenLinkFragment : DrareRenPage(R.layout.fragment_drare_ren_link, SubmissionStep.CHECK_URL_STEP) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val link = view.findViewById<EditText>(R.id.drare_ren_link)!!
        val matches = view.findViewById<LinearLayout>(R.id.drare_ren_link_matches)!!
        val anyway = view.findViewById<View>(R.id.drare_ren_link_post_anyway)!!
        if (savedInstanceState == null) link.setText(drareRenUserDataViewModel.drareRenUserData.link)
        anyway.setOnClickListener { next() }
        view.findViewById<View>(R.id.drare_ren_link_next)!!.setOnClickListener {
            val typed = link.text.toString().trim()
            drareRenUserDataViewModel.update { it.copy(link = typed.ifEmpty { null }) }
            viewLifecycleOwner.lifecycleScope.launch {
                val found = repository.findDuplicates(drareRenUserDataViewModel.drareRenUserData.toThreadForm())
                val threads = (found as? Result.Success)?.value.orEmpty()
                if (threads.isEmpty()) {
                    next()
                    return@launch
                }
                matches.removeAllViews()
                matches.addView(TextView(requireContext()).apply { setText(R.string.drare_ren_link_matches) })
                threads.forEach { thread -> matches.addView(TextView(requireContext()).apply { text = thread.title }) }
                anyway.visibility = View.VISIBLE
            }
        }
    }
}
