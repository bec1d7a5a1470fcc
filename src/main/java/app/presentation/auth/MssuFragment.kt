/*
 * Builds one step's screen from its arguments. The ScreenData gives the title and hint,
 * inputArgument picks a text field or a checkbox, and the same arguments fill that widget on first
 * creation. getInput later turns the widget's state into MssuParams with only the matching field
 * set. Keyboard actions and the reset link go to the activity only if it implements the matching
 * listener.
 */
package app.presentation.auth

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import app.result.ValidationError
import app.signupprompt.MssuParams
import app.signupprompt.SignupUsernamePromptScreen
import app.signupprompt.SocialSignupUsernamePromptScreen
import com.pelnono.apps.android.R
import com.pelnono.presentation.mssu.model.ScreenData
import com.pelnono.presentation.mssu.model.StepTexts
import steps.ForgotPasswordListener
import steps.KeyboardActionListener

/**
 * One step of the sign-in and sign-up flow (MssuActivity): shows its screen ("arg:screen_data")
 * and what was entered before (the argument [inputArgument] names), and gives what the user
 * entered ([getInput]); the host submits it as the step [getStep].
 */
abstract class MssuFragment(@LayoutRes layout: Int = R.layout.fragment_mssu_step) : Fragment(layout) {

    /** The step's name, as the server knows it (current_screen). */
    abstract fun getStep(): String

    /** The argument that holds what this step asks for: one of the ARG_ names, or null. */
    protected open val inputArgument: String? = null

    /** Whether the step offers the "forgot your password" link. */
    protected open val offersPasswordReset: Boolean = false

    /**
     * Set only on text steps; while it is null, getInput and setLoading skip it.
     */
    private var inputView: EditText? = null
    private var acceptView: CheckBox? = null
    private var errorView: TextView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments act as an empty Bundle: no screen data, so no title or hint, and the
        // field starts empty.
        val args = arguments ?: Bundle()
        val screen = BundleCompat.getParcelable(args, "arg:screen_data", ScreenData::class.java)
        // LoginOptionsFragment sets this title again after super returns.
        view.findViewById<TextView>(R.id.mssu_step_title)?.text = titleOf(screen)
        errorView = view.findViewById(R.id.mssu_step_error)
        when (val key = inputArgument) {
            null -> {}
            ARG_ACCEPT -> acceptView = view.findViewById<CheckBox>(R.id.mssu_step_accept).apply {
                visibility = View.VISIBLE
                // Arguments fill the widget only on first creation; after recreation the restored
                // view state stays.
                if (savedInstanceState == null) isChecked = args.getBoolean(key)
            }
            else -> inputView = view.findViewById<EditText>(R.id.mssu_step_input).apply {
                visibility = View.VISIBLE
                hint = hintOf(screen)
                // ARG_PASSWORD masks the text, ARG_EMAIL gives an e-mail keyboard, and
                // ARG_USERNAME falls to plain text.
                inputType = when (key) {
                    ARG_PASSWORD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    ARG_EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    else -> InputType.TYPE_CLASS_TEXT
                }
                if (savedInstanceState == null) setText(args.getString(key))
                // Every editor action, such as the done key, goes to a KeyboardActionListener
                // activity; returning true marks it handled even when no listener exists.
                setOnEditorActionListener { v, _, _ ->
                    (activity as? KeyboardActionListener)?.onKeyboardActionClick(v)
                    true
                }
            }
        }
        // Only steps that override offersPasswordReset show the link; its clicks are dropped if
        // the activity is not a ForgotPasswordListener.
        if (offersPasswordReset) {
            view.findViewById<View>(R.id.mssu_step_forgot_password)?.apply {
                visibility = View.VISIBLE
                setOnClickListener { (activity as? ForgotPasswordListener)?.onForgotPasswordClick(it) }
            }
        }
    }

    /** What the user entered in this step. */
    fun getInput(): MssuParams {
        // Before onViewCreated has run, text is null, so the matching MssuParams field is null.
        val text = inputView?.text?.toString()?.trim()
        return when (inputArgument) {
            ARG_EMAIL -> MssuParams(email = text)
            ARG_USERNAME -> MssuParams(username = text)
            // The password is not trimmed: " pw " is sent as " pw ", while an e-mail " a@b "
            // becomes "a@b".
            ARG_PASSWORD -> MssuParams(password = inputView?.text?.toString())
            ARG_ACCEPT -> MssuParams(acceptRulesAndRegulations = acceptView?.isChecked)
            else -> MssuParams()
        }
    }

    /** Shows why the server refused what was entered. */
    fun showError(error: ValidationError) {
        errorView?.apply {
            // Each validation message gets its own line, so two messages give two lines.
            text = error.validation.joinToString("\n") { it.message }
            visibility = View.VISIBLE
        }
    }

    open fun setLoading(loading: Boolean) {
        // Loading hides an old error; ending the load does not show it again, only showError does.
        if (loading) errorView?.visibility = View.GONE
        inputView?.isEnabled = !loading
        acceptView?.isEnabled = !loading
    }

    /**
     * Only these three screen types carry a title; any other type, or null, clears the title text.
     */
    private fun titleOf(screen: ScreenData?): String? = when (screen) {
        is StepTexts -> screen.title
        is SignupUsernamePromptScreen -> screen.title
        is SocialSignupUsernamePromptScreen -> screen.title
        else -> null
    }

    private fun hintOf(screen: ScreenData?): String? = when (screen) {
        is StepTexts -> screen.hint
        is SignupUsernamePromptScreen -> screen.usernameHint
        is SocialSignupUsernamePromptScreen -> screen.usernameHint
        else -> null
    }

    /**
     * Each key names both the Bundle entry that prefills the widget and the MssuParams field that
     * getInput fills.
     */
    companion object {
        const val ARG_EMAIL = "arg:email"
        const val ARG_USERNAME = "arg:username"
        const val ARG_PASSWORD = "arg:password"
        const val ARG_ACCEPT = "arg:accept_rules_and_regulations"
    }
}
