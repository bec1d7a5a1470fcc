/*
 * Parcelable username prompt for social sign-up that also carries a suggested username.
 */
package app.signupprompt

import kotlinx.parcelize.Parcelize

@Parcelize
data class SocialSignupUsernamePromptScreen(
    val title: String,
    val submitLabel: String,
    val usernameHint: String,
    val suggestedUsername: String,
    val usernameMinCharacterCount: Int?,
    val usernameMaxCharacterCount: Int,
) : SignupPromptScreen()
