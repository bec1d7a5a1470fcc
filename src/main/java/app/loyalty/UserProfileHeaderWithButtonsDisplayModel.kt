/*
 * Groups the header model, the follow and message button settings, and the username so they can be
 * rendered together.
 */
package app.loyalty

import components.ButtonConfig

internal data class UserProfileHeaderWithButtonsDisplayModel(
    val userProfileHeaderDisplayModel: UserHeaderModel,
    val followButtonDisplayModel: ButtonConfig,
    val messageButtonDisplayModel: ButtonConfig,
    val username: String,
)
