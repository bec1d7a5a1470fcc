package app.presentation.auth

/** The e-mail address to send a password reset link to. */
class LoginForgotPasswordFragment : MssuFragment() {
    override fun getStep(): String = "login_forgot_password"

    override val inputArgument: String? = ARG_EMAIL
}
