package app.presentation.auth

/** The password of the account that sign-up's e-mail address has: it logs in. */
class SignupEmailAlreadyExistsFragment : MssuFragment() {
    override fun getStep(): String = "signup_email_already_exists"

    override val inputArgument: String? = ARG_PASSWORD

    override val offersPasswordReset: Boolean = true
}
