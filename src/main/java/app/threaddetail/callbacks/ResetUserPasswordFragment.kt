/*
 * Binds the form views once the view exists, and each button press sends the trimmed e-mail
 * through the authenticated user repository's remote store in a coroutine. While the request runs,
 * the button is disabled and the old message cleared. Afterwards, success swaps the form for the
 * empty view in its sent state, and failure puts an error text under the form.
 */
package app.threaddetail.callbacks

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.comments.AuthenticatedUserRepository
import app.result.Generic
import app.result.NetworkError
import app.result.Result
import app.result.UserNotFound
import com.pelnono.apps.android.R
import com.pelnono.apps.android.widget.EmptyView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch
import network.executeCall

/**
 * Asks for a password reset link for an e-mail address (user/reset); once sent, [emptyView] says so
 * (EmptyView.Type.RESET_USER_PASSWORD_EMAIL_SENT), and a refused address shows why.
 */
class ResetUserPasswordFragment : Fragment(R.layout.fragment_reset_user_password) {
    @Inject lateinit var authenticatedUserRepository: AuthenticatedUserRepository

    /**
     * Public and lateinit: reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var emptyView: EmptyView
    private lateinit var formView: View
    private lateinit var emailInput: EditText
    private lateinit var messageView: TextView
    private lateinit var submitButton: Button

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = ViewCompat.requireViewById(view, android.R.id.empty)
        formView = ViewCompat.requireViewById(view, R.id.reset_user_password_form)
        emailInput = ViewCompat.requireViewById(view, R.id.reset_user_password_email)
        messageView = ViewCompat.requireViewById(view, R.id.reset_user_password_message)
        submitButton = ViewCompat.requireViewById(view, R.id.reset_user_password_submit)
        submitButton.setOnClickListener { submit() }
    }

    private fun submit() {
        val remoteStore = authenticatedUserRepository.remoteStore
        messageView.text = null
        submitButton.isEnabled = false
        // The coroutine runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed and never touches views that no longer exist.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = executeCall(null, remoteStore.api.resetPassword(emailInput.text.toString().trim()), remoteStore, "AuthUserRemoteStoreImpl")
            // Re-enabled before either branch, so a failed request can be retried right away.
            submitButton.isEnabled = true
            // User-not-found and generic errors show their own message; network errors and any
            // other failure fall back to local strings.
            when (result) {
                is Result.Success -> {
                    formView.visibility = View.GONE
                    emptyView.type = EmptyView.Type.RESET_USER_PASSWORD_EMAIL_SENT
                    emptyView.visibility = View.VISIBLE
                }
                is Result.Failure -> messageView.text = when (val error = result.error) {
                    is UserNotFound -> error.message
                    is Generic -> error.message
                    is NetworkError -> getString(R.string.activity_empty_view_network_error)
                    else -> getString(R.string.activity_empty_view_unknown_error)
                }
            }
        }
    }
}
