package app.presentation.auth

/** The user is signed in. */
class LoginConfirmationFragment : MssuFragment() {
    override fun getStep(): String = "login_confirmation"
}
