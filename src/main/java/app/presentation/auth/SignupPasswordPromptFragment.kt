/*
 * A masked password field; its text is sent without trimming.
 */
package app.presentation.auth

/** Sign-up's password. */
class SignupPasswordPromptFragment : MssuFragment() {
    override fun getStep(): String = "signup_password"

    override val inputArgument: String? = ARG_PASSWORD
}
