package app.signupprompt

/**
 * Same fields as the plain username prompt plus a suggested username; the minimum count may be
 * null.
 */
data class SocialSignupUsernamePromptScreen(
    val title: String,
    val submitLabel: String,
    val usernameHint: String,
    val suggestedUsername: String,
    val usernameMinCharacterCount: Int?,
    val usernameMaxCharacterCount: Int,
) : SignupPromptScreen()
