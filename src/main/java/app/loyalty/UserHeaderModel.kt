/*
 * Carries the display data for the default user header and exposes it through the generic
 * CommentScreenState properties, so the header can be read through that base type. Each override
 * is a getter that returns one constructor field unchanged: for example, minLines yields
 * userDealCount and maxLines yields userCommentCount. As a data class, its equality includes the
 * two callback lambdas and dataHolder.
 */
package app.loyalty

import app.display.model.ColorAttribute
import app.display.model.DateDisplayModel
import app.display.model.ImageUrl
import app.display.model.PlainString
import app.ui.CommentScreenState
import app.ui.model.BoxBackgroundColor
import app.user.UserTitleModel

data class UserHeaderModel(
    val username: PlainString,
    val usernameColor: ColorAttribute,
    val userTitle: UserTitleModel?,
    val onUserTitleClicked: (UserTitleModel) -> Unit,
    val userImage: ImageUrl,
    val userJoinDate: DateDisplayModel,
    val userJoinDateColor: ColorAttribute,
    val userDescription: PlainString?,
    val userDescriptionColor: ColorAttribute,
    val userDealCount: Int,
    val userCommentCount: Int,
    val userStatisticsColor: ColorAttribute,
    val userStatisticsSeparatorColor: ColorAttribute,
    val boxBackgroundColor: BoxBackgroundColor,
    val userHeaderBottomItemDisplayModel: BadgesModel?,
    val dataHolder: ThreadDetailViewModel
) : CommentScreenState() {
    /**
     * These getters read the field on each access, so they always match the values held by this
     * instance, including any made with copy().
     */
    override val minLines get() = userDealCount
    override val contentState get() = userTitle
    override val voteInfo get() = boxBackgroundColor
    override val action get() = onUserTitleClicked
    override val secondaryValue get() = usernameColor
    override val primaryLabel get() = username
    override val userProfile get() = dataHolder
    override val maxLines get() = userCommentCount
    override val bottomValue get() = userJoinDateColor
    override val secondaryLabel get() = userDescription
    override val tertiaryValue get() = userDescriptionColor
    override val startValue get() = userStatisticsColor
    override val endValue get() = userStatisticsSeparatorColor
    override val displayMode get() = userImage
    override val theme get() = userJoinDate
    /**
     * selectionState returns the bottom item, which this class only allows to be a BadgesModel or
     * null.
     */
    override val selectionState get() = userHeaderBottomItemDisplayModel

    // Printed under the name of the default header variant.
    override fun toString(): String =
        "Default(username=$username, usernameColor=$usernameColor, userTitle=$userTitle" +
            ", onUserTitleClicked=$onUserTitleClicked, userImage=$userImage, userJoinDate=$userJoinDate" +
            ", userJoinDateColor=$userJoinDateColor, userDescription=$userDescription" +
            ", userDescriptionColor=$userDescriptionColor, userDealCount=$userDealCount" +
            ", userCommentCount=$userCommentCount, userStatisticsColor=$userStatisticsColor" +
            ", userStatisticsSeparatorColor=$userStatisticsSeparatorColor, boxBackgroundColor=$boxBackgroundColor" +
            ", userHeaderBottomItemDisplayModel=$userHeaderBottomItemDisplayModel, dataHolder=$dataHolder)"
}
