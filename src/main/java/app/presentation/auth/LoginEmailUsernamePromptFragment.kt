package app.presentation.auth

/** Log-in's e-mail address or user name. */
class LoginEmailUsernamePromptFragment : MssuFragment() {
    override fun getStep(): String = "login_email_username"

    override val inputArgument: String? = ARG_EMAIL
}
