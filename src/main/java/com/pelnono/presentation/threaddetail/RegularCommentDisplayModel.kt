/*
 * Defines the abstract comment list item whose subclasses supply every display field as an
 * abstract property. The final sameAs treats two items as the same only when they share exactly
 * the same class and each compared property is equal. The property set matches the fields that
 * buildDisplayModel derives for a comment: author details, status, reactions, reply data, flag
 * action and colours.
 */
package com.pelnono.presentation.threaddetail

import com.pelnono.presentation.comment.Reaction
import commentdetail.ReactionButton
import commentdetail.RichContent
import comments.ParentReference
import displaymodel.ColorModel
import app.display.model.DateDisplayModel
import app.display.model.StyledText
import app.display.model.TextModel
import image.ImageModel
import app.search.section.ListBannerDisplayModel
import app.list.state.ListItem
import profile.ThreadLink
import status.ThreadMedia

/**
 * items is taken by the constructor but is not part of the sameAs comparison.
 */
abstract class RegularCommentDisplayModel(val items: List<Any?>) : ListBannerDisplayModel() {

    final override fun sameAs(other: ListItem?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so instances of different subclasses never count as the
        // same, even when their fields are equal.
        if (javaClass != other?.javaClass) return false

        other as RegularCommentDisplayModel

        // The comparison covers every abstract property except dataHolder, and the first
        // difference returns false.
        if (id != other.id) return false
        if (date != other.date) return false
        if (authorName != other.authorName) return false
        if (authorFlair != other.authorFlair) return false
        if (authorAvatar != other.authorAvatar) return false
        if (isAuthorDeleted != other.isAuthorDeleted) return false
        if (thread != other.thread) return false
        if (authorRankIcon != other.authorRankIcon) return false
        if (status != other.status) return false
        if (canReact != other.canReact) return false
        if (ownReaction != other.ownReaction) return false
        // replyTo is compared with equals, not sameAs, so nested replies use whatever equality
        // their class defines.
        if (replyTo != other.replyTo) return false
        if (replyCount != other.replyCount) return false
        if (parentReference != other.parentReference) return false
        if (repliesLabel != other.repliesLabel) return false
        if (styleResId != other.styleResId) return false
        if (authorLabel != other.authorLabel) return false
        if (statusLabel != other.statusLabel) return false
        if (reactionButtons != other.reactionButtons) return false
        if (menuIcon != other.menuIcon) return false
        if (primaryReaction != other.primaryReaction) return false
        if (reactionTint != other.reactionTint) return false
        if (isCollapsed != other.isCollapsed) return false
        if (flagAction != other.flagAction) return false
        if (canFlag != other.canFlag) return false
        if (isNew != other.isNew) return false
        if (bodyColor != other.bodyColor) return false
        if (isUnread != other.isUnread) return false
        if (canExpandReplies != other.canExpandReplies) return false
        if (richContent != other.richContent) return false
        return true
    }

    /**
     * buildDisplayModel leaves this null unless the author is not deleted and there is more than
     * one reply.
     */
    abstract val repliesLabel: TextModel?

    abstract val status: ThreadMedia

    /**
     * This is null for isDeal-free comments whose status position maps to no label.
     */
    abstract val statusLabel: StyledText?

    abstract val authorAvatar: ImageModel

    abstract val authorRankIcon: ImageModel?

    abstract val authorLabel: StyledText

    abstract val ownReaction: Reaction?

    abstract val authorFlair: ImageModel?

    abstract val authorName: TextModel

    abstract val richContent: RichContent

    abstract val isUnread: Boolean

    abstract val isNew: Boolean

    abstract val isAuthorDeleted: Boolean

    abstract val canReact: Boolean

    abstract val canFlag: Boolean

    abstract val canExpandReplies: Boolean

    abstract val bodyColor: ColorModel

    abstract val thread: ThreadLink

    /**
     * buildDisplayModel always sets this to the same fixed style resource.
     */
    abstract val styleResId: Int

    /**
     * Holds the ids and raw comment values behind the display, such as thread id, content and
     * depth; sameAs does not compare it.
     */
    abstract val dataHolder: CommentDisplayModel.DataHolder.Regular

    abstract val reactionTint: ColorModel

    /**
     * The model of the comment being replied to, or null; buildDisplayModel builds it by
     * recursion.
     */
    abstract val replyTo: RegularCommentDisplayModel?

    abstract val menuIcon: ImageModel

    abstract val date: DateDisplayModel

    abstract val reactionButtons: List<ReactionButton>

    abstract val replyCount: Int

    abstract val flagAction: StyledText

    abstract val parentReference: ParentReference?

    abstract val primaryReaction: ReactionButton

    /**
     * buildDisplayModel sets this for a hidden or deleted status or for a deleted author.
     */
    abstract val isCollapsed: Boolean
}
