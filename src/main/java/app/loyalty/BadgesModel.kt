/*
 * Holds the user header's top badge images, with the first always present and up to three more
 * optional, plus whether a further-badges icon shows and a click callback.
 */
package app.loyalty

import app.display.model.ImageUrl

data class BadgesModel(
    val userFirstTopBadge: ImageUrl,
    val userSecondTopBadge: ImageUrl?,
    val userThirdTopBadge: ImageUrl?,
    val userFourthTopBadge: ImageUrl?,
    val isMoreBadgeIconVisible: Boolean,
    val onBadgeClicked: () -> Unit
) : UserHeaderBottomItemDisplayModel {

    /**
     * Prints under the name Badges rather than the class name, and the callback prints through its
     * own toString.
     */
    override fun toString(): String =
        "Badges(userFirstTopBadge=$userFirstTopBadge, userSecondTopBadge=$userSecondTopBadge" +
            ", userThirdTopBadge=$userThirdTopBadge, userFourthTopBadge=$userFourthTopBadge" +
            ", isMoreBadgeIconVisible=$isMoreBadgeIconVisible, onBadgeClicked=$onBadgeClicked)"
}
