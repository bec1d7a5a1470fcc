/*
 * Holds the display values for one thread's additional-info row in a list. sameAs decides whether
 * two rows show the same content: it requires the same runtime class and id, then compares each
 * visible field with equals.
 */
package app.threaddetail.display

import app.display.model.ColorAttribute
import app.display.model.DateDisplayModel
import app.display.model.ImageResource
import app.display.model.ImageUrl
import app.display.model.PlainString
import app.display.model.StyledText
import app.list.state.ListItem
import content.CommentContent as ImageRef

/**
 * The dataHolder type is written out in full because this class shares its simple name with the
 * one in the presentation package; content is typed as CommentContent through the ImageRef import
 * alias.
 */
data class ThreadAdditionalInfoDisplayModel(
    override val id: Long,
    val dataHolder: com.pelnono.presentation.threaddetail.ThreadAdditionalInfoDisplayModel.DataHolder,
    val userName: PlainString,
    val userTypeIconUrl: ImageUrl,
    val userBestBadge: ImageUrl?,
    val iconListUrl: ImageUrl,
    val content: ImageRef,
    val likes: Int,
    val likeCount: PlainString?,
    val created: DateDisplayModel,
    val userIgnoredText: StyledText,
    val iconColor: ColorAttribute,
    val likeCountIcon: ImageResource,
    val likeActionButtonText: StyledText,
    val overflowIcon: ImageResource
) : ListItem {

    /**
     * dataHolder is left out of the comparison, so two rows that differ only there count as the
     * same.
     */
    override fun sameAs(other: ListItem?): Boolean =
        this === other || (javaClass == other?.javaClass
                && other is ThreadAdditionalInfoDisplayModel
                && id == other.id
                && userName == other.userName
                && userTypeIconUrl == other.userTypeIconUrl
                && userBestBadge == other.userBestBadge
                && iconListUrl == other.iconListUrl
                && content == other.content
                && likes == other.likes
                && likeCount == other.likeCount
                && created == other.created
                && userIgnoredText == other.userIgnoredText
                && iconColor == other.iconColor
                && likeCountIcon == other.likeCountIcon
                && likeActionButtonText == other.likeActionButtonText
                && overflowIcon == other.overflowIcon)
}
