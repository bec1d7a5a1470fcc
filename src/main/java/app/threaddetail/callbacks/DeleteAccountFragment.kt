/*
 * Asks the signed-in user to confirm deleting their account, sends the deletion request, and on
 * success clears the stored session and shows a final message. accountDeleted is the only state.
 * delete sets it after success, show reads it to pick the message and hide the button, and it
 * survives recreation through the saved instance state. While a request runs the button is
 * disabled; a failure enables it again with a message chosen by the error type.
 */
package app.threaddetail.callbacks

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.comments.AuthenticatedUserRepository
import app.result.Generic
import app.result.NetworkError
import app.result.Result
import com.pelnono.apps.android.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch
import network.executeCall

/**
 * Deletes the signed-in user's account on the server once confirmed, then forgets the session: the
 * app is signed out. A refused or failed deletion shows why and can be confirmed again.
 */
class DeleteAccountFragment : Fragment(R.layout.fragment_delete_account) {
    @Inject lateinit var authenticatedUserRepository: AuthenticatedUserRepository

    /**
     * Once true it stays true; after recreation it keeps the confirm button hidden.
     */
    private var accountDeleted = false

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No saved state, as on first creation, means not deleted yet.
        accountDeleted = savedInstanceState?.getBoolean(STATE_DELETED) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws if the layout lacks the id.
        val confirm = ViewCompat.requireViewById<Button>(view, R.id.delete_account_confirm)
        confirm.setOnClickListener { delete(view) }
        // Sets the message for the current state, including after recreation when accountDeleted
        // was restored as true.
        show(view)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_DELETED, accountDeleted)
    }

    private fun delete(view: View) {
        val message = ViewCompat.requireViewById<TextView>(view, R.id.delete_account_message)
        // Disabled before the request so a second tap cannot send another deletion while this one
        // runs.
        ViewCompat.requireViewById<Button>(view, R.id.delete_account_confirm).isEnabled = false
        message.setText(R.string.delete_account_in_progress)
        // Launched on the view lifecycle, so the coroutine is cancelled with the view that delete
        // was given.
        viewLifecycleOwner.lifecycleScope.launch {
            val remoteStore = authenticatedUserRepository.remoteStore
            val result = executeCall(null, remoteStore.api.deleteAccount(), remoteStore, "AuthUserRemoteStoreImpl")
            if (result is Result.Success) {
                // The local session is cleared only after the server reports success; the flag is
                // set before show so the button gets hidden.
                authenticatedUserRepository.userStore.clear()
                accountDeleted = true
                show(view)
            } else {
                // Any non-Success result is treated as Failure: a Generic error shows its own
                // message, a network error a fixed connection text, anything else a generic
                // failure text.
                val error = (result as Result.Failure).error
                // Enabled again so the user can confirm once more.
                ViewCompat.requireViewById<Button>(view, R.id.delete_account_confirm).isEnabled = true
                message.text = when (error) {
                    is Generic -> error.message
                    is NetworkError -> getString(R.string.activity_empty_view_network_error)
                    else -> getString(R.string.delete_account_failed)
                }
            }
        }
    }

    private fun show(view: View) {
        val message = ViewCompat.requireViewById<TextView>(view, R.id.delete_account_message)
        val confirm = ViewCompat.requireViewById<Button>(view, R.id.delete_account_confirm)
        if (accountDeleted) {
            message.setText(R.string.activity_empty_view_account_deleted)
            confirm.visibility = View.GONE
        } else {
            // The confirm button's visibility is left as it is, so it stays visible until deletion
            // succeeds.
            message.setText(R.string.delete_account_question)
        }
    }

    private companion object {
        const val STATE_DELETED = "state:account_deleted"
    }
}
