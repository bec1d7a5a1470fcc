package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import app.threadlist.ThreadListFragment as BannerVisibilityFragment
import com.pelnono.apps.android.R
import com.pelnono.presentation.model.Criteria
import pepper.models.ExplorationSource

/**
 * The inbox's first page, the keyword alerts feed (its notifications are the lorlaza ones): it holds
 * the feed's thread list as the profile tab's alerts page builds it, with the tracking information
 * of its argument.
 */
class OnboardingPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = R.id.fragment_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            val trackingInformation = arguments?.getString("arg:extra_tracking_information")
            val feed = BannerVisibilityFragment().apply {
                arguments = bundleOf(
                    "arg:criteria" to Criteria(source = ExplorationSource.KEYWORD_ALERTS_FEED),
                    "arg:extra_tracking_information" to trackingInformation,
                    "arg:ask_for_history_item" to false,
                )
            }
            childFragmentManager.beginTransaction().add(R.id.fragment_container, feed).commit()
        }
    }
}
