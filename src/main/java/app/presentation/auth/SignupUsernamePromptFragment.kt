/*
 * A plain text field whose trimmed text becomes MssuParams.username.
 */
package app.presentation.auth

/** Sign-up's user name. */
class SignupUsernamePromptFragment : MssuFragment() {
    override fun getStep(): String = "signup_username"

    override val inputArgument: String? = ARG_USERNAME
}
