/*
 * Loads the signed-in user once the view exists and shows up to three rows: name, description and
 * join date. Absent fields are dropped.
 */
package app.profile

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.fragment.app.Fragment
import app.api.UserApi
import appinfo.AppInstanceInfoCache
import com.pelnono.apps.android.R
import dagger.android.support.AndroidSupportInjection
import java.util.Date

/** The own profile's about page: the signed-in user's name, description and since when they are a member. */
class ProfileAboutFragment : Fragment(R.layout.fragment_profile_page) {
    lateinit var userApi: UserApi
    lateinit var appInstanceInfoCache: AppInstanceInfoCache

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so both fields are set before any later callback
        // reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a user id nothing loads and the page stays empty.
        val userId = appInstanceInfoCache.getCurrentUser().userId ?: return
        // joined is read as seconds and multiplied by 1000 for Date, so 1600000000 becomes
        // 1600000000000 ms.
        loadProfileRows(userApi.getUser(userId, false, false)) { answer ->
            val user = answer.data
            listOfNotNull(
                user.username,
                user.description,
                user.joined?.let { getString(R.string.profile_about_joined, DateFormat.getDateFormat(requireContext()).format(Date(it * 1000))) },
            )
        }
    }
}
