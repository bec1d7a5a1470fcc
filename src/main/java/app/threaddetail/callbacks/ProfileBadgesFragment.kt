/*
 * Requests the badges of the user named in the arguments and hands the call to loadProfileRows,
 * with a mapper that turns the answer into one text row per badge.
 */
package app.threaddetail.callbacks

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.api.UserApi
import app.profile.loadProfileRows
import com.pelnono.apps.android.R
import dagger.android.support.AndroidSupportInjection

/** A profile's badges page (arg:user_id): each badge, earned or still locked. */
class ProfileBadgesFragment : Fragment(R.layout.fragment_profile_page) {
    lateinit var userApi: UserApi

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only earned == true counts as earned, so a null flag shows as locked; an empty badge
        // list becomes a single row saying there are none.
        loadProfileRows(userApi.getUserBadges(requireArguments().getLong("arg:user_id"))) { answer ->
            answer.data.map { badge ->
                getString(if (badge.earned == true) R.string.profile_badge_earned else R.string.profile_badge_locked, badge.name.orEmpty())
            }.ifEmpty { listOf(getString(R.string.profile_badges_none)) }
        }
    }
}
