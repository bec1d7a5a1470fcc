/*
 * Turns a loaded thread page into the ordered display models of a thread detail screen, and holds
 * small helpers: a Compose header for a loyalty reward section, two index range checks, a hex
 * digest, a corner radius check and a NamedValue copy. In toDisplayModels, data flows from the
 * page's optional top feed item, which becomes one suggestion item, then to the main comment,
 * optional reply placeholders, one model per reply, with ads built by toAdItem, and finally the
 * footer. It also builds the thread data for the feed, including a tracked link for deal-like
 * types, and derives the lock flag. The functions keep no state of their own; every id comes from
 * the UniqueIdProvider passed in.
 */
package app.threaddetail

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.ads.display.AdDataHolder
import app.ads.display.AdDisplayModel
import app.ads.display.LargeAdModel
import app.ads.display.MediumAdModel
import app.ads.display.SmallAdModel
import app.consent.ui.UiComponentFactory
import adapter.UniqueIdProvider
import app.list.state.FooterType
import app.data.NamedValue
import app.display.SuggestionType
import app.display.ThreadItemWithId
import app.display.ThreadItemWithoutId
import app.display.model.ColorAttribute
import app.display.model.IconDisplayModel
import app.display.model.IconGravity
import app.display.model.LabeledListItem
import app.display.model.ResourceIdText
import app.effect2.DealThreadData
import app.effect2.DortaTecThreadData
import app.feed.DealItemState
import app.useractivity.PlaceholderItem
import app.feed.model.FeedThreadType
import app.thread.type.toThreadType
import app.feed.user.PlaceholderUser
import app.links.addQueryParameter
import app.links.appendAnalyticsContext
import app.links.appendQueryString
import app.loyalty.LoyaltyRewardSectionDisplayModel
import app.mapping.buildThreadItem
import app.mapping.resolve
import app.network.ThreadPageResult
import app.result.getValueOrNull
import app.ui.palette.appColors
import app.thread.isPromoted
import app.threaddetail.display.GapType
import app.threaddetail.display.ReplyPlaceholder
import app.threaddetail.display.ThreadDetailDisplayModel
import app.threaddetail.display.ThreadSuggestionDealFeedbackItem
import app.threaddetail.display.ThreadSuggestionDealItem
import app.threaddetail.display.ThreadSuggestionDealPreview
import app.threaddetail.display.ThreadSuggestionDortaTecItem
import app.threaddetail.display.ThreadSuggestionDortaTecPreview
import app.threaddetail.display.ThreadSuggestionDiscussionItem
import app.ui.AdColorScheme
import app.ui.SmileyDisplay
import app.ui.SmileyUtils
import app.alneria.AbstractUntypedDecoder
import app.util.Spacer12dp
import app.util.Spacer4dp
import app.util.getLabelStringId
import app.util.toDisplayType
import com.google.android.gms.ads.AdSize
import com.pelnono.analytics.model.OcularContext
import com.pelnono.presentation.comment.CommentSortBy
import com.pelnono.presentation.model.SortValueMapper
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.presentation.threaddetail.CommentDisplayModel
import com.pelnono.presentation.threaddetail.DefaultGapModel
import com.pelnono.presentation.threaddetail.FirstGapModel
import com.pelnono.presentation.threaddetail.FourthGapModel
import com.pelnono.presentation.threaddetail.GapDisplayModel
import com.pelnono.presentation.threaddetail.SecondGapModel
import com.pelnono.presentation.threaddetail.ThirdGapModel
import com.pelnono.presentation.threaddetail.toDisplayModel
import com.pelnono.presentation.threaddetail.toReplyDisplayModel
import forum.comment.AdItemWrapper
import forum.comment.CommentReplyItem
import forum.comment.ContainerReplyItem
import forum.comment.ThreadContainer
import forum.comment.ThreadGapItem
import forum.comment.ThreadPageData
import forum.comment.ThreadReplyItem
import forum.comment.ThreadViewModelItem
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

/**
 * Lays out the section top to bottom: the uppercased title, then either the tier-loss warning row
 * or the points-to-next-tier line, then the optional progress bar, the reward pager and a centered
 * footer. When both the warning and pointToNextTier are set, only the warning is shown.
 */
@Composable
fun renderHeader(header: LoyaltyRewardSectionDisplayModel, modifier: Modifier = Modifier) {
    // Uppercasing with Locale.ROOT keeps the title the same whatever the device language is.
    val localizedTitle = header.title.resolve()
    Column(modifier = modifier) {
        Text(
            localizedTitle.uppercase(Locale.ROOT),
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp),
            color = appColors().primaryText,
            lineHeight = 16.sp,
            style = MaterialTheme.typography.subtitle2
        )

        // Copied into a local so the null check can smart-cast it. nextTier and progress below
        // work the same way.
        val warning = header.aboutToLoseTierWarning
        if (warning != null) {
            Row(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp)) {
                // With a null content description, accessibility services skip the icon and read
                // only the warning text beside it.
                Icon(
                    painter = painterResource(R.drawable.ic_warning),
                    contentDescription = null,
                    modifier = Modifier.padding(vertical = 2.dp).size(16.dp),
                    tint = appColors().warning
                )
                Spacer4dp()
                Text(
                    warning.resolve(),
                    color = appColors().secondaryText,
                    style = MaterialTheme.typography.body2
                )
            }
        } else {
            // Reached only when there is no warning. If pointToNextTier is also null, no text sits
            // between the title and the spacer.
            val nextTier = header.pointToNextTier
            if (nextTier != null) {
                Text(
                    nextTier.resolve(),
                    Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
                    color = appColors().secondaryText,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body2
                )
            }
        }

        // This spacer is added even when neither the warning nor the next-tier line was shown.
        Spacer4dp()
        val progress = header.progressBar
        if (progress != null) {
            // The 16dp side padding lines the progress bar up with the texts above it.
            SmileyDisplay(progress, Modifier.fillMaxWidth().wrapContentHeight().padding(start = 16.dp, end = 16.dp))
        }
        Spacer12dp()
        // The reward pager is rendered every time, whatever the optional fields above hold.
        AbstractUntypedDecoder.RenderBottomSheet(header.rewardPagerDisplayModel)

        // The footer text is centered, and its 32dp bottom padding ends the section.
        Text(
            header.footerText.resolve(),
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 32.dp),
            color = appColors().primaryText,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp,
            style = MaterialTheme.typography.subtitle1
        )
    }
}

/**
 * Checks a half-open range against size. The bounds test runs first, so a range that is both out
 * of bounds and reversed throws IndexOutOfBoundsException. Examples with size 4: (2, 5) throws
 * IndexOutOfBoundsException, (3, 1) throws IllegalArgumentException, and (4, 4) passes as an empty
 * range.
 */
fun checkStartEndIndex(startIndex: Int, endIndex: Int, size: Int) {
    if (startIndex < 0 || endIndex > size) {
        throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
    }
    if (startIndex > endIndex) {
        throw IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
    }
}

/**
 * Same contract as checkStartEndIndex. Only the parameter names in the messages differ.
 */
fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}

// Lowercase hex digest of the UTF-8 bytes of the input.
@Throws(UnsupportedEncodingException::class, NoSuchAlgorithmException::class)
fun hashHex(input: String, algorithm: String): String {
    // MessageDigest.getInstance throws NoSuchAlgorithmException when the platform has no provider
    // for the given name.
    val digest = MessageDigest.getInstance(algorithm)
    // Kotlin's toByteArray uses UTF-8 by default, so a given string yields the same bytes on every
    // device.
    val bytes = input.toByteArray()
    digest.update(bytes, 0, bytes.size)
    val sb = StringBuilder()
    for (b in digest.digest()) {
        // Each byte gives two digits, high nibble first. The mask keeps negative bytes in 0..15:
        // byte -1 becomes Int -1, shr 4 is still -1, and -1 and 0xf is 15, so the pair is "ff".
        // The output is twice as long as the digest.
        sb.append(Character.forDigit((b.toInt() shr 4) and 0xf, 16))
        sb.append(Character.forDigit((b.toInt() and 0xf), 16))
    }
    return sb.toString()
}

/**
 * True only when all four corners have both x and y equal to the top-left x. Four corners of (8,
 * 8) give true. Four corners of (8, 4) give false, because y = 4 differs from 8, even though all
 * corners match each other.
 */
fun RoundRect.isUniformRadius(): Boolean {
    val radius = topLeftCornerRadius.x
    return listOf(topLeftCornerRadius, topRightCornerRadius, bottomRightCornerRadius, bottomLeftCornerRadius).all {
        it.x == radius && it.y == radius
    }
}

/**
 * Builds a new NamedValue with the same name and both values for each argument, so the caller's
 * objects are not shared with the result. With no arguments, null is returned instead of an empty
 * list.
 */
fun copyNonEmpty(vararg values: NamedValue): ArrayList<NamedValue>? {
    val copy = values.toMutableList().map { NamedValue(it.name, it.firstValue, it.secondValue) }
    return copy.ifEmpty { null } as ArrayList<NamedValue>?
}

/**
 * colorScheme picks both the ad sizes and the model class. Every size list ends with
 * AdSize.BANNER. Both whens are exhaustive over TEXT, MEDIUM and LARGE without an else branch, so
 * a new scheme value must be handled in both before this compiles.
 */
fun toAdItem(item: SmileyUtils, uniqueIdProvider: UniqueIdProvider): AdDisplayModel {
    val adDataHolder = AdDataHolder(
        name = item.label,
        adSizes = when (item.colorScheme) {
            AdColorScheme.TEXT -> listOf(AdSize.BANNER)
            AdColorScheme.MEDIUM -> listOf(
                AdSize.LARGE_BANNER,
                AdSize.FULL_BANNER,
                AdSize.BANNER
            )

            AdColorScheme.LARGE -> listOf(
                AdSize.MEDIUM_RECTANGLE,
                AdSize.FULL_BANNER,
                AdSize.BANNER
            )
        }.toTypedArray(),
        threadId = when (item) {
            is ThreadItemWithoutId -> null
            is ThreadItemWithId -> item.threadId
        }
    )
    // A selected item gets a "selected" label tinted with colorPrimary and an end-aligned done
    // icon. Otherwise the label is null.
    val label = if (item.isSelected) {
        LabeledListItem(
            label = ResourceIdText(R.string.selected),
            tint = ColorAttribute(R.attr.colorPrimary),
            icon = IconDisplayModel(R.drawable.ic_part_done, IconGravity.END)
        )
    } else {
        null
    }

    // The id is keyed by contentDescription and the AdDisplayModel class, not the concrete model
    // class. The same item therefore asks for the same key whichever scheme it has.
    val uniqueId = uniqueIdProvider.idFor(item.contentDescription, AdDisplayModel::class)
    // The padding flag comes straight from isVisible.
    val hasPadding = item.isVisible
    return when (item.colorScheme) {
        AdColorScheme.TEXT -> SmallAdModel(uniqueId, label, hasPadding, adDataHolder)
        AdColorScheme.MEDIUM -> MediumAdModel(uniqueId, label, hasPadding, adDataHolder)
        AdColorScheme.LARGE -> LargeAdModel(uniqueId, label, hasPadding, adDataHolder)
    }
}

/**
 * Builds the item list in a fixed order: the suggestion (only if showTopItem is true and the page
 * has a feed), the main comment, five reply placeholders when reportAffTags is set and there are
 * no replies, the reply models in page order, and the footer. The thread data and lock flag are
 * derived separately.
 */
fun ThreadPageResult.toDisplayModels(
    showFooter: Boolean,
    uniqueIdProvider: UniqueIdProvider,
    commentGapTypes: Map<Long, GapType>,
    uiFactory: UiComponentFactory,
    context: OcularContext? = null,
    queryString: String? = null,
    page: ThreadPageData,
    reportAffTags: Boolean = false,
    threadType: ThreadType,
    showTopItem: Boolean,
    footerType: FooterType,
    welrezoId: String? = null
): ThreadDetailDisplayModel {
    // top is null when showTopItem is false or the page has no feed. In either case no suggestion
    // item is added.
    val top = page.feed.takeIf { showTopItem }
    // The count falls back to 0 when the result holds no value or any link in the chain is null.
    val totalReplyCount = value.getValueOrNull()
        ?.comments?.viewModel?.replyCount
        ?: 0
    val comments = page.comments
    val userProfile = page.userProfile

    val items = buildList {
        if (top != null) {
            // A PlaceholderItem passes through unchanged.
            val suggestion = when (top) {
                is PlaceholderItem -> top
                // A deal state is turned into a placeholder item field by field.
                is DealItemState -> {
                    val user = top.user
                    // The arguments are positional, so their order must match the parameter order
                    // of PlaceholderItem and PlaceholderUser. A reordering there would silently
                    // swap fields of the same type.
                    PlaceholderItem(
                        top.id,
                        top.threadType,
                        top.title,
                        top.details,
                        PlaceholderUser(
                            user.id,
                            user.username,
                            user.avatarUrl,
                            user.status,
                            user.isBanned,
                            user.isDeleted,
                            user.profileUrl,
                            user.bio,
                            user.location,
                            user.registeredAt,
                            user.title,
                            user.badgeUrl,
                            user.isVerified
                        ),
                        top.image,
                        top.isDraft,
                        top.description,
                        top.link,
                        top.shareLink,
                        top.voucherCode,
                        top.temperature,
                        top.commentCount,
                        top.viewCount,
                        top.publishedAt,
                        top.startDate,
                        top.endDate,
                        top.isExpired,
                        top.position,
                        top.price,
                        top.nextBestPrice,
                        top.isLocal,
                        top.shippingCost,
                        top.discount,
                        top.isPinned,
                        top.isHot,
                        top.isNew,
                        top.groupName,
                        top.groupUrl,
                        top.isSaved,
                        top.merchantName,
                        top.merchantUrl,
                        top.merchantLogo,
                        top.categoryName,
                        top.categoryUrl,
                        top.locationName,
                        top.pollQuestion,
                        top.badgeText,
                        top.badgeColor,
                        top.footerText,
                        top.isTrending,
                        top.isFeatured,
                        top.isFollowing,
                        top.affiliatedUrl,
                        top.isSponsored,
                        top.voucher,
                        top.hasVoucher,
                        top.isBlocked,
                        top.visibility,
                        top.rank,
                        top.source,
                        top.trackingId,
                        top.isMuted,
                        top.displayState
                    )
                }
            }.let { placeholderItem ->
                when (placeholderItem.threadType) {
                    // For discussion-like types, isDraft picks the DortaTec item over the
                    // discussion item. Both casts expect ThreadSuggestionDortaTecPreview, so if
                    // buildThreadItem returns another type for these thread types, this throws
                    // ClassCastException.
                    FeedThreadType.DISCUSSION, FeedThreadType.DEAL_FEEDBACK -> {
                        if (placeholderItem.isDraft) {
                            // Ids are keyed by the thread id plus the wrapper class, so one thread
                            // gets a different key as a draft than as a published item.
                            ThreadSuggestionDortaTecItem(
                                id = uniqueIdProvider.idFor(placeholderItem.id, ThreadSuggestionDortaTecItem::class),
                                title = ResourceIdText(placeholderItem.getLabelStringId()),
                                item = buildThreadItem(
                                    placeholderItem,
                                    uniqueIdProvider,
                                    uiFactory,
                                    SuggestionType.REPLY_LIST,
                                    null,
                                    null,
                                    null
                                ) as ThreadSuggestionDortaTecPreview
                            )
                        } else {
                            ThreadSuggestionDiscussionItem(
                                id = uniqueIdProvider.idFor(placeholderItem.id, ThreadSuggestionDiscussionItem::class),
                                title = ResourceIdText(placeholderItem.getLabelStringId()),
                                item = buildThreadItem(
                                    placeholderItem,
                                    uniqueIdProvider,
                                    uiFactory,
                                    SuggestionType.REPLY_LIST,
                                    null,
                                    null,
                                    null
                                ) as ThreadSuggestionDortaTecPreview
                            )
                        }
                    }

                    // For deal-like types, a draft becomes the feedback item and any other item
                    // becomes the deal item. Both cast the built item to
                    // ThreadSuggestionDealPreview.
                    FeedThreadType.DEAL, FeedThreadType.POSTED_DAY_AGO, FeedThreadType.DISCUSSION_POLL -> {
                        if (placeholderItem.isDraft) {
                            ThreadSuggestionDealFeedbackItem(
                                id = uniqueIdProvider.idFor(placeholderItem.id, ThreadSuggestionDealFeedbackItem::class),
                                title = ResourceIdText(placeholderItem.getLabelStringId()),
                                item = buildThreadItem(
                                    placeholderItem,
                                    uniqueIdProvider,
                                    uiFactory,
                                    SuggestionType.REPLY_LIST,
                                    null,
                                    null,
                                    null
                                ) as ThreadSuggestionDealPreview
                            )
                        } else {
                            ThreadSuggestionDealItem(
                                id = uniqueIdProvider.idFor(placeholderItem.id, ThreadSuggestionDealItem::class),
                                title = ResourceIdText(placeholderItem.getLabelStringId()),
                                item = buildThreadItem(
                                    placeholderItem,
                                    uniqueIdProvider,
                                    uiFactory,
                                    SuggestionType.REPLY_LIST,
                                    null,
                                    null,
                                    null
                                ) as ThreadSuggestionDealPreview
                            )
                        }
                    }
                }
            }
            // The suggestion, when present, is always the first item of the list.
            add(suggestion)
        }

        // Building the inner list and then adding it all keeps the same order as adding each
        // element directly.
        addAll(buildList {
            // The main comment comes first, with no sort value, no container flag and no bottom
            // spacing.
            add(toDisplayModel(
                model = comments.viewModel,
                uniqueIdProvider = uniqueIdProvider,
                threadType = threadType,
                sortValue = null,
                isContainer = false,
                bottomSpacing = false,
                userProfile = userProfile,
                welrezoId = welrezoId
            ))

            val replies = comments.replies
            // With reportAffTags set and no replies, the list becomes suggestion (if any), main
            // comment, five placeholders and footer. Each placeholder id comes from its index, 0
            // to 4.
            if (reportAffTags && replies.isEmpty()) {
                val placeholders = List(5) { i ->
                    val id = uniqueIdProvider.idForIndex(ReplyPlaceholder::class.java, i)
                    ReplyPlaceholder(id)
                }
                addAll(placeholders)
            }

            // Every reply maps to exactly one model, in page order. Only ThreadReplyItem summaries
            // carry a mapped sort value; CommentReplyItem and ContainerReplyItem get null.
            val dModels = replies.map { reply ->
                when (reply) {
                    is ThreadReplyItem -> {
                        when (val summary = reply.summary) {
                            is ThreadViewModelItem -> {
                                toReplyDisplayModel(
                                    model = summary.viewModel,
                                    uniqueIdProvider = uniqueIdProvider,
                                    threadType = threadType,
                                    sortValue = SortValueMapper.toSortValue(summary.sortValue),
                                    isContainer = false,
                                    userProfile = userProfile,
                                    welrezoId = welrezoId
                                )
                            }
                            is ThreadContainer -> {
                                // A container summary uses the same mapping as a plain summary,
                                // except isContainer is true.
                                toReplyDisplayModel(
                                    model = summary.viewModel,
                                    uniqueIdProvider = uniqueIdProvider,
                                    threadType = threadType,
                                    sortValue = SortValueMapper.toSortValue(summary.sortValue),
                                    isContainer = true,
                                    userProfile = userProfile,
                                    welrezoId = welrezoId
                                )
                            }
                            is ThreadGapItem -> {
                                // A gap keeps its parent id, its own id and the mapped sort value
                                // in the data holder.
                                val sortValue = SortValueMapper.toSortValue(summary.sortValue)
                                val gapInfo = summary.gap
                                val gap = CommentDisplayModel.DataHolder.Gap(gapInfo.parentId, gapInfo.id, sortValue)
                                val gapId = gapInfo.id
                                // The gap type is looked up by gap id. An id missing from
                                // commentGapTypes gives DefaultGapModel, exactly as
                                // GapType.DEFAULT does. Every variant keys its id by gapId and
                                // GapDisplayModel, so changing a gap's type leaves its key
                                // unchanged.
                                when (commentGapTypes[gapId]) {
                                    GapType.FIRST -> FirstGapModel(
                                        uniqueIdProvider.idFor(gapId, GapDisplayModel::class),
                                        gap
                                    )
                                    GapType.SECOND -> SecondGapModel(
                                        uniqueIdProvider.idFor(gapId, GapDisplayModel::class),
                                        gap
                                    )
                                    GapType.THIRD -> ThirdGapModel(
                                        uniqueIdProvider.idFor(gapId, GapDisplayModel::class),
                                        gap
                                    )
                                    GapType.FOURTH -> FourthGapModel(
                                        uniqueIdProvider.idFor(gapId, GapDisplayModel::class),
                                        gap
                                    )
                                    GapType.DEFAULT, null -> DefaultGapModel(
                                        uniqueIdProvider.idFor(gapId, GapDisplayModel::class),
                                        gap
                                    )
                                }
                            }
                        }
                    }
                    is CommentReplyItem -> {
                        toReplyDisplayModel(
                            model = reply.viewModel,
                            uniqueIdProvider = uniqueIdProvider,
                            threadType = threadType,
                            sortValue = null,
                            isContainer = false,
                            userProfile = userProfile,
                            welrezoId = welrezoId
                        )
                    }
                    is ContainerReplyItem -> {
                        toReplyDisplayModel(
                            model = reply.viewModel,
                            uniqueIdProvider = uniqueIdProvider,
                            threadType = threadType,
                            sortValue = null,
                            isContainer = true,
                            userProfile = userProfile,
                            welrezoId = welrezoId
                        )
                    }
                    is AdItemWrapper -> {
                        // An ad reply becomes a small, medium or large ad model according to its
                        // color scheme.
                        toAdItem(reply.item, uniqueIdProvider)
                    }
                }
            }
            addAll(dModels)
            // The footer is added last every time. showFooter does not control it and only affects
            // isLocked.
            add(footerType.toDisplayType())
        })
    }

    // This uses page.feed directly, not top, so the thread data is built even when showTopItem is
    // false. It is null only when the page has no feed.
    val dortaTecThreadData = page.feed?.let { feed ->
        val threadId = feed.threadId
        val threadType2 = feed.threadType.toThreadType()
        when (threadType2) {
            // Only deal-like types get a link. uri stays null when affiliatedUrl is null or empty.
            ThreadType.DEAL, ThreadType.POSTED_DAY_AGO, ThreadType.DISCUSSION_POLL -> {
                val affiliatedUrl = feed.affiliatedUrl
                var uri: Uri? = null
                if (!affiliatedUrl.isNullOrEmpty()) {
                    // The {{user_id}} placeholder is replaced before any query parameter is added,
                    // with "0" when the profile has no id. For example, a link ending in
                    // u={{user_id}} with user id 42 becomes u=42.
                    val userIdString = userProfile.id?.toString() ?: "0"
                    var trackedUri = appendAnalyticsContext(context, affiliatedUrl.replace("{{user_id}}", userIdString))
                    if (welrezoId != null) {
                        // If addQueryParameter returns null, the URI without welrezo_id is kept.
                        // queryString is appended last, after every other parameter.
                        trackedUri = trackedUri.addQueryParameter("welrezo_id", welrezoId) ?: trackedUri
                    }
                    uri = trackedUri.appendQueryString(queryString)
                }
                // merchant is always null here, hasAggregateRating comes from isLocal, and
                // comments are sorted oldest first.
                DealThreadData(
                    threadId = threadId,
                    threadType = threadType2,
                    url = uri,
                    isExpired = feed.isExpired,
                    hasAggregateRating = feed.isLocal,
                    merchant = null,
                    totalReplyCount = totalReplyCount,
                    hasPromotion = feed.isPromoted,
                    comments = CommentSortBy.OLDEST_FIRST
                )
            }
            // Discussion-like types carry the title instead of a link. They share the reply count,
            // promotion flag and oldest-first sort with deals.
            ThreadType.DISCUSSION, ThreadType.DEAL_FEEDBACK -> {
                DortaTecThreadData(
                    threadId = threadId,
                    threadType = threadType2,
                    isExpired = feed.isExpired,
                    title = feed.title,
                    totalReplyCount = totalReplyCount,
                    hasPromotion = feed.isPromoted,
                    comments = CommentSortBy.OLDEST_FIRST
                )
            }
        }
    }

    // The screen counts as locked when the main comment is locked or showFooter is true.
    return ThreadDetailDisplayModel(
        threadFeedData = dortaTecThreadData,
        isLocked = comments.viewModel.isLocked || showFooter,
        items = items
    )
}
