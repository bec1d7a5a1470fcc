/*
 * Models each row of a thread's comment list for a diffing list: id-only placeholders, main
 * comments, replies and gap rows, all under one sealed root that is a DiffItem. Comment and
 * GapItem rows each carry a DataHolder with the raw ids, counts and flags, next to ready-to-show
 * text, icon, label and color models. Content checks go through hasSameContent: the root falls
 * back to equals, while Comment and GapItem compare their shown fields and skip the holder. A
 * Reply can be turned into a Main by a copying constructor that keeps every value but changes the
 * class.
 */
package com.pelnono.presentation.threaddetail

import android.os.Parcelable

import com.pelnono.presentation.comment.Reaction
import com.pelnono.presentation.model.SortValue
import com.pelnono.presentation.model.id.WelrezoRecommendationId
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.richcontent.RichContentKey
import com.tippingcanoe.pepperpl.R

import contentmodel.ContentModel

import diff.DiffItem

import kotlinx.parcelize.Parcelize

import replyto.ReplyToModel

import uimodel.AttrColorModel
import app.display.model.DateModel
import app.ui.model.IconModel
import uimodel.LabelModel
import uimodel.ResourceTextModel
import app.display.model.TextModel

import java.io.Serializable

/**
 * The id that every subtype overrides comes from DiffItem, since this root declares none of its
 * own.
 */
sealed class CommentDisplayModel : DiffItem {

    /**
     * The default content check is plain equality. For the data-class placeholders, two rows match
     * only when both class and id match: Placeholder.Main(7) matches Placeholder.Main(7) but not
     * Placeholder.Reply(7).
     */
    override fun hasSameContent(other: Any?): Boolean = this == other

    /**
     * Raw comment data kept apart from the display fields. It implements both Parcelable and
     * Serializable, so every field added to a holder must be writable both ways.
     */
    sealed class DataHolder : Parcelable, Serializable {

        /**
         * Both holders expose this, so callers can read the comment id without first checking
         * which holder they have.
         */
        abstract val commentId: Long

        @Parcelize
        data class Regular(
            val threadId: Long,
            override val commentId: Long,
            val sortValue: SortValue?,
            val threadType: ThreadType,
            val canReply: Boolean,
            val userId: Long,
            val hasProfileUserTypeBanner: Boolean,
            val parentCommentId: Long?,
            val permalink: String,
            val likes: Int,
            val isEditable: Boolean,
            val flags: Int,
            val userReaction: Reaction?,
            val username: String,
            val isUserIgnored: Boolean,
            val seeLikers: Boolean,
            val content: String,
            val contentKey: RichContentKey,
            val canReport: Boolean,
            val repliedToCommentId: Long?,
            val canIgnore: Boolean,
            val welrezoRecommendationId: WelrezoRecommendationId?,
        ) : DataHolder()

        /**
         * Holds only the thread id, comment id and sort value. Unlike in Regular, the sort value
         * here can never be null.
         */
        @Parcelize
        data class Gap(
            val threadId: Long,
            override val commentId: Long,
            val sortValue: SortValue,
        ) : DataHolder()
    }

    /**
     * As a data class, two models are equal when the text and both colors are equal.
     * Comment.hasSameContent relies on this when it compares isNewAnimation.
     */
    data class IsNewAnimationModel(
        val text: TextModel,
        val startColor: android.support.v4.media.a_2,
        val endColor: android.support.v4.media.a_2,
    )

    /**
     * A plain class whose hand-written equals, hashCode and toString match what a data class would
     * generate over these five properties, but it has no copy or componentN functions.
     */
    class ReactionModel(
        val reaction: Reaction?,
        val countText: TextModel?,
        val reactionColor: android.support.v4.media.a_2,
        val reactionIcon: IconModel?,
        val reactionText: TextModel,
    ) {


        /**
         * Equal only to another ReactionModel whose five properties are all equal; the nullable
         * ones use ==, so two nulls match. Comment.hasSameContent compares whole lists of these
         * with !=, which checks elements in order, so the same reactions in a different order
         * count as changed content.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is ReactionModel) return false
            return reaction == other.reaction &&
                    countText == other.countText &&
                    reactionColor == other.reactionColor &&
                    reactionIcon == other.reactionIcon &&
                    reactionText == other.reactionText
        }

        /**
         * Folds the five hashes with factor 31 in the same order that equals checks them, using 0
         * for each null, so equal models always give equal hashes. For example, with reaction and
         * countText both null, result is still 0 after the second step.
         */
        override fun hashCode(): Int {
            var result = reaction?.hashCode() ?: 0
            result = 31 * result + (countText?.hashCode() ?: 0)
            result = 31 * result + reactionColor.hashCode()
            result = 31 * result + (reactionIcon?.hashCode() ?: 0)
            result = 31 * result + reactionText.hashCode()
            return result
        }

        override fun toString(): String {
            return "ReactionModel(reaction=$reaction, countText=$countText, reactionColor=$reactionColor, reactionIcon=$reactionIcon, reactionText=$reactionText)"
        }
    }

    /**
     * Rows that carry nothing but an id. Each subclass passes its id to this base, and data-class
     * equality uses only the subclass's id plus its class.
     */
    sealed class Placeholder(override val id: Long) : CommentDisplayModel() {

        data class Main(override val id: Long) : Placeholder(id)

        data class Reply(override val id: Long) : Placeholder(id)
    }

    /**
     * Shared shape of main comments and replies. Apart from the flags and the Ints status,
     * replyCount and contentAppearance, each field is already a display model ready to bind.
     */
    sealed class Comment : CommentDisplayModel() {

        /**
         * Always a Regular holder, whereas gap rows use the Gap holder.
         */
        abstract val dataHolder: DataHolder.Regular

        abstract val username: TextModel
        abstract val userAvatar: IconModel
        abstract val isUserIgnored: Boolean
        abstract val postedDate: DateModel
        abstract val userTypeIcon: IconModel?
        abstract val content: ContentModel
        abstract val userBestBadge: IconModel?
        abstract val status: Int
        abstract val canLike: Boolean
        abstract val userReaction: Reaction?
        abstract val highlightedReply: Comment?
        abstract val replyCount: Int
        abstract val replyTo: ReplyToModel?
        abstract val showReplyText: TextModel?
        abstract val contentAppearance: Int
        abstract val userIgnoredText: LabelModel?
        abstract val statusText: LabelModel?
        abstract val reactions: List<ReactionModel>
        abstract val overflowIcon: IconModel
        /**
         * Non-null, unlike the optional fields around it, so every comment row has a reaction
         * model to show even when the user has not reacted.
         */
        abstract val selectedReaction: ReactionModel
        abstract val highlightCommentColor: android.support.v4.media.a_2
        abstract val shouldHideReactionAndButton: Boolean
        abstract val replyModel: LabelModel?
        abstract val canReply: Boolean
        abstract val isThreadPosterVisible: Boolean
        abstract val commentColor: android.support.v4.media.a_2
        abstract val isNewVisible: Boolean
        abstract val childrenIsNewVisible: Boolean
        /**
         * Non-null, so every comment carries a full animation model even when isNewVisible is
         * false.
         */
        abstract val isNewAnimation: IsNewAnimationModel

        // Compares everything shown on screen; the data holder is left out.
        override fun hasSameContent(other: Any?): Boolean {
            // The same instance is the same content without looking at any field.
            if (this === other) return true
            // Rows of different classes never match, so a Main and a Reply built from the same
            // values differ here. The cast below relies on this check having passed.
            if (javaClass != other!!.javaClass) return false

            other as Comment

            // The id is checked first, so rows for different comments fail at once.
            if (id != other.id) return false
            if (postedDate != other.postedDate) return false
            if (username != other.username) return false
            if (userAvatar != other.userAvatar) return false
            if (isUserIgnored != other.isUserIgnored) return false
            if (userTypeIcon != other.userTypeIcon) return false
            if (content != other.content) return false
            if (userBestBadge != other.userBestBadge) return false
            if (status != other.status) return false
            if (canLike != other.canLike) return false
            if (userReaction != other.userReaction) return false
            // This uses the nested comment's equals, which as a data class does include its
            // dataHolder. A change in the highlighted reply's raw data therefore counts here, even
            // though this comment's own holder is skipped.
            if (highlightedReply != other.highlightedReply) return false
            if (replyCount != other.replyCount) return false
            if (replyTo != other.replyTo) return false
            if (showReplyText != other.showReplyText) return false
            if (contentAppearance != other.contentAppearance) return false
            if (userIgnoredText != other.userIgnoredText) return false
            if (statusText != other.statusText) return false
            // List equality is ordered and element-wise through ReactionModel.equals. For example,
            // [like, love] against [love, like] returns false.
            if (reactions != other.reactions) return false
            if (overflowIcon != other.overflowIcon) return false
            if (selectedReaction != other.selectedReaction) return false
            if (highlightCommentColor != other.highlightCommentColor) return false
            if (shouldHideReactionAndButton != other.shouldHideReactionAndButton) return false
            if (replyModel != other.replyModel) return false
            if (canReply != other.canReply) return false
            if (isThreadPosterVisible != other.isThreadPosterVisible) return false
            if (commentColor != other.commentColor) return false
            if (isNewVisible != other.isNewVisible) return false
            if (childrenIsNewVisible != other.childrenIsNewVisible) return false
            if (isNewAnimation != other.isNewAnimation) return false

            // Reached only when all thirty field checks above have passed.
            return true
        }

        /**
         * The generated equals, hashCode and copy use all 31 constructor properties, dataHolder
         * included. So two Mains can differ by equals yet still match by hasSameContent when only
         * their holders differ.
         */
        data class Main(
            override val id: Long,
            override val dataHolder: DataHolder.Regular,
            override val postedDate: DateModel,
            override val username: TextModel,
            override val userTypeIcon: IconModel?,
            override val userAvatar: IconModel,
            override val isUserIgnored: Boolean,
            override val content: ContentModel,
            override val userBestBadge: IconModel?,
            override val status: Int,
            override val canLike: Boolean,
            override val userReaction: Reaction?,
            override val highlightedReply: Comment?,
            override val replyCount: Int,
            override val replyTo: ReplyToModel?,
            override val showReplyText: TextModel?,
            override val contentAppearance: Int,
            override val userIgnoredText: LabelModel?,
            override val statusText: LabelModel?,
            override val reactions: List<ReactionModel>,
            override val overflowIcon: IconModel,
            override val selectedReaction: ReactionModel,
            override val highlightCommentColor: android.support.v4.media.a_2,
            override val shouldHideReactionAndButton: Boolean,
            override val replyModel: LabelModel?,
            override val canReply: Boolean,
            override val isThreadPosterVisible: Boolean,
            override val commentColor: android.support.v4.media.a_2,
            override val isNewVisible: Boolean,
            override val childrenIsNewVisible: Boolean,
            override val isNewAnimation: IsNewAnimationModel,
        ) : Comment() {

            // Takes over every field of a reply.
            constructor(reply: Reply) : this(
                reply.id,
                reply.dataHolder,
                reply.postedDate,
                reply.username,
                reply.userTypeIcon,
                reply.userAvatar,
                reply.isUserIgnored,
                reply.content,
                reply.userBestBadge,
                reply.status,
                reply.canLike,
                reply.userReaction,
                reply.highlightedReply,
                reply.replyCount,
                reply.replyTo,
                reply.showReplyText,
                reply.contentAppearance,
                reply.userIgnoredText,
                reply.statusText,
                reply.reactions,
                reply.overflowIcon,
                reply.selectedReaction,
                reply.highlightCommentColor,
                reply.shouldHideReactionAndButton,
                reply.replyModel,
                reply.canReply,
                reply.isThreadPosterVisible,
                reply.commentColor,
                reply.isNewVisible,
                reply.childrenIsNewVisible,
                reply.isNewAnimation,
            )

            // The status is printed by its name rather than its encoded number.
            override fun toString(): String {
                // The text differs from Reply's only by the Main prefix. The nested dataHolder
                // prints through its own generated data-class toString.
                return "Main(id=$id, dataHolder=$dataHolder, postedDate=$postedDate, username=$username" +
                        ", userTypeIcon=$userTypeIcon, userAvatar=$userAvatar, isUserIgnored=$isUserIgnored" +
                        ", content=$content, userBestBadge=$userBestBadge" +
                        ", status=${com.google.android.gms.common.api.c_2.d(status)}" +
                        ", canLike=$canLike, userReaction=$userReaction, highlightedReply=$highlightedReply" +
                        ", replyCount=$replyCount, replyTo=$replyTo, showReplyText=$showReplyText" +
                        ", contentAppearance=$contentAppearance, userIgnoredText=$userIgnoredText" +
                        ", statusText=$statusText, reactions=$reactions, overflowIcon=$overflowIcon" +
                        ", selectedReaction=$selectedReaction, highlightCommentColor=$highlightCommentColor" +
                        ", shouldHideReactionAndButton=$shouldHideReactionAndButton, replyModel=$replyModel" +
                        ", canReply=$canReply, isThreadPosterVisible=$isThreadPosterVisible" +
                        ", commentColor=$commentColor, isNewVisible=$isNewVisible" +
                        ", childrenIsNewVisible=$childrenIsNewVisible, isNewAnimation=$isNewAnimation)"
            }
        }

        /**
         * Same 31 properties as Main. Being its own class, a Reply never equals a Main that holds
         * identical values, and the javaClass check in hasSameContent keeps them apart too.
         */
        data class Reply(
            override val id: Long,
            override val dataHolder: DataHolder.Regular,
            override val postedDate: DateModel,
            override val username: TextModel,
            override val userTypeIcon: IconModel?,
            override val userAvatar: IconModel,
            override val isUserIgnored: Boolean,
            override val content: ContentModel,
            override val userBestBadge: IconModel?,
            override val status: Int,
            override val canLike: Boolean,
            override val userReaction: Reaction?,
            override val highlightedReply: Comment?,
            override val replyCount: Int,
            override val replyTo: ReplyToModel?,
            override val showReplyText: TextModel?,
            override val contentAppearance: Int,
            override val userIgnoredText: LabelModel?,
            override val statusText: LabelModel?,
            override val reactions: List<ReactionModel>,
            override val overflowIcon: IconModel,
            override val selectedReaction: ReactionModel,
            override val highlightCommentColor: android.support.v4.media.a_2,
            override val shouldHideReactionAndButton: Boolean,
            override val replyModel: LabelModel?,
            override val canReply: Boolean,
            override val isThreadPosterVisible: Boolean,
            override val commentColor: android.support.v4.media.a_2,
            override val isNewVisible: Boolean,
            override val childrenIsNewVisible: Boolean,
            override val isNewAnimation: IsNewAnimationModel,
        ) : Comment() {

            // The status is printed by its name rather than its encoded number.
            override fun toString(): String {
                // Matches Main's format except for the Reply prefix.
                return "Reply(id=$id, dataHolder=$dataHolder, postedDate=$postedDate, username=$username" +
                        ", userTypeIcon=$userTypeIcon, userAvatar=$userAvatar, isUserIgnored=$isUserIgnored" +
                        ", content=$content, userBestBadge=$userBestBadge" +
                        ", status=${com.google.android.gms.common.api.c_2.d(status)}" +
                        ", canLike=$canLike, userReaction=$userReaction, highlightedReply=$highlightedReply" +
                        ", replyCount=$replyCount, replyTo=$replyTo, showReplyText=$showReplyText" +
                        ", contentAppearance=$contentAppearance, userIgnoredText=$userIgnoredText" +
                        ", statusText=$statusText, reactions=$reactions, overflowIcon=$overflowIcon" +
                        ", selectedReaction=$selectedReaction, highlightCommentColor=$highlightCommentColor" +
                        ", shouldHideReactionAndButton=$shouldHideReactionAndButton, replyModel=$replyModel" +
                        ", canReply=$canReply, isThreadPosterVisible=$isThreadPosterVisible" +
                        ", commentColor=$commentColor, isNewVisible=$isNewVisible" +
                        ", childrenIsNewVisible=$childrenIsNewVisible, isNewAnimation=$isNewAnimation)"
            }
        }
    }

    /**
     * A row whose subclasses fix which edge is flagged, top or bottom, and what label and color
     * that edge shows. The label is either the loading or the error string. The Default subclass
     * flags both edges with no label.
     */
    sealed class GapItem : CommentDisplayModel() {

        abstract val isTop: Boolean
        abstract val topText: TextModel?
        abstract val topColor: android.support.v4.media.a_2?
        abstract val isBottom: Boolean
        abstract val bottomText: TextModel?
        abstract val bottomColor: android.support.v4.media.a_2?
        abstract val dataHolder: DataHolder.Gap

        /**
         * Top edge: error text in colorError. The bottom edge is off and has no text or color.
         */
        data class ErrorTop(
            override val id: Long,
            override val dataHolder: DataHolder.Gap,
        ) : GapItem() {
            /**
             * These values are body properties, not constructor parameters, so the generated
             * equals, hashCode and toString of each gap subclass cover only id and dataHolder.
             */
            override val isTop: Boolean = true
            override val topText: TextModel = ResourceTextModel(R.string.gap_comment_error)
            override val topColor: android.support.v4.media.a_2? = AttrColorModel(R.attr.colorError)
            override val isBottom: Boolean = false
            override val bottomText: TextModel? = null
            override val bottomColor: android.support.v4.media.a_2? = null
        }

        /**
         * Same layout as ErrorTop, but with the loading text in colorMediumEmphasis.
         */
        data class LoadingTop(
            override val id: Long,
            override val dataHolder: DataHolder.Gap,
        ) : GapItem() {
            override val isTop: Boolean = true
            override val topText: TextModel = ResourceTextModel(R.string.gap_comment_loading)
            override val topColor: android.support.v4.media.a_2? = AttrColorModel(R.attr.colorMediumEmphasis)
            override val isBottom: Boolean = false
            override val bottomText: TextModel? = null
            override val bottomColor: android.support.v4.media.a_2? = null
        }

        /**
         * The bottom-edge mirror of LoadingTop: the top values are off and null, and the bottom
         * shows the loading text in colorMediumEmphasis.
         */
        data class LoadingBottom(
            override val id: Long,
            override val dataHolder: DataHolder.Gap,
        ) : GapItem() {
            override val isTop: Boolean = false
            override val topText: TextModel? = null
            override val topColor: android.support.v4.media.a_2? = null
            override val isBottom: Boolean = true
            override val bottomText: TextModel = ResourceTextModel(R.string.gap_comment_loading)
            override val bottomColor: android.support.v4.media.a_2? = AttrColorModel(R.attr.colorMediumEmphasis)
        }

        /**
         * The bottom-edge mirror of ErrorTop: the error text and colorError move to the bottom,
         * and the top is off.
         */
        data class ErrorBottom(
            override val id: Long,
            override val dataHolder: DataHolder.Gap,
        ) : GapItem() {
            override val isTop: Boolean = false
            override val topText: TextModel? = null
            override val topColor: android.support.v4.media.a_2? = null
            override val isBottom: Boolean = true
            override val bottomText: TextModel = ResourceTextModel(R.string.gap_comment_error)
            override val bottomColor: android.support.v4.media.a_2? = AttrColorModel(R.attr.colorError)
        }

        /**
         * Both edges are flagged, but all four text and color values are null.
         */
        data class Default(
            override val id: Long,
            override val dataHolder: DataHolder.Gap,
        ) : GapItem() {
            override val isTop: Boolean = true
            override val topText: TextModel? = null
            override val topColor: android.support.v4.media.a_2? = null
            override val isBottom: Boolean = true
            override val bottomText: TextModel? = null
            override val bottomColor: android.support.v4.media.a_2? = null
        }

        /**
         * Declared after the subclasses but still initialized in GapItem's own constructor, so it
         * is set on every gap instance. It points to the same string resource for every gap.
         */
        val text: ResourceTextModel = ResourceTextModel(R.string.gap_comment_text)

        // Compares what is shown on screen; the data holder is left out.
        override fun hasSameContent(other: Any?): Boolean {
            if (this === other) return true
            // Because the class check comes first, a LoadingTop and an ErrorTop with the same id
            // never match. Within one subclass the edge fields and text are fixed values, so in
            // practice the id decides the result.
            if (javaClass != other!!.javaClass) return false

            other as GapItem

            // The dataHolder is not compared. Two gaps of one subclass with the same id but
            // different sort values count as the same content.
            if (id != other.id) return false
            if (text != other.text) return false
            if (isTop != other.isTop) return false
            if (bottomText != other.bottomText) return false
            if (bottomColor != other.bottomColor) return false
            if (isBottom != other.isBottom) return false
            if (topText != other.topText) return false
            if (topColor != other.topColor) return false

            return true
        }
    }
}
