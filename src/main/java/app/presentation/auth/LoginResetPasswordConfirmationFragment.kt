package app.presentation.auth

/** The password reset link was sent. */
class LoginResetPasswordConfirmationFragment : MssuFragment() {
    override fun getStep(): String = "login_reset_password_confirmation"
}
