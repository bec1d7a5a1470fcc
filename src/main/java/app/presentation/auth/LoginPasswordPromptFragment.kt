/*
 * A masked password field, prefilled from ARG_PASSWORD, with the reset link shown.
 */
package app.presentation.auth

/** Log-in's password. */
class LoginPasswordPromptFragment : MssuFragment() {
    override fun getStep(): String = "login_password"

    override val inputArgument: String? = ARG_PASSWORD

    override val offersPasswordReset: Boolean = true
}
