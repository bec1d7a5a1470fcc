package app.presentation.auth

/** The account was made. */
class SignupConfirmationFragment : MssuFragment() {
    override fun getStep(): String = "signup_confirmation"
}
