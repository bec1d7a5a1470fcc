/*
 * Supplies the ViewPager2 pages of the profile tabs screen. There are always two feeds, keyword
 * alerts and saved threads, plus six user-profile pages when a user id is given at construction.
 * The page list is built once from userId, and getItemCount reports its size. createFragment maps
 * a position straight to a companion constant, which works because the list holds those constants
 * in ascending order from 0. Each call builds a new fragment with its arguments, and the
 * thread-list pages all carry trackingInfo.
 */
package app.main

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.adapter2.ProfileActivitiesFragment
import app.profile.ProfileAboutFragment
import app.threaddetail.callbacks.ProfileBadgesFragment
import app.threaddetail.callbacks.ProfileStatisticsFragment
import app.threadlist.ThreadListFragment as BannerVisibilityFragment
import app.threadlist.ThreadListFragments
import com.pelnono.presentation.model.Criteria
import pepper.models.CriteriaTab
import pepper.models.ExplorationSource

internal class ProfilePagerAdapter(
    fragment: ProfileTabsFragment,
    var userId: Long?,
    private val trackingInfo: String?
) : FragmentStateAdapter(fragment) {

    /**
     * These page ids double as adapter positions. Keep them contiguous from 0 and in the same
     * order as tabs, or createFragment builds the wrong page.
     */
    companion object {
        const val FRAGMENT_KEYWORD_ALERTS_FEED = 0
        const val FRAGMENT_SAVED_THREADS = 1
        const val FRAGMENT_PROFILE_ACTIVITIES = 2
        const val FRAGMENT_PROFILE_DEALS = 3
        const val FRAGMENT_PROFILE_ABOUT = 4
        const val FRAGMENT_PROFILE_COMMENTS = 5
        const val FRAGMENT_PROFILE_STATS = 6
        const val FRAGMENT_PROFILE_BADGES = 7
    }

    /**
     * setOf keeps insertion order, so addAll below appends 2 through 7 in sequence.
     */
    private val profileTabs = setOf(
        FRAGMENT_PROFILE_ACTIVITIES, FRAGMENT_PROFILE_DEALS, FRAGMENT_PROFILE_ABOUT,
        FRAGMENT_PROFILE_COMMENTS, FRAGMENT_PROFILE_STATS, FRAGMENT_PROFILE_BADGES
    )
    /**
     * The list is built once, in the constructor. For example, a null userId gives [0, 1] and a
     * count of 2, while userId 42 gives [0, 1, 2, 3, 4, 5, 6, 7] and a count of 8. Reassigning
     * userId later does not change the list.
     */
    private val tabs = ArrayList<Int>().apply {
        addAll(setOf(FRAGMENT_KEYWORD_ALERTS_FEED, FRAGMENT_SAVED_THREADS))
        if (userId != null) {
            addAll(profileTabs)
        }
    }

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        // userId is read once per call, so reassigning it affects only pages created after the
        // change.
        val dt = userId
        return when (position) {
            FRAGMENT_KEYWORD_ALERTS_FEED -> {
                val criteria = Criteria(source = ExplorationSource.KEYWORD_ALERTS_FEED)
                BannerVisibilityFragment().apply {
                    arguments = bundleOf(
                        "arg:criteria" to criteria,
                        "arg:extra_tracking_information" to trackingInfo,
                        "arg:ask_for_history_item" to false,
                    )
                }
            }
            FRAGMENT_SAVED_THREADS -> {
                ThreadListFragments.newInstance(Criteria(source = ExplorationSource.USER_SAVED_THREADS), trackingInfo, 12)
            }
            FRAGMENT_PROFILE_DEALS -> {
                // userId may be null here; it is passed into Criteria without a check.
                ThreadListFragments.newInstance(Criteria(tab = CriteriaTab.DEALS, userId = dt, source = ExplorationSource.ACCOUNT), trackingInfo, 12)
            }
            FRAGMENT_PROFILE_COMMENTS -> {
                ThreadListFragments.newInstance(Criteria(tab = CriteriaTab.DISCUSSIONS, userId = dt, source = ExplorationSource.ACCOUNT), trackingInfo, 12)
            }
            FRAGMENT_PROFILE_ACTIVITIES -> {
                // This throws NullPointerException if userId is null when the page is created.
                // Once the list has been built with a non-null id, that can happen only if userId
                // was later set to null.
                val profileUserId = dt!!
                ProfileActivitiesFragment(0).apply {
                    arguments = Bundle().apply {
                        putLong("arg:user_id", profileUserId)
                        putString("arg:screen_name", "own_user_profile_activities")
                    }
                }
            }
            FRAGMENT_PROFILE_STATS -> {
                val profileUserId = dt!!
                ProfileStatisticsFragment().apply {
                    // The capacity of 2 only presizes the bundle for the two entries put below.
                    arguments = Bundle(2).apply {
                        putLong("arg:user_id", profileUserId)
                        putString("arg:screen_name", "own_user_profile_statistics")
                    }
                }
            }
            FRAGMENT_PROFILE_BADGES -> {
                val profileUserId = dt!!
                ProfileBadgesFragment().apply {
                    arguments = Bundle(2).apply {
                        putLong("arg:user_id", profileUserId)
                        putString("arg:screen_name", "own_user_profile_badges")
                    }
                }
            }
            FRAGMENT_PROFILE_ABOUT -> {
                // The about page receives no arguments from this adapter.
                ProfileAboutFragment()
            }
            else -> throw IllegalStateException()
        }
    }
}
