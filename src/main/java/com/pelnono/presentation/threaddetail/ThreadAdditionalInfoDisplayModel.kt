/*
 * Holds what one additional-info entry of a thread shows (author, rich content, like count and
 * icons), plus a parcelable DataHolder with the raw ids, flags and text behind it. As a
 * DiffableItem it offers two comparisons. isSameAs checks only the shown fields, while equals and
 * hashCode also take in the data holder. So two models that differ only in the holder, for
 * instance in liked or canEdit, are the same to isSameAs but not equal.
 */
package com.pelnono.presentation.threaddetail

import android.os.Parcelable
import com.pelnono.richcontent.RichContentKey
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import listitem.DiffableItem
import commentdetail.RichContent
import app.display.model.Color
import app.display.model.DateDisplayModel
import app.display.model.TextModel
import app.image.ImageSource
import com.pelnono.presentation.thread.ThreadType

class ThreadAdditionalInfoDisplayModel(
    override val id: Long,
    val dataHolder: DataHolder,
    val userName: TextModel,
    val userTypeIconUrl: ImageSource,
    val userBestBadge: ImageSource?,
    val iconListUrl: ImageSource,
    val content: RichContent,
    val likes: Int,
    val likeCount: TextModel?,
    val created: DateDisplayModel?,
    val userIgnoredText: TextModel,
    val iconColor: Color,
    val likeCountIcon: ImageSource,
    val likeActionIcon: ImageSource,
    val likeActionButtonText: TextModel,
    val overflowIcon: ImageSource,
) : DiffableItem {

    // Compares the displayed content only; the data holder is left out.
    override fun isSameAs(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            // The class check runs before the cast, so a model of another class yields false
            // rather than a cast failure.
            javaClass == other!!.javaClass && (other as ThreadAdditionalInfoDisplayModel).let { model ->
                id == model.id
                        && userName == model.userName
                        && userTypeIconUrl == model.userTypeIconUrl
                        && userBestBadge == model.userBestBadge
                        && iconListUrl == model.iconListUrl
                        && content == model.content
                        && likes == model.likes
                        && likeCount == model.likeCount
                        && created == model.created
                        && userIgnoredText == model.userIgnoredText
                        && iconColor == model.iconColor
                        && likeCountIcon == model.likeCountIcon
                        && likeActionIcon == model.likeActionIcon
                        && likeActionButtonText == model.likeActionButtonText
                        && overflowIcon == model.overflowIcon
            }
        }
    }

    /**
     * Matches isSameAs field for field but also compares dataHolder, which as a data class is
     * compared by all of its fields.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is ThreadAdditionalInfoDisplayModel
                && id == other.id
                && dataHolder == other.dataHolder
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
                && likeActionIcon == other.likeActionIcon
                && likeActionButtonText == other.likeActionButtonText
                && overflowIcon == other.overflowIcon
    }

    override fun hashCode(): Int {
        // Folds the 64-bit id into an Int by XOR of its high and low halves, so id 1 starts the
        // result at 1; each later field is mixed in by multiplying by 31 and adding its hash.
        var result = ((id xor (id ushr 32)).toInt())
        result = result * 31 + dataHolder.hashCode()
        result = result * 31 + userName.hashCode()
        result = result * 31 + userTypeIconUrl.hashCode()
        // hashCode on a nullable value gives 0 for null, so a missing badge, like count or
        // creation date adds 0 here.
        result = result * 31 + userBestBadge.hashCode()
        result = result * 31 + iconListUrl.hashCode()
        result = result * 31 + content.hashCode()
        // likes is already an Int, so it is added as it stands without a hashCode call.
        result = result * 31 + likes
        result = result * 31 + likeCount.hashCode()
        result = result * 31 + created.hashCode()
        result = result * 31 + userIgnoredText.hashCode()
        result = result * 31 + iconColor.hashCode()
        result = result * 31 + likeCountIcon.hashCode()
        result = result * 31 + likeActionIcon.hashCode()
        result = result * 31 + likeActionButtonText.hashCode()
        result = result * 31 + overflowIcon.hashCode()
        return result
    }

    override fun toString(): String {
        // Includes the data holder, which prints through its generated data-class toString.
        return "ThreadAdditionalInfoDisplayModel(id=$id, dataHolder=$dataHolder, " +
                "userName=$userName, userTypeIconUrl=$userTypeIconUrl, " +
                "userBestBadge=$userBestBadge, iconListUrl=$iconListUrl, " +
                "content=$content, likes=$likes, likeCount=$likeCount, created=$created, " +
                "userIgnoredText=$userIgnoredText, iconColor=$iconColor, " +
                "likeCountIcon=$likeCountIcon, likeActionIcon=$likeActionIcon, " +
                "likeActionButtonText=$likeActionButtonText, overflowIcon=$overflowIcon)"
    }

    @Parcelize
    data class DataHolder(
        val threadId: Long,
        val threadAdditionalInfoId: Long,
        val threadType: ThreadType,
        val isUserIgnored: Boolean,
        val userId: Long,
        val hasProfileUserTypeBanner: Boolean,
        val liked: Boolean,
        val canEdit: Boolean,
        val canLike: Boolean,
        val showLikers: Boolean,
        val content: String,
        val contentKey: RichContentKey,
        val userName: String,
        val isUserAuthenticated: Boolean,
    ) : Parcelable, Serializable
}
