/*
 * Turns a sequence of user activities into the rows of an activity list: each UserActivity becomes
 * one UserActivityDisplayModel variant, and a footer item built from footerType is appended last,
 * so the result holds one element more than the input. The variant is chosen first by
 * notificationPath, then by whether promotion info or a thread preview is present, then by thread
 * type and the thread's isExpanded flag. Whenever the data a richer variant needs is missing or of
 * the wrong kind, the private toSimpleItem builds a plain row with the same shared header fields
 * instead.
 */
package app.useractivity

import adapter.UniqueIdProvider
import app.consent.ui.UiComponentFactory
import app.display.model.BadgeDisplayModel
import app.display.model.ColorResource
import app.display.model.DateDisplayModel
import app.display.model.DateFormatType
import app.display.model.ImageUrl
import app.display.model.PlainString
import app.list.state.FooterType
import app.threaddetail.display.ThreadSuggestionDealPreview
import app.threaddetail.display.ThreadSuggestionDiscussionPreview
import app.util.toDisplayType
import com.pelnono.presentation.model.toDateSortValue
import domain.NotificationPath
import domain.UserActivity
import app.navigation.toDestination
import suggestion.buildNotificationItem
import com.pelnono.presentation.thread.ThreadType
import uniqueid.ActivityKey

/**
 * The return type is List<Any> because activity models and the footer item are added to the same
 * list; an empty receiver yields a list holding only the footer.
 */
fun Iterable<UserActivity>.mapToItems(
    uniqueIdProvider: UniqueIdProvider,
    uiComponentFactory: UiComponentFactory,
    footerType: FooterType
): List<Any> {
    return buildList {
        // map keeps the order the Iterable yields, so rows appear in input order; nothing is
        // sorted here, although each row carries a sort value in its data holder.
        addAll(
            map { userActivity ->
                // Background color resources: first for activities already seen, second for new ones
                val highlightBackgroundColorResId = if (!userActivity.isNew) ColorResource(2131099713) else ColorResource(2131099744)
                // destination is null whenever destinationUrl is null, and the same value feeds
                // isClickable and the data holder of every variant, so a row without a destination
                // is built as not clickable.
                val destination = userActivity.destinationUrl?.toDestination()
                val topicOrDeal = userActivity.topicOrDeal

                // Only BADGE and the four comment and deal paths can produce a richer model; every
                // other path goes straight to toSimpleItem.
                when (userActivity.notificationPath) {
                    NotificationPath.BADGE -> {
                        val promotionInfo = userActivity.promotionInfo
                        // Without promotionInfo a BADGE activity has nothing to fill the badge
                        // item with, so it falls back to the simple row.
                        if (promotionInfo != null) {
                            // Every variant, including the simple one, requests its id with
                            // ActivityKey(userActivity.id) and UserActivityDisplayModel::class, so
                            // the variant chosen does not enter into the key passed to
                            // uniqueIdProvider; the data holder likewise always bundles id,
                            // destination, timeoutSuggestionId and a sort value computed from
                            // createdAt.
                            UserActivityDisplayModel.PromotionActivityModel(
                                id = uniqueIdProvider.getId(ActivityKey(userActivity.id), UserActivityDisplayModel::class),
                                imageUrl = ImageUrl(userActivity.explicitPhotoUrl),
                                createdAt = DateDisplayModel(userActivity.createdAt, DateFormatType.RELATIVE),
                                highlightBackgroundColorResId = highlightBackgroundColorResId,
                                title = userActivity.summary?.let { PlainString(it) },
                                subTitle = userActivity.action?.let { PlainString(it) },
                                additionalInfos = userActivity.additionalInfos?.let { PlainString(it) },
                                isClickable = destination != null,
                                isActivityRead = !userActivity.isNew,
                                data = UserActivityDataHolder(
                                    userActivity.id,
                                    destination,
                                    userActivity.timeoutSuggestionId,
                                    toDateSortValue(timestampInUtcMillis = userActivity.createdAt)
                                ),
                                item = with(promotionInfo) {
                                    // The badge gets its own id from idForUniqueness under
                                    // BadgeDisplayModel::class, a key separate from the
                                    // activity's, and idForUniqueness is also passed as the last
                                    // argument; the other fields are positional, so their order
                                    // must match the BadgeDisplayModel constructor.
                                    BadgeDisplayModel(
                                        id = uniqueIdProvider.getId(idForUniqueness, BadgeDisplayModel::class),
                                        value,
                                        name,
                                        ImageUrl(iconUrl),
                                        ImageUrl(greyIconUrl),
                                        ImageUrl(largeIconUrl),
                                        ImageUrl(largeGreyIconUrl),
                                        lockedDescription,
                                        idForUniqueness
                                    )
                                }
                            )
                        } else {
                            userActivity.toSimpleItem(uniqueIdProvider)
                        }
                    }

                    // These four paths all need a thread preview in topicOrDeal; when it is null
                    // the elvis operator after the let block turns the activity into a simple row.
                    NotificationPath.NEW_COMMENT,
                    NotificationPath.NEW_POSITION_COMMENT,
                    NotificationPath.HOT_DEAL,
                    NotificationPath.OUT_OF_STOCK -> {
                        // let returns whatever model the inner when picks, and each branch there
                        // yields a model, so the elvis fallback is reached only when topicOrDeal
                        // itself is null.
                        topicOrDeal?.let { topicPreviewDisplayModel ->
                            val thread = topicPreviewDisplayModel.item

                            // DEAL, VOUCHER and OFFER expect a ThreadSuggestionDealPreview, while
                            // DISCUSSION and QUESTION expect a ThreadSuggestionDiscussionPreview;
                            // within each group isExpanded only decides which of two model classes
                            // receives the same arguments.
                            when (thread.type) {
                                ThreadType.DEAL, ThreadType.VOUCHER, ThreadType.OFFER -> {
                                    if (!thread.isExpanded) {
                                        // The preview label and the destination computed above go
                                        // into buildNotificationItem; any result that is not a
                                        // ThreadSuggestionDealPreview makes the activity a simple
                                        // row.
                                        when (val notificationItem = thread.buildNotificationItem(uniqueIdProvider, uiComponentFactory, destination, topicPreviewDisplayModel.label)) {
                                            is ThreadSuggestionDealPreview -> {
                                                // notificationItem, the ImageUrl and the background
                                                // color are passed positionally between named
                                                // arguments, so they depend on the parameter order
                                                // of DealActivityModel.
                                                UserActivityDisplayModel.DealActivityModel(
                                                    notificationItem,
                                                    id = uniqueIdProvider.getId(ActivityKey(userActivity.id), UserActivityDisplayModel::class),
                                                    ImageUrl(userActivity.explicitPhotoUrl),
                                                    createdAt = DateDisplayModel(userActivity.createdAt, DateFormatType.RELATIVE),
                                                    highlightBackgroundColorResId,
                                                    title = userActivity.summary?.let { PlainString(it) },
                                                    subTitle = userActivity.action?.let { PlainString(it) },
                                                    additionalInfos = userActivity.additionalInfos?.let { PlainString(it) },
                                                    isClickable = destination != null,
                                                    isActivityRead = !userActivity.isNew,
                                                    data = UserActivityDataHolder(
                                                        userActivity.id,
                                                        destination,
                                                        userActivity.timeoutSuggestionId,
                                                        toDateSortValue(timestampInUtcMillis = userActivity.createdAt)
                                                    )
                                                )
                                            }

                                            else -> userActivity.toSimpleItem(uniqueIdProvider)
                                        }
                                    } else {
                                        // Same call as the collapsed branch; for an expanded
                                        // thread the deal preview goes into
                                        // DealWithImageActivityModel instead of DealActivityModel.
                                        when (val notificationItem = thread.buildNotificationItem(uniqueIdProvider, uiComponentFactory, destination, topicPreviewDisplayModel.label)) {
                                            is ThreadSuggestionDealPreview -> {
                                                UserActivityDisplayModel.DealWithImageActivityModel(
                                                    notificationItem,
                                                    id = uniqueIdProvider.getId(ActivityKey(userActivity.id), UserActivityDisplayModel::class),
                                                    ImageUrl(userActivity.explicitPhotoUrl),
                                                    createdAt = DateDisplayModel(userActivity.createdAt, DateFormatType.RELATIVE),
                                                    highlightBackgroundColorResId,
                                                    title = userActivity.summary?.let { PlainString(it) },
                                                    subTitle = userActivity.action?.let { PlainString(it) },
                                                    additionalInfos = userActivity.additionalInfos?.let { PlainString(it) },
                                                    isClickable = destination != null,
                                                    isActivityRead = !userActivity.isNew,
                                                    data = UserActivityDataHolder(
                                                        userActivity.id,
                                                        destination,
                                                        userActivity.timeoutSuggestionId,
                                                        toDateSortValue(timestampInUtcMillis = userActivity.createdAt)
                                                    )
                                                )
                                            }

                                            else -> userActivity.toSimpleItem(uniqueIdProvider)
                                        }
                                    }
                                }

                                ThreadType.DISCUSSION, ThreadType.QUESTION -> {
                                    if (!thread.isExpanded) {
                                        // Here only a ThreadSuggestionDiscussionPreview is
                                        // accepted; a deal preview or any other result for a
                                        // discussion or question thread drops to the simple row.
                                        when (val notificationItem = thread.buildNotificationItem(uniqueIdProvider, uiComponentFactory, destination, topicPreviewDisplayModel.label)) {
                                            is ThreadSuggestionDiscussionPreview -> {
                                                UserActivityDisplayModel.DiscussionActivityModel(
                                                    notificationItem,
                                                    id = uniqueIdProvider.getId(ActivityKey(userActivity.id), UserActivityDisplayModel::class),
                                                    ImageUrl(userActivity.explicitPhotoUrl),
                                                    createdAt = DateDisplayModel(userActivity.createdAt, DateFormatType.RELATIVE),
                                                    highlightBackgroundColorResId,
                                                    title = userActivity.summary?.let { PlainString(it) },
                                                    subTitle = userActivity.action?.let { PlainString(it) },
                                                    additionalInfos = userActivity.additionalInfos?.let { PlainString(it) },
                                                    isClickable = destination != null,
                                                    isActivityRead = !userActivity.isNew,
                                                    data = UserActivityDataHolder(
                                                        userActivity.id,
                                                        destination,
                                                        userActivity.timeoutSuggestionId,
                                                        toDateSortValue(timestampInUtcMillis = userActivity.createdAt)
                                                    )
                                                )
                                            }

                                            else -> userActivity.toSimpleItem(uniqueIdProvider)
                                        }
                                    } else {
                                        // Expanded discussion and question threads become
                                        // DortaTecActivityModel, built from the same arguments as
                                        // DiscussionActivityModel.
                                        when (val notificationItem = thread.buildNotificationItem(uniqueIdProvider, uiComponentFactory, destination, topicPreviewDisplayModel.label)) {
                                            is ThreadSuggestionDiscussionPreview -> {
                                                UserActivityDisplayModel.DortaTecActivityModel(
                                                    notificationItem,
                                                    id = uniqueIdProvider.getId(ActivityKey(userActivity.id), UserActivityDisplayModel::class),
                                                    ImageUrl(userActivity.explicitPhotoUrl),
                                                    createdAt = DateDisplayModel(userActivity.createdAt, DateFormatType.RELATIVE),
                                                    highlightBackgroundColorResId,
                                                    title = userActivity.summary?.let { PlainString(it) },
                                                    subTitle = userActivity.action?.let { PlainString(it) },
                                                    additionalInfos = userActivity.additionalInfos?.let { PlainString(it) },
                                                    isClickable = destination != null,
                                                    isActivityRead = !userActivity.isNew,
                                                    data = UserActivityDataHolder(
                                                        userActivity.id,
                                                        destination,
                                                        userActivity.timeoutSuggestionId,
                                                        toDateSortValue(timestampInUtcMillis = userActivity.createdAt)
                                                    )
                                                )
                                            }

                                            else -> userActivity.toSimpleItem(uniqueIdProvider)
                                        }
                                    }
                                }
                            }
                        }
                            ?: userActivity.toSimpleItem(uniqueIdProvider)
                    }

                    // These paths use neither topicOrDeal nor promotionInfo, so they produce the
                    // simple row even when either is present.
                    NotificationPath.UNDEFINED, NotificationPath.DEAL_REMOVED -> userActivity.toSimpleItem(uniqueIdProvider)
                }
            }
        )
        // The footer is added after all activity rows, so it is always the last element, including
        // when there are no activities.
        add(footerType.toDisplayType())
    }
}

/**
 * Builds the fallback row from only the fields that every variant shares. It recomputes the
 * background color and destination from isNew and destinationUrl by the same rules as mapToItems,
 * so a fallback row shows the same header, clickability and id key that a richer variant for this
 * activity would have had.
 */
private fun UserActivity.toSimpleItem(uniqueIdProvider: UniqueIdProvider): UserActivityDisplayModel.SimpleUserActivityModel {
    val highlightBackgroundColorResId = if (!this.isNew) ColorResource(2131099713) else ColorResource(2131099744)
    val destination = this.destinationUrl?.toDestination()

    // The positional id, ImageUrl and background color arguments rely on the constructor order of
    // SimpleUserActivityModel, and toDateSortValue reads createdAt as a UTC timestamp in
    // milliseconds.
    return UserActivityDisplayModel.SimpleUserActivityModel(
        uniqueIdProvider.getId(ActivityKey(this.id), UserActivityDisplayModel::class),
        ImageUrl(this.explicitPhotoUrl),
        createdAt = DateDisplayModel(this.createdAt, DateFormatType.RELATIVE),
        highlightBackgroundColorResId,
        title = this.summary?.let { PlainString(it) },
        subTitle = this.action?.let { PlainString(it) },
        additionalInfos = this.additionalInfos?.let { PlainString(it) },
        isClickable = destination != null,
        isActivityRead = !this.isNew,
        data = UserActivityDataHolder(
            this.id,
            destination,
            this.timeoutSuggestionId,
            toDateSortValue(timestampInUtcMillis = this.createdAt)
        )
    )
}
