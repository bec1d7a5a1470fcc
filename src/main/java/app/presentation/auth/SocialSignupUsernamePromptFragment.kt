package app.presentation.auth

/** The user name of a social sign-up. */
class SocialSignupUsernamePromptFragment : MssuFragment() {
    override fun getStep(): String = "social_signup_username"

    override val inputArgument: String? = ARG_USERNAME
}
