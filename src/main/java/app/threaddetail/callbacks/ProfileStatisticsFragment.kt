/*
 * Requests the user named in the arguments and hands the call to loadProfileRows, with a mapper
 * that formats eight statistic rows in a fixed order.
 */
package app.threaddetail.callbacks

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.api.UserApi
import app.profile.loadProfileRows
import com.pelnono.apps.android.R
import com.pelnono.network.apirepresentation.UserStatisticsApiRepresentation
import dagger.android.support.AndroidSupportInjection

/** A profile's statistics page (arg:user_id): the user's threads, comments, followers and their deals' temperatures. */
class ProfileStatisticsFragment : Fragment(R.layout.fragment_profile_page) {
    lateinit var userApi: UserApi

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadProfileRows(userApi.getUser(requireArguments().getLong("arg:user_id"), true, false)) { answer ->
            val stats = answer.data.statistics ?: UserStatisticsApiRepresentation()
            // The two averages are cut to whole numbers by toInt, which truncates: an average
            // temperature of 87.9 shows as 87, and a hot-deal share of 42.6 percent shows as 42.
            listOf(
                getString(R.string.profile_statistics_deals, stats.dealCount),
                getString(R.string.profile_statistics_discussions, stats.discussionCount),
                getString(R.string.profile_statistics_comments, stats.commentCount),
                getString(R.string.profile_statistics_followers, stats.followerCount),
                getString(R.string.profile_statistics_likes, stats.likeCount),
                getString(R.string.profile_statistics_hottest, stats.hottestDealTemp),
                getString(R.string.profile_statistics_average, stats.averageDealTemp.toInt()),
                getString(R.string.profile_statistics_hot_share, stats.percentageOfHotDeals.toInt()),
            )
        }
    }
}
