/*
 * Turns a ThreadViewModel comment into the CommentDisplayState that the thread detail list
 * renders. buildDisplayModel derives every field: the id, author images and labels, a status
 * label, reaction buttons sorted by count, enabled or disabled tints for the menu, react and flag
 * actions, and the collapse state and body colour for hidden or deleted comments. It calls
 * createReactionButton for the reactions and, through toDisplayModel, itself for the comment being
 * replied to. toDisplayModel wraps the result in a FragmentHost, and copyDisplayModel builds a
 * state that keeps the parent reference.
 */
package com.pelnono.presentation.threaddetail

import com.google.crypto.tink.shaded.protobuf.Q_2
import com.pelnono.presentation.comment.Reaction
import com.pelnono.presentation.model.SortValue
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.richcontent.RichContentKey
import commentdetail.ReactionButton
import commentdetail.RichContent
import forum.comment.ThreadViewModel
import defaults.Defaults
import app.display.model.AbsoluteFormatOptions
import app.display.model.ColorAttribute
import app.display.model.ColorResource
import app.display.model.DateDisplayModel
import app.display.model.ImageResource
import app.display.model.ImageUrl
import app.display.model.PlainString
import app.display.model.RelativeThenAbsolute
import app.display.model.ResourceIdText
import app.display.model.StyledText
import app.display.model.SwitchThreshold
import app.display.model.TextModel
import app.display.model.UserListAvatar
import ui.ThreadUiUtils
import app.image.UiHelper
import adapter.UniqueIdProvider
import mapping.toReaction
import profile.MemberProfile
import pepper.models.UserProfile
import status.ThreadMedia
import util.currentLocale
import util.isOfficial
import reaction.ReactionType
import java.text.NumberFormat
import java.util.Locale

/**
 * The count text is null for zero or negative counts and the plain number below 1000. From 1000 on
 * it is a locale-grouped number, for example 1234 becomes "1,234" under Locale.US, put into a
 * formatted resource string. compact matters only when there is no count: a non-compact button
 * then gets no icon, while a compact button always shows one.
 */
fun createReactionButton(
    reaction: Reaction,
    count: Int,
    compact: Boolean,
    formatter: Locale
): ReactionButton {
    val parsedcount: TextModel? = if (count > 0) {
        if (count < 1000) {
            val s = count.toString()
            Q_2.u(s, "value", s)
        } else {
            val s = NumberFormat.getInstance(formatter).format(count)
            ThreadUiUtils.formatText(2131886253, s)
        }
    } else {
        null
    }

    // The reactions differ only in colour attribute, icon and label. The when has no else branch,
    // so a new Reaction value will not compile until it gets its own branch.
    return when (reaction) {
        Reaction.LIKE -> {
            ReactionButton(
                Reaction.LIKE,
                parsedcount,
                ColorAttribute(2130968947),
                if (parsedcount == null && !compact) null else ImageResource(2131231429, size = 2131166494),
                ResourceIdText(2131886256)
            )
        }

        Reaction.FUNNY -> {
            ReactionButton(
                Reaction.FUNNY,
                parsedcount,
                ColorAttribute(2130968945),
                if (parsedcount == null && !compact) null else ImageResource(2131231126, size = 2131166494),
                ResourceIdText(2131886254)
            )
        }

        Reaction.HELPFUL -> {
            ReactionButton(
                Reaction.HELPFUL,
                parsedcount,
                ColorAttribute(2130968946),
                if (parsedcount == null && !compact) null else ImageResource(2131231022, size = 2131166494),
                ResourceIdText(2131886255)
            )
        }
    }
}

/**
 * The arguments are passed by position: hasgdprCard becomes buildDisplayModel's isDeal and
 * authorid becomes its fromItem.
 */
fun ThreadViewModel.toDisplayModel(
    uniqueIds: UniqueIdProvider,
    threadType: ThreadType,
    variantCode: SortValue?,
    hasgdprCard: Boolean,
    authorid: Boolean,
    userProfile: UserProfile,
    nonce: String?
): FragmentHost {
    return FragmentHost(
        buildDisplayModel(
            this,
            uniqueIds, threadType, variantCode, hasgdprCard, authorid, userProfile, nonce
        )
    )
}

fun buildDisplayModel(
    details: ThreadViewModel,
    uniqueIds: UniqueIdProvider,
    columnarThreadDetailsState: ThreadType,
    variantCode: SortValue?,
    isDeal: Boolean,
    fromItem: Boolean,
    userProfile: UserProfile,
    nonce: String?
): CommentDisplayState {
    // A missing reply count counts as zero.
    val replyCount = details.replyCount ?: 0
    val user = details.user
    val isUserDeleted = user.isDeleted
    // A single reply gives no label: a replyCount of 1 fails the check, while 2 passes it.
    val showRepliesLabel = !isUserDeleted && replyCount > 1
    val defaultList = Defaults.list
    val locale = currentLocale()
    val detailsId = details.id
    // Adding the flag to the key gives the same comment different ids with and without isDeal; for
    // example, id 42 becomes the key "42 true" instead of 42.
    val uniqueId = if (isDeal) {
        uniqueIds.idFor("$detailsId $isDeal", FragmentHost::class)
    } else {
        uniqueIds.idFor(detailsId, FragmentHost::class)
    }
    val isOfficialUser = isOfficial(user)
    val activeVote = details.ownReaction
    val activeVoteState = if (activeVote != null) activeVote.toReaction() else null

    val stats = details.reactionCounts
    val likeCount = stats.likes
    val funnyCount = stats.funny
    val helpfulCount = stats.helpful
    val hasStats = likeCount + funnyCount + helpfulCount > 0
    val threadLink = details.thread.url
    val richContentKey = RichContentKey(3, detailsId)
    // Rich content is offered only when the author is neither deleted nor restricted and the
    // comment is expandable but not yet expanded.
    val showRichContent =
        !isUserDeleted && !user.isRestricted && details.isExpandable && !details.isExpanded
    val parentReference = details.parentReference
    val parentReferenceId = parentReference?.id
    // This can be false only when the viewer is a MemberProfile, and then only when the author is
    // not staff.
    val isVisibleToProfile = userProfile !is MemberProfile || user.isStaff
    val regular = CommentDisplayModel.DataHolder.Regular(
        details.threadId,
        details.id,
        variantCode,
        columnarThreadDetailsState,
        details.canFlag,
        user.id,
        isOfficialUser,
        details.parentId,
        details.content,
        details.index,
        details.isPinned,
        details.depth,
        activeVoteState,
        user.username,
        user.isDeleted,
        hasStats,
        threadLink,
        richContentKey,
        showRichContent,
        parentReferenceId,
        isVisibleToProfile,
        nonce
    )
    val dateFormat = AbsoluteFormatOptions(true, false, true)
    // The date is shown as relative until the one-month threshold and as absolute after it.
    val dateTextL2 = RelativeThenAbsolute(dateFormat, SwitchThreshold.ONE_MONTH)
    val dateText = DateDisplayModel(details.createdAt, dateTextL2)

    val username = user.username
    // Flair and rank images exist only when their URLs are present; the avatar is always built.
    val flairImage = user.flairImageUrl?.let {
        ImageUrl(it, placeholder = 2131231567, size = 2131166813)
    }
    val avatarImage = ImageUrl(user.avatarUrl, UserListAvatar(false), 2131231605)
    val rankIcon = user.rank?.iconUrl?.let {
        ImageUrl(it, placeholder = 2131230991)
    }

    val ownReaction = if (activeVote != null) activeVote.toReaction() else null
    // The replied-to comment goes through the same builder with no variant and both flags false.
    // It therefore gets a plain id and a status-based label and drops its parent reference. Each
    // nested replyTo recurses again in the same way.
    val replyTo = details.replyTo?.toDisplayModel(
        uniqueIds,
        columnarThreadDetailsState,
        null,
        false,
        false,
        userProfile,
        nonce
    )
    val repliesLabel = if (showRepliesLabel) {
        // This is reached only when replyCount was above one, so details.replyCount is non-null
        // here.
        ThreadUiUtils.formatText(2131886257, details.replyCount.toString())
    } else {
        null
    }
    val author = ThreadUiUtils.formatText(2131886249, username)
    val authorLabel = StyledText(
        author,
        ColorAttribute(2130968851),
        ImageResource(2131231447, tint = ColorAttribute(2130968851))
    )

    val labelString = details.status
    // When isDeal is set, its fixed label takes the place of any status label.
    val actionLabel = if (isDeal) {
        StyledText(
            ResourceIdText(2131886252),
            ColorAttribute(2130968862),
            ImageResource(2131231199, tint = ColorAttribute(2130968862))
        )
    } else {
        // The choice goes by the status enum's position, not its name: positions 0 and 1 get fixed
        // labels, 2 and 3 get none, and later positions show the status's own label text.
        // Reordering ThreadMedia changes the result.
        when (labelString.ordinal) {
            0 -> StyledText(
                ResourceIdText(2131886251),
                ColorAttribute(2130969909),
                ImageResource(2131231139, tint = ColorAttribute(2130969909))
            )

            1 -> StyledText(
                ResourceIdText(2131886248),
                ColorAttribute(2130968852),
                ImageResource(2131231050, tint = ColorAttribute(2130968852))
            )

            2, 3 -> null

            else -> StyledText(
                PlainString(labelString.label),
                ColorAttribute(2130969909),
                ImageResource(2131231104, tint = ColorAttribute(2130969909))
            )
        }
    }

    // Buttons are ordered by count, highest first. sortedWith is stable, so ties keep the order
    // LIKE, FUNNY, HELPFUL; for example, likes 2, funny 5, helpful 2 gives FUNNY, LIKE, HELPFUL.
    // Because compact is false, a zero-count button has neither a count nor an icon.
    val reactionButtons = listOf(
        ReactionType.LIKE to likeCount,
        ReactionType.FUNNY to funnyCount,
        ReactionType.HELPFUL to helpfulCount
    ).sortedWith(compareByDescending<Pair<ReactionType, Int>> { it.second })
        .map { (type, count) -> type.toReaction() to count }
        .map { (reaction, count) -> createReactionButton(reaction, count, false, locale) }

    // The menu icon is tinted as disabled for any status other than ACTIVE.
    val trailingIcon = ImageResource(
        2131231166,
        tint = UiHelper.stateColor(ColorResource(2131101651), disabled = labelString != ThreadMedia.ACTIVE)
    )
    // With an own reaction, this is a compact button with count 0, which shows that reaction's
    // icon and no number. Without one, it is a neutral button, disabled when the author is deleted
    // or the comment cannot be reacted to.
    val primaryReaction = if (activeVote != null) {
        createReactionButton(activeVote.toReaction(), 0, true, locale)
    } else {
        val canReact = details.canReact
        val reactIcon = ImageResource(
            2131231127,
            tint = UiHelper.stateColor(ColorResource(2131101651), disabled = isUserDeleted || !canReact)
        )
        ReactionButton(
            null,
            null,
            UiHelper.stateColor(ColorResource(2131101651), disabled = isUserDeleted || !canReact),
            reactIcon,
            ResourceIdText(2131886250)
        )
    }

    val reactionTint = ColorAttribute(2130968944)
    // Hidden or deleted comments are collapsed, and so are comments whose author is deleted.
    val isCollapsed = labelString == ThreadMedia.DELETED || labelString == ThreadMedia.HIDDEN || isUserDeleted
    val canFlag = details.canFlag
    val flagColor = UiHelper.stateColor(ColorResource(2131101651), disabled = isUserDeleted || !canFlag)
    val flagIcon = ImageResource(
        2131231232,
        tint = UiHelper.stateColor(ColorResource(2131101651), disabled = isUserDeleted || !canFlag)
    )
    val flagAction = StyledText(ResourceIdText(2131886258), flagColor, flagIcon)
    // Hidden and deleted comments use a different body colour attribute from all other comments.
    val bodyColor = ColorAttribute(
        if (labelString != ThreadMedia.HIDDEN && labelString != ThreadMedia.DELETED) 2130968856 else 2130968851
    )
    // The parent reference is kept only when fromItem is set; copyDisplayModel sets it, and the
    // replyTo path does not.
    val shownParentReference = if (fromItem) parentReference else null
    // Replies can be expanded only where the replies label is shown, so never for a single reply
    // or a deleted author.
    val canExpandReplies = showRepliesLabel && details.canExpandReplies
    val richContent = RichContent(
        ResourceIdText(2131886247),
        ColorAttribute(2130970017),
        ColorAttribute(2130968899)
    )
    return CommentDisplayState(
        uniqueId,
        regular,
        dateText,
        PlainString(username),
        flairImage,
        avatarImage,
        user.isDeleted,
        details.thread,
        rankIcon,
        details.status,
        details.canReact,
        ownReaction,
        replyTo,
        replyCount,
        shownParentReference,
        repliesLabel,
        2131952126,
        authorLabel,
        actionLabel,
        reactionButtons,
        trailingIcon,
        primaryReaction,
        reactionTint,
        isCollapsed,
        flagAction,
        details.canFlag,
        details.isNew,
        bodyColor,
        details.isUnread,
        canExpandReplies,
        richContent
    )
}

/**
 * Builds the state with fromItem true, so the parent reference is kept, and with isFollowed acting
 * as isDeal, which changes the id and the status label. Every field is then passed in constructor
 * order into a new CommentDisplayState with the same values.
 */
fun copyDisplayModel(
    details: ThreadViewModel,
    uniqueIds: UniqueIdProvider,
    threadType: ThreadType,
    variantCode: SortValue?,
    isFollowed: Boolean,
    userProfile: UserProfile,
    nonce: String?
): CommentDisplayState {
    val carry = buildDisplayModel(
        details,
        uniqueIds,
        threadType,
        variantCode,
        isFollowed,
        true,
        userProfile,
        nonce
    )
    return CommentDisplayState(
        carry.id,
        carry.dataHolder,
        carry.date,
        carry.authorName,
        carry.authorFlair,
        carry.authorAvatar,
        carry.isAuthorDeleted,
        carry.thread,
        carry.authorRankIcon,
        carry.status,
        carry.canReact,
        carry.ownReaction,
        carry.replyTo,
        carry.replyCount,
        carry.parentReference,
        carry.repliesLabel,
        carry.styleResId,
        carry.authorLabel,
        carry.statusLabel,
        carry.reactionButtons,
        carry.menuIcon,
        carry.primaryReaction,
        carry.reactionTint,
        carry.isCollapsed,
        carry.flagAction,
        carry.canFlag,
        carry.isNew,
        carry.bodyColor,
        carry.isUnread,
        carry.canExpandReplies,
        carry.richContent
    )
}
