/*
 * Sign-up's e-mail step: an e-mail keyboard field, trimmed on submit.
 */
package app.presentation.auth

/** Sign-up's e-mail address. */
class SignupEmailPromptFragment : MssuFragment() {
    override fun getStep(): String = "signup_email"

    override val inputArgument: String? = ARG_EMAIL
}
