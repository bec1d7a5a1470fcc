/*
 * Parcelable username prompt holding its texts and length limits, where the minimum may be null.
 */
package app.signupprompt

import kotlinx.parcelize.Parcelize

@Parcelize
data class SignupUsernamePromptScreen(
    val title: String,
    val submitLabel: String,
    val usernameHint: String,
    val usernameMinCharacterCount: Int?,
    val usernameMaxCharacterCount: Int,
) : SignupPromptScreen()
