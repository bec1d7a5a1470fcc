/*
 * Drives the reset form. A submit bundles the token and both fields, restarts the loader, and
 * hides the form behind the progress view until onLoadFinished shows the outcome. The token
 * survives recreation through the saved state, and a loader found after recreation is joined again
 * so its result still arrives.
 */
package auth

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import app.comments.AuthenticatedUserRepository
import app.result.Generic
import app.result.NetworkError
import app.result.Result
import base.AuthBaseActivity
import com.pelnono.apps.android.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Sets a new password with the [token] of a password reset link: the password and its confirmation
 * are sent by the loader R.id.loader_post_user_reset_execute; a refused one shows why.
 */
class SetNewPasswordFragment : Fragment(R.layout.fragment_set_new_password), LoaderManager.LoaderCallbacks<Result<Unit>> {
    /**
     * Injected in onAttach before super, so it is set before onCreateLoader hands it to the
     * loader.
     */
    @Inject lateinit var authenticatedUserRepository: AuthenticatedUserRepository

    /**
     * Taken from arg:token on first creation and from STATE_TOKEN after recreation; if neither
     * holds one it stays null and is sent as null.
     */
    @JvmField var token: String? = null
    lateinit var progressView: View
    lateinit var contentView: View
    lateinit var passwordInput: EditText
    lateinit var passwordConfirmationInput: EditText
    private lateinit var messageView: TextView

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        token = savedInstanceState?.getString(STATE_TOKEN) ?: arguments?.getString("arg:token")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressView = ViewCompat.requireViewById(view, R.id.set_new_password_progress)
        contentView = ViewCompat.requireViewById(view, R.id.set_new_password_form)
        passwordInput = ViewCompat.requireViewById(view, R.id.set_new_password_password)
        passwordConfirmationInput = ViewCompat.requireViewById(view, R.id.set_new_password_confirmation)
        messageView = ViewCompat.requireViewById(view, R.id.set_new_password_message)
        ViewCompat.requireViewById<Button>(view, R.id.set_new_password_submit).setOnClickListener { submit() }
        // A request still running after a recreation is joined again.
        if (LoaderManager.getInstance(this).getLoader<Result<Unit>>(R.id.loader_post_user_reset_execute) != null) {
            // initLoader with an existing loader reuses it instead of creating one, so a result it
            // already holds is delivered again.
            LoaderManager.getInstance(this).initLoader(R.id.loader_post_user_reset_execute, null, this)
            showBusy(true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_TOKEN, token)
    }

    /**
     * Reads the state that showBusy sets: true from submit until onLoadFinished, and while a
     * joined request runs.
     */
    fun isBusy(): Boolean = progressView.visibility == View.VISIBLE

    /** Back to the empty form, as for a new link. */
    fun resetForm() {
        // Destroying the loader drops its kept result, so a later recreation does not show the old
        // outcome again.
        LoaderManager.getInstance(this).destroyLoader(R.id.loader_post_user_reset_execute)
        messageView.text = null
        showBusy(false)
    }

    private fun submit() {
        val args = Bundle(3).apply {
            putString("arg:token", token)
            putString("arg:password", passwordInput.text.toString())
            putString("arg:password_confirmation", passwordConfirmationInput.text.toString())
        }
        messageView.text = null
        showBusy(true)
        // restartLoader replaces any earlier loader and its result, so each tap sends a new
        // request with these args.
        LoaderManager.getInstance(this).restartLoader(R.id.loader_post_user_reset_execute, args, this)
    }

    private fun showBusy(busy: Boolean) {
        progressView.visibility = if (busy) View.VISIBLE else View.GONE
        contentView.visibility = if (busy) View.GONE else View.VISIBLE
        (activity as? AuthBaseActivity)?.showProgress(busy)
    }

    /**
     * args is non-null because only submit's restartLoader creates the loader; onViewCreated calls
     * initLoader only when one already exists.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Result<Unit>> =
        ResetPasswordExecuteLoader(requireContext(), args!!, authenticatedUserRepository)

    override fun onLoadFinished(loader: Loader<Result<Unit>>, data: Result<Unit>) {
        showBusy(false)
        when (data) {
            is Result.Success -> {
                // showBusy(false) has just shown the form, so a success hides it again and leaves
                // only the done message.
                contentView.visibility = View.GONE
                messageView.setText(R.string.set_new_password_done)
            }
            is Result.Failure -> messageView.text = when (val error = data.error) {
                is Generic -> error.message
                is NetworkError -> getString(R.string.activity_empty_view_network_error)
                else -> getString(R.string.activity_empty_view_unknown_error)
            }
        }
    }

    override fun onLoaderReset(loader: Loader<Result<Unit>>) {}

    private companion object {
        const val STATE_TOKEN = "state:token"
    }
}
