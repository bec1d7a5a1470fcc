/*
 * Asks a user to activate their account and resends the activation e-mail through a loader.
 * ResendActivationLoader calls the resend endpoint on the loader's worker thread and keeps the
 * result. Because it keeps the result, a restarted loader delivers that result again instead of
 * sending a second e-mail. loaderCallbacks writes the result into the status text and hides the
 * progress view, so it depends on onViewCreated having bound both views. On recreation,
 * onViewCreated reattaches to a loader that already exists and first puts the screen back into the
 * sending state with reload().
 */
package app.threaddetail.callbacks

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.AsyncTaskLoader
import androidx.loader.content.Loader
import app.comments.AuthenticatedUserRepository
import app.result.ActivationFailed
import app.result.Generic
import app.result.NetworkError
import app.result.Result
import com.pelnono.apps.android.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import network.executeCall

/**
 * Tells a user whose account is not activated yet to activate it (the message "arg:string_res_id"
 * names, or the usual one); its button sends the activation e-mail again (loader 2131297168,
 * user/resend), the other one closes the screen (RetryClickAction).
 */
class AccountActivationRequiredFragment : Fragment(R.layout.fragment_account_activation_required) {
    /**
     * Filled in by AndroidSupportInjection in onAttach and read only when the loader is created.
     */
    @Inject lateinit var authenticatedUserRepository: AuthenticatedUserRepository

    private lateinit var statusView: TextView
    private lateinit var progressView: View

    /**
     * Reads statusView and progressView, so it must not deliver before onViewCreated has set them.
     */
    @JvmField
    val loaderCallbacks = object : LoaderManager.LoaderCallbacks<Result<Unit>> {
        // A new loader is built for each creation; the id and args are ignored.
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Result<Unit>> =
            ResendActivationLoader(requireContext(), authenticatedUserRepository)

        override fun onLoadFinished(loader: Loader<Result<Unit>>, data: Result<Unit>) {
            progressView.visibility = View.GONE
            // ActivationFailed and Generic errors show the server's own message, NetworkError
            // shows the network text, and every other error shows the unknown-error text.
            statusView.text = when (data) {
                is Result.Success -> getString(R.string.account_activation_email_sent)
                is Result.Failure -> when (val error = data.error) {
                    is ActivationFailed -> error.message
                    is Generic -> error.message
                    is NetworkError -> getString(R.string.activity_empty_view_network_error)
                    else -> getString(R.string.activity_empty_view_unknown_error)
                }
            }
        }

        // The callbacks hold nothing of the loader's, so nothing is released.
        override fun onLoaderReset(loader: Loader<Result<Unit>>) {}
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so the repository is set before any loader can be
        // created.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt returns 0 for a missing key, and missing arguments give null. Both 0 and null
        // fall back to account_activation_required, so a fragment created without arguments shows
        // the default message.
        val message = arguments?.getInt("arg:string_res_id").takeIf { it != 0 } ?: R.string.account_activation_required
        ViewCompat.requireViewById<TextView>(view, R.id.account_activation_required_message).setText(message)
        statusView = ViewCompat.requireViewById(view, R.id.account_activation_required_status)
        progressView = ViewCompat.requireViewById(view, R.id.account_activation_required_progress)
        ViewCompat.requireViewById<View>(view, R.id.account_activation_required_resend).setOnClickListener(RetryClickAction(this, 0))
        ViewCompat.requireViewById<View>(view, R.id.account_activation_required_close).setOnClickListener(RetryClickAction(this, 1))
        // A sending still running after a recreation is joined again.
        if (LoaderManager.getInstance(this).getLoader<Result<Unit>>(LOADER_RESEND) != null) {
            // Shows the progress view again until the running or cached result is delivered.
            reload()
            LoaderManager.getInstance(this).initLoader(LOADER_RESEND, null, loaderCallbacks)
        }
    }

    /** Back to the sending state, before the e-mail is sent again. */
    fun reload() {
        statusView.text = null
        progressView.visibility = View.VISIBLE
    }

    /** Sends the signed-in user's activation e-mail again. */
    private class ResendActivationLoader(context: Context, private val repository: AuthenticatedUserRepository) :
        AsyncTaskLoader<Result<Unit>>(context) {
        private var result: Result<Unit>? = null

        override fun onStartLoading() {
            // A finished result is delivered again without another request. Only when there is
            // none does forceLoad start the background send.
            result?.let { deliverResult(it) } ?: forceLoad()
        }

        /**
         * loadInBackground must return its value synchronously on the worker thread, so the
         * suspending call is run inside runBlocking.
         */
        override fun loadInBackground(): Result<Unit> = runBlocking {
            val remoteStore = repository.remoteStore
            // The result is stored in `result` by the `also` below, which is what onStartLoading
            // redelivers.
            executeCall(null, remoteStore.api.resendActivation(), remoteStore, "AuthUserRemoteStoreImpl")
        }.also { result = it }
    }

    private companion object {
        /**
         * Loader id used by both getLoader and initLoader, so the reattach check finds the same
         * loader.
         */
        const val LOADER_RESEND = 2131297168
    }
}
