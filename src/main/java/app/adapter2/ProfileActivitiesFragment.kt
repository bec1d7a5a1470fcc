/*
 * Fills a profile page with rows of a user's recent actions. Once the view exists, it asks the
 * user API for up to 20 actions of the user id in the arguments. Each action becomes a line of its
 * type and thread title, or a single placeholder line when there are none.
 */
package app.adapter2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.api.UserApi
import app.profile.loadProfileRows
import com.pelnono.apps.android.R
import dagger.android.support.AndroidSupportInjection

/** A profile's activity page (arg:user_id): what the user did lately, newest first; [kind] 0 is the own profile's. */
class ProfileActivitiesFragment(val kind: Int = 0) : Fragment(R.layout.fragment_profile_page) {
    lateinit var userApi: UserApi

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so userApi is set before the view is created and
        // read.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadProfileRows(userApi.getUserActions(requireArguments().getLong("arg:user_id"), 20, null, null)) { answer ->
            answer.data.map { getString(R.string.profile_activity_row, it.type.orEmpty(), it.threadTitle.orEmpty()) }
                .ifEmpty { listOf(getString(R.string.profile_activity_none)) }
        }
    }
}
