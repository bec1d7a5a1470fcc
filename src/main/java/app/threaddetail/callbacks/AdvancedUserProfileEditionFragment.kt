/*
 * Loads the signed-in user's name and description into two fields and saves edits back to the
 * server. Both the first load and each save go through the local show(), which runs the blocking
 * request on the IO dispatcher and refills the fields from the user in the answer. show() records
 * those values as `saved` and stores the user as the authenticated user. hasUnsavedChanges
 * compares the entered text with `saved`, so it reports changes only after a load or save has
 * answered.
 */
package app.threaddetail.callbacks

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.api.UserApi2
import app.comments.AuthenticatedUserRepository
import app.comments.toAuthenticatedUser
import com.pelnono.apps.android.R
import com.pelnono.network.apirepresentation.UserFullPrivateApiRepresentation
import dagger.android.support.AndroidSupportInjection
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The profile's edition: the signed-in user's name and description, saved to the server. */
class AdvancedUserProfileEditionFragment : Fragment(R.layout.fragment_advanced_user_profile_edition) {
    lateinit var userApi: UserApi2
    lateinit var authenticatedUserRepository: AuthenticatedUserRepository

    /** The user name and description as the server holds them; null until they are loaded. */
    private var saved: List<String>? = null

    /**
     * The order is username then description, the same order as `saved`, so list equality compares
     * field by field. requireView() throws when there is no view.
     */
    private fun entered(): List<String> = listOf(R.id.profile_edition_username, R.id.profile_edition_description)
        .map { requireView().findViewById<EditText>(it).text.toString() }

    /**
     * Checking the view first avoids entered() throwing. A null `saved`, before the first answer,
     * counts as no change.
     */
    fun hasUnsavedChanges(): Boolean = view != null && saved != null && saved != entered()

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val status = view.findViewById<TextView>(R.id.profile_edition_status)
        /** Shows the user that [request] answers (and keeps it as the signed-in user), then [done]'s text. */
        fun show(done: Int, request: () -> UserFullPrivateApiRepresentation?) = viewLifecycleOwner.lifecycleScope.launch {
            // Only an IOException is turned into a failure here. Any other exception from the
            // request is not caught.
            val user = try {
                withContext(Dispatchers.IO) { request() }
            } catch (e: IOException) {
                null
            }
            // A missing body or a missing data object also gives null, and it shows the same
            // failure text as a network error.
            if (user == null) {
                status.setText(R.string.profile_edition_failed)
                return@launch
            }
            // orEmpty makes a null value from the server equal to an empty field. For example, a
            // null description gives "", which matches the blank field, so no change is reported.
            saved = listOf(user.username.orEmpty(), user.description.orEmpty())
            view.findViewById<EditText>(R.id.profile_edition_username).setText(user.username)
            view.findViewById<EditText>(R.id.profile_edition_description).setText(user.description)
            // The first load passes 0, so it leaves the status text as it is.
            if (done != 0) status.setText(done)
            // The user is saved locally only after the fields and the status text are updated.
            withContext(Dispatchers.IO) { authenticatedUserRepository.userStore.save(user.toAuthenticatedUser(), null) }
        }
        show(0) { userApi.getCurrentUser(false).execute().body()?.data }
        view.findViewById<Button>(R.id.profile_edition_save).setOnClickListener {
            // Both values are read on the main thread at click time, before the request leaves.
            val (username, description) = entered()
            show(R.string.profile_edition_saved) { userApi.updateProfile(username, description).execute().body()?.data }
        }
    }
}
