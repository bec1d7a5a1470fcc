/*
 * Restores a date filter state from saved state, chooses filter header styling, draws a layout
 * node onto a canvas, formats durations, builds preference-screen intents, and maps thread, ticket
 * and comment data into list and display models. The object keeps no state of its own.
 * restoreSearchState writes an init flag into its handle. drawNode caches paint and path buffers
 * on the node, bumps its usage count and records it in the parent layer's dependencies, which
 * needs that parent to be in a tracking pass. The thread mappers get row ids from a unique id
 * provider, keyed by position or by thread id and row class, and hasTicketOrEditItem looks for the
 * marker types that two of the comment entry wrappers produce.
 */
package app.comment

import logging.Logger2
import logging.LogCategory
import app.notification.NotificationPreferences
import helpers.LocaleUtils
import app.ui.thread.ThreadComposables
import app.destination.NotificationPolicies

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.text.TextUtils

import androidx.lifecycle.SavedStateHandle

import com.facebook.appevents.i_2
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.app.activity.PreferenceActivity
import com.pelnono.presentation.submissionform.model.GroupValueChangedTracker

import tasklog.LogRecordData
import tasklog.LogSource
import tasklog.Log2

import app.filterstate.FilterStateWithIcon
import app.filterstate.FilterStateWithIconDefault
import filters.FilterStyle
import filters.FilterType
import app.filterstate.NoFilterState
import app.filterstate.NoFilterStateDefault

import app.display.model.BoldSpanStyle
import app.display.model.ColorAttribute
import app.display.model.ColorResource
import app.display.model.ImageResource
import app.display.model.ImageUrl
import app.display.model.PlainString
import app.display.model.QuantityString
import app.display.model.ResourceIdText
import app.display.model.SpannedString2
import display.StyledIconText

import graphics.Canvas2
import graphics.CanvasFactory
import graphics.ChannelFactory
import graphics.ClipPathCommand
import graphics.ImageCommand
import graphics.PathBuilder
import graphics.PathCommand
import graphics.ShapeProvider

import androidx.compose.ui.graphics.drawscope.DrawScope
import layers.DrawNode
import collection.DependencyList

import submission.DateFilterState
import app.ids.LongId
import formfields.FormValue
import app.submission2.InputValidators

import adapter.UniqueIdProvider
import app.api.ApiClient
import listing.EmptyItemSource
import listing.SuggestionItemSource
import listing.ThreadItemSource
import listing.TicketItemSource
import listitems.EmptyItem
import app.threaddetail.display.LinkDataHolder
import app.threaddetail.display.MultiLineDisplayModel
import app.list.state.ListItem
import mappers.Destinations
import mappers.ThreadItemMappers
import app.thread.compose.ImageMapper
import itemtypes.ItemType

import threaddetail.ActiveReferralOfferItem
import presentation.threaddetail.voucherticketdetail.ActiveReferralOfferPosters
import threaddetail.ActiveThreadActionsItem
import threaddetail.ExpandState
import threaddetail.ExpandableDescriptionItem
import threaddetail.ExpiredReferralOfferItem
import presentation.threaddetail.voucherticketdetail.ExpiredReferralOfferPosters
import threaddetail.ExpiredThreadActionsItem
import presentation.threaddetail.voucherticketdetail.ReferralOfferData
import presentation.threaddetail.voucherticketdetail.ReferralOfferItem
import app.list.overlay.SpacerItem
import threaddetail.ThreadActionsData
import presentation.threaddetail.voucherticketdetail.ThreadDescriptionItem
import presentation.threaddetail.voucherticketdetail.ThreadTicketDetailAction

import thread.ThreadItemContainer
import thread.ThreadModel
import thread.ThreadState
import thread.TicketThreadState
import pepper.models.AuthenticatedUser
import formatting.CurrencyFormatter
import mapping.TicketActionMappers
import mapping.VoucherTicketMappers
import texts.ThreadTexts
import links.TrackedLinks
import referral.CodeAndLinkStatus
import referral.CodeStatus
import referral.LinkStatus
import displaymodel.DisplayModel
import displaymodel.PlaceholderDisplayModel

import commentmodel.CommentData
import commentmodel.CommentDraft
import app.comments.paging.CommentEntry
import commentmodel.CommentReplyTarget
import commentmodel.CommentWrapper
import commentmodel.EmptyItemSourceMarker
import commentmodel.TicketItemSourceMarker
import commentmodel.WrappedCommentEntry
import dimensions.ThreadDimensions
import listutils.ListExtensions

object DisplayUtils {

    /**
     * Writes one fine-level line made of the source tag, the padded name, a colon and the record's
     * message.
     */
    @JvmStatic
    fun logMessage(
        logRecordData: LogRecordData,
        logSource: LogSource,
        name: String
    ) {
        // Left-justifies the name in a 22-character field so messages for different names start in
        // the same column. A 5-character name gets 17 trailing spaces; a name longer than 22 is
        // kept whole and shifts that line.
        val logString = String.format("%-22s", name)
        Log2.logger.fine("${logSource.tag} $logString: ${logRecordData.message}")
    }



    /**
     * Rebuilds the date filter state from the handle. Whether the init flag key is present, not
     * its value, separates the first visit from a later restore. Only the later path reads dates,
     * times, spinner texts and the edition flag.
     */
    @JvmStatic
    fun restoreSearchState(
        savedStateHandle: SavedStateHandle
    ): DateFilterState {
        // The key set is read once; only membership of the init flag is tested on it.
        val keys = savedStateHandle.keys()
        return when {
            "state:has_init_once" !in keys -> {
                // First entrance: nothing is restored, only the initialization is remembered.
                savedStateHandle["state:has_init_once"] = true

                // Try to restore main group type for the date tracker.
                val groupValueChangedTracker: GroupValueChangedTracker =
                    savedStateHandle.get<GroupValueChangedTracker>("state:main_group")
                        ?: GroupValueChangedTracker(null)

                // On the first entrance every date, time, spinner and validation field is null and
                // edition mode is false; only the group tracker may come from the handle.
                DateFilterState(null, null, null, null, null, null, null, groupValueChangedTracker, false)
            }
            else -> {
                // A missing date key leaves the field null rather than defaulting to any date.
                val startPresent: LongId? =
                    savedStateHandle.get<Long>("state:starting_date_in_milliseconds")?.let(::LongId)

                // Times are stored as seconds of the day.
                val startVoucherTicketDateAndTime: FormValue? =
                    savedStateHandle.get<Long>("state:starting_time")?.let {
                        // Example: 45_000 seconds gives 45_000 / 3_600 = 12 hours.
                        val startingHour = (it / 3600).toInt()
                        // Continuing the example, (45_000 − 43_200) / 60 = 30 minutes. Leftover
                        // seconds are dropped, so 45_059 also restores as 12:30.
                        val startingMinutes = ((it - startingHour * 3600) / 60).toInt()
                        FormValue(startingHour, startingMinutes)
                    }
                val endPresent: LongId? =
                    savedStateHandle.get<Long>("state:ending_date_in_milliseconds")?.let(::LongId)
                val endVoucherTicketDateAndTime: FormValue? =
                    savedStateHandle.get<Long>("state:ending_time")?.let {
                        // Same split as the start time; for example 3_660 seconds gives hour 1.
                        val endingHour = (it / 3600).toInt()
                        // For 3_660 this gives (3_660 − 3_600) / 60 = 1 minute, so the end time is
                        // 1:01.
                        val endingMinutes = ((it - endingHour * 3600) / 60).toInt()
                        FormValue(endingHour, endingMinutes)
                    }

                // Spinner states are kept as raw strings and passed through unchanged, null when
                // absent.
                val startDateSpinnerState: String? =
                    savedStateHandle.get<String>("state:starting_date_time")
                val endDateSpinnerState: String? =
                    savedStateHandle.get<String>("state:ending_date_time")

                // Try to restore main group type for the date tracker.
                val groupValueChangedTracker: GroupValueChangedTracker =
                    savedStateHandle.get<GroupValueChangedTracker>("state:main_group")
                        ?: GroupValueChangedTracker(null)

                // The validation result is recomputed from the restored values on every restore
                // instead of being read back from the handle. Null dates or times are passed on as
                // null.
                val filterChange = InputValidators.validateTimeRange(
                    startPresent,
                    startVoucherTicketDateAndTime,
                    endPresent,
                    endVoucherTicketDateAndTime
                )
                // A missing edition flag means false.
                val isEdition = savedStateHandle.get<Boolean>("state:is_edition") ?: false

                // Arguments are positional: start date, start time, start spinner, the same three
                // for the end, then the validation result, tracker and edition flag.
                DateFilterState(
                    startPresent,
                    startVoucherTicketDateAndTime,
                    startDateSpinnerState,
                    endPresent,
                    endVoucherTicketDateAndTime,
                    endDateSpinnerState,
                    filterChange,
                    groupValueChangedTracker,
                    isEdition
                )
            }
        }
    }

    /**
     * Chooses the header styling for a filter section from its type and style. Neither when
     * expression has an else branch, so any new value of either type needs its own branch here.
     * DATE and TICKET follow the same pattern with different state classes and resource ids.
     */
    @JvmStatic
    fun createFilterSection(
        filter: FilterType,
        filterStyle: FilterStyle
    ): ThreadUiUtils = when (filter) {
        FilterType.DATE -> when (filterStyle) {
            // NON_DEFAULT produces the bare no-filter state with no icon or colors.
            FilterStyle.NON_DEFAULT -> NoFilterState()
            // One color resource serves image tint, background and underline, and a second one the
            // text. The header text is bold and the previous header is visible.
            FilterStyle.DEFAULT -> FilterStateWithIcon(
                textColor = ColorResource(2131101582),
                imageRes = 2131231448,
                imageTintColor = ColorResource(2131101580),
                headerValueState = SpannedString2(
                    ResourceIdText(2131887966),
                    BoldSpanStyle
                ),
                backgroundTint = ColorResource(2131101580),
                underlineColor = ColorResource(2131101580),
                previousHeaderVisible = true
            )
            // ALTERNATIVE starts from the same empty state as NON_DEFAULT and converts it with
            // toDefault().
            FilterStyle.ALTERNATIVE -> NoFilterState().toDefault()
        }
        FilterType.TICKET -> when (filterStyle) {
            FilterStyle.NON_DEFAULT -> NoFilterStateDefault()
            // Mirrors the DATE branch with the ticket-specific classes and resources, again
            // sharing one color for tint, background and underline.
            FilterStyle.DEFAULT -> FilterStateWithIconDefault(
                textColor = ColorResource(2131101606),
                imageRes = 2131231449,
                imageTintColor = ColorResource(2131101604),
                headerValueState = SpannedString2(
                    ResourceIdText(2131887968),
                    BoldSpanStyle
                ),
                backgroundTint = ColorResource(2131101604),
                underlineColor = ColorResource(2131101604),
                previousHeaderVisible = true
            )
            FilterStyle.ALTERNATIVE -> NoFilterStateDefault().toDefault()
        }
    }

    /**
     * Draws one layout node onto the scope's canvas and, when a parent layer exists, records the
     * node as that parent's dependency. A node already marked drawn is skipped entirely. The saves
     * made here are paired with restores after the layout draws.
     */
    @JvmStatic
    fun drawNode(scope: DrawScope, node: DrawNode) {
        val canvas = scope.drawContext().canvas()

        // The parent is the layer currently being drawn, if any; when it is null no dependency is
        // recorded.
        val parent = scope.drawContext().parentLayer as DrawNode?

        if (node.drawn) {
            // Returning here skips preparation, drawing and dependency tracking, so usageCount is
            // not bumped for an already-drawn node.
            return
        }
        // Runs before any canvas save, so a failure here leaves the canvas stack untouched.
        node.prepare()
        val layoutNode = node.layout
        // Only a detached layout is measured here; an attached one keeps its current measurement.
        if (!layoutNode.isAttached()) {
            try {
                node.measure()
            } catch (e: Throwable) {
                // Failures here are ignored.
            }
        }
        // Elevation above zero adds one extra save on the Compose canvas, undone after the layout
        // draws.
        val withElevation = layoutNode.elevation > 0f
        if (withElevation) canvas.save()
        val c = CanvasFactory.nativeCanvas(canvas)
        // On a hardware-accelerated native canvas the positioning, layer and clip steps below are
        // all skipped and the layout draws without them.
        val hardwareLayer = c.isHardwareAccelerated
        if (!hardwareLayer) {
            // This first save pairs with the first of the two restores at the end; the second
            // restore pairs with saveLayer or the inner save below.
            c.save()
            // Position and size each pack two ints into one long.
            val position = node.position
            // Example: position (10L shl 32) or 20L gives x = 10 and y = 20; with size (100L shl
            // 32) or 50L the bounds run to 110 and 70.
            val topLeftX = (position shr 32).toInt().toFloat()
            // The mask keeps the low 32 bits and toInt() reads them as a signed Int, so a negative
            // coordinate survives the round trip.
            val topLeftY = (position and 0xffffffffL).toInt().toFloat()
            val size = node.size
            val bottomRightX = topLeftX + (size shr 32).toInt()
            val bottomRightY = topLeftY + (size and 0xffffffffL).toInt()
            val alpha = layoutNode.getAlpha()
            val blendMode = layoutNode.getBlendMode()
            // An offscreen layer is used only when the node is translucent, when its blend mode is
            // not the one isBlendMode matches for 3, or when its render mode matches 1. Otherwise
            // a plain save is enough.
            if (alpha < 1.0f || !ShapeProvider.isBlendMode(blendMode, 3) ||
                DisplayMappers.sameValue(layoutNode.getRenderMode(), 1)
            ) {
                // The paint is created once and cached on the node, then reset on each draw.
                // Clearing the color filter keeps settings from an earlier draw from carrying
                // over.
                var paint = node.paint
                if (paint == null) {
                    paint = ShapeProvider.newPaintSettings()
                    node.paint = paint
                }
                paint.setAlpha(alpha)
                paint.setBlendMode(blendMode)
                paint.setColorFilter(null)
                // The layer spans the node bounds computed above, given before the translate so
                // they are in the parent's coordinates.
                c.saveLayer(topLeftX, topLeftY, bottomRightX, bottomRightY, paint.nativePaint)
            } else {
                c.save()
            }
            // The translate comes after the saves so the restores undo it; the layout's transform
            // is then applied relative to the node's top-left corner.
            c.translate(topLeftX, topLeftY)
            c.concat(layoutNode.getTransform())
        }

        // Clip or command drawing happens only on a software canvas whose node has a clip. This
        // flag also guards endSection, keeping beginSection and endSection paired.
        val hasDrawBlock = !hardwareLayer && node.hasClip
        if (hasDrawBlock) {
            canvas.beginSection()
            val command = node.command
            when (command) {
                is ClipPathCommand -> {
                    Canvas2.clipPath(canvas, command.bounds)
                }
                is PathCommand -> {
                    // The path buffer is reused across draws, rewound when present and otherwise
                    // created and cached on the node.
                    var path = node.pathBuffer
                    if (path != null) {
                        path.buffer.rewind()
                    } else {
                        path = ShapeProvider.newPathBuffer()
                        node.pathBuffer = path
                    }
                    PathBuilder.fillFrom(path, command.path)
                    canvas.draw(path)
                }
                is ImageCommand -> {
                    canvas.draw(command.image)
                }
            }
        }

        // Recording a dependency requires the parent to be in a tracking pass; otherwise this
        // throws and the layout is not drawn.
        parent?.let { parentNode ->
            val parentState = parentNode.trackingState
            if (!parentState.tracking)
                throw IllegalArgumentException("Only add dependencies during a tracking")
            val wrapper = parentState

            // Dependencies are stored compactly. The first one sits alone in first; a second one
            // moves both into a DependencyList and clears first; after that, nodes are appended to
            // the list. This code does no duplicate check before adding.
            val deps = wrapper.deps as DependencyList?
            if (deps != null) deps.add(node)
            else {
                val firstDep = wrapper.first as DrawNode?
                if (firstDep != null) {
                    wrapper.deps = DependencyList().apply {
                        add(firstDep)
                        add(node)
                    }
                    wrapper.first = null
                }
                else wrapper.first = node
            }
            // usageCount is bumped unless the node is in the excluded list. Without that list, a
            // node identical to last is not counted and last is cleared, so a later call here with
            // the same node is counted.
            val excluded = wrapper.excluded as DependencyList?
            var shouldAdd = if (excluded != null) !excluded.contains(node)
            else {
                val last = wrapper.last as DrawNode?
                if (last !== node) true
                else {
                    wrapper.last = null
                    false
                }
            }

            if (shouldAdd) node.usageCount++
        }

        // The layout draws only after transforms, layer, clip and dependency recording are all in
        // place.
        layoutNode.draw(canvas)

        // Closes things in the reverse order of opening: the clip section first, then the
        // elevation save, then the two native saves.
        if (hasDrawBlock) canvas.endSection()

        if (withElevation) canvas.restore()

        // Two restores match the outer save and the saveLayer or inner save made above.
        if (!hardwareLayer) {
            c.restore()
            c.restore()
        }
    }

    /**
     * Formats a nanosecond count as µs, ms or s, rounding half away from zero, and left-pads the
     * result to at least 6 characters. Each threshold sits at 999_500 of the smaller unit, so a
     * value that would round to 1000 moves to the next unit. The seconds text ends with a space so
     * it is as wide as the ms text.
     */
    @JvmStatic
    fun formatDuration(nanos: Long): String {
        val value: String = when {
            nanos <= -999_500_000 -> "${(nanos - 500_000_000) / 1_000_000_000} s "
            nanos <= -999_500 -> "${(nanos - 500_000) / 1_000_000} ms"
            // Negative values subtract half a unit before truncating division, which rounds away
            // from zero: −1_500 ns gives −2_000 / 1000 = −2 µs.
            nanos <= 0 -> "${(nanos - 500) / 1000} µs"
            // 999_400 ns gives 999_900 / 1000 = 999 µs, while 999_500 ns falls to the ms branch:
            // 1_499_500 / 1_000_000 = 1 ms.
            nanos < 999_500 -> "${(nanos + 500) / 1000} µs"
            nanos < 999_500_000 -> "${(nanos + 500_000) / 1_000_000} ms"
            else -> "${(nanos + 500_000_000) / 1_000_000_000} s "
        }
        // padStart only adds leading spaces; a string already 6 or more characters long is
        // returned unchanged.
        return "$value".padStart(length = 6)
    }

    /**
     * Targets the preference activity with one boolean extra set to true, whose key names the
     * general settings. settingsIntent builds the same intent without any extra.
     */
    @JvmStatic
    fun generalSettingsIntent(context: Context): Intent {
        return Intent(context, PreferenceActivity::class.java).apply {
            putExtra("com.tippingcanoe.pepperpl.extra:show_general_settings", true)
        }
    }

    /**
     * Plain intent to the preference activity with no extras.
     */
    @JvmStatic
    fun settingsIntent(context: Context): Intent {
        return Intent(context, PreferenceActivity::class.java)
    }

    /**
     * Same as generalSettingsIntent but the true extra's key names the thread list settings.
     */
    @JvmStatic
    fun threadListSettingsIntent(context: Context): Intent {
        return Intent(context, PreferenceActivity::class.java).apply {
            putExtra("com.tippingcanoe.pepperpl.extra:show_thread_list_settings", true)
        }
    }

    /**
     * True when at least one entry has either marker type that toDraftEntries or toCommentEntries
     * produces; entries from toWrappedEntries never count. An empty list gives false, and the
     * second search runs only if the first finds nothing.
     */
    @JvmStatic
    fun List<CommentEntry>.hasTicketOrEditItem() =
        isNotEmpty() && (find { fl ->
            fl is TicketItemSourceMarker
        } ?: find { fl ->
            fl is EmptyItemSourceMarker
        }) != null

    /**
     * Maps each source to a list item by position. Ticket and empty items request their ids with
     * the element index and the item class. The list is presized to the source size for a
     * Collection and to 10 otherwise, which affects only growth.
     */
    @JvmStatic
    fun Iterable<ThreadItemSource>.toListItems(
        uniqueIdProvider: UniqueIdProvider,
        timeProvider: ApiClient
    ): ArrayList<ListItem> =
        mapIndexedTo(ArrayList<ListItem>(if (this is Collection<*>) size else 10)) { index, item ->
            when (item) {
                is TicketItemSource -> {
                    // with() brings the provider's nextId into scope for the call below.
                    with(uniqueIdProvider) {
                        MultiLineDisplayModel(
                            id = nextId(index = index.toLong(), type = MultiLineDisplayModel::class),
                            linkDataHolder = item.details.run {
                                // The link url becomes a destination, and a missing image stays
                                // null rather than failing.
                                LinkDataHolder(
                                    destination = Destinations.toDestination(url),
                                    fullText = text,
                                    image = image?.let(ImageMapper::toImage)
                                )
                            },
                            itemCode = PlainString(item.code),
                            itemName = PlainString(item.label),
                            imageState = ImageUrl(
                                item.imageUrl
                            )
                        )
                    }
                }
                is SuggestionItemSource -> {
                    // Suggestions are built by ThreadUiUtils from the thread and link details; the
                    // element index is not passed on.
                    ThreadUiUtils.toSuggestionItem(
                        thread = item.thread,
                        uniqueIdProvider = uniqueIdProvider,
                        timeProvider = timeProvider,
                        suggestionType = ItemType.SUGGESTION,
                        destination = item.details.run {
                            Destinations.toDestination(url)
                        },
                        fullText = item.details.text,
                        image = item.details.image?.let(ImageMapper::toImage)
                    )
                }
                // EmptyItemSource is matched as a single object, so this branch compares by
                // equality rather than by type.
                EmptyItemSource -> {
                    with(uniqueIdProvider) {
                        EmptyItem(
                            id = nextId(index = index.toLong(), type = EmptyItem::class)
                        )
                    }
                }
            }
        }

    /**
     * Builds the ordered display rows for a thread detail screen. Both branches fall back to a
     * single placeholder row while the thread is missing or not a Full model. Each row requests
     * its id with the thread id and a row class, and listOfNotNull drops absent rows without
     * leaving gaps.
     */
    @JvmStatic
    fun ThreadItemContainer.toDisplayModels(
        uniqueIdProvider: UniqueIdProvider,
        formatter: CurrencyFormatter,
        threadTicketDetailAction: ThreadTicketDetailAction,
        isDescriptionExpanded: Boolean,
        context: OcularContext,
        origin: String,
        section: String
    ): List<DisplayModel> = when (this) {
        is ThreadState -> {
            // The cast relies on the is-check just before it, both made on the thread property.
            if (thread != null && thread is ThreadModel.Full) {
                val fullThread = thread as ThreadModel.Full
                val headerItem = ThreadUiUtils.toHeaderItem(fullThread, uniqueIdProvider)
                val infoItem = ThreadItemMappers.toInfoItem(fullThread, uniqueIdProvider, formatter)
                val titleItem = TitleMappers.toTitleItem(fullThread, uniqueIdProvider)
                val moreInfoItem =
                    VoucherTicketMappers.toMoreInfoItem(fullThread, uniqueIdProvider, fullThread.details)
                val isClaimCode = threadTicketDetailAction == ThreadTicketDetailAction.CLAIM_CODE
                val isLoggedIn = userProfile is AuthenticatedUser
                val profile = userProfile
                // In this branch the refresh flag is always false and no status is passed to the
                // actions mapper.
                val actionsState =
                    TicketActionMappers.toActionsState(fullThread, isClaimCode, false, isLoggedIn, null)
                // The tracked link is built only when the thread has a link; otherwise link is
                // null.
                val link = fullThread.link?.let { TrackedLinks.build(it, profile, context, section, origin) }
                val code = fullThread.code
                val threadId = fullThread.id
                // Expired and active threads get different row classes, and so different id keys,
                // but identical action data.
                val actionsItem = if (fullThread.isExpired) {
                    // When the flags hide the code, ThreadTexts' masked form replaces the real
                    // code in the row data.
                    ExpiredThreadActionsItem(
                        uniqueIdProvider.nextId(threadId, ExpiredThreadActionsItem::class),
                        actionsState,
                        ThreadActionsData(
                            fullThread.id,
                            actionsState.flags.isEnabled,
                            if (actionsState.flags.isCodeHidden) ThreadTexts.maskedCode(fullThread) else code,
                            actionsState.flags.isCopyable,
                            actionsState.flags.isOpenable,
                            link,
                            ThreadTexts.shareText(fullThread),
                            isLoggedIn,
                            isClaimCode,
                            false
                        )
                    )
                } else {
                    ActiveThreadActionsItem(
                        uniqueIdProvider.nextId(threadId, ActiveThreadActionsItem::class),
                        actionsState,
                        ThreadActionsData(
                            fullThread.id,
                            actionsState.flags.isEnabled,
                            if (actionsState.flags.isCodeHidden) ThreadTexts.maskedCode(fullThread) else code,
                            actionsState.flags.isCopyable,
                            actionsState.flags.isOpenable,
                            link,
                            ThreadTexts.shareText(fullThread),
                            isLoggedIn,
                            isClaimCode,
                            false
                        )
                    )
                }
                val description = fullThread.description
                // A null description omits the row. Here the description is always shown in full,
                // with no expand handling.
                val descriptionItem = if (description != null) {
                    ThreadDescriptionItem(
                        uniqueIdProvider.nextId(threadId, ThreadDescriptionItem::class),
                        PlainString(description)
                    )
                } else {
                    null
                }
                // The spacer always closes this list; the ticket branch adds none.
                val spacerItem = SpacerItem(uniqueIdProvider.nextId(threadId, SpacerItem::class))
                // Rows keep this order, with only the description row ever missing.
                listOfNotNull(
                    headerItem, infoItem, titleItem, moreInfoItem, actionsItem, descriptionItem, spacerItem
                )
            } else {
                listOf(PlaceholderDisplayModel())
            }
        }
        is TicketThreadState -> {
            // Copied to a local so the smart cast to Full holds for the rest of the branch.
            val currentThread = thread
            if (currentThread != null && currentThread is ThreadModel.Full) {
                val fullThread = currentThread
                val headerItem = ThreadUiUtils.toHeaderItem(fullThread, uniqueIdProvider)
                val infoItem = ThreadItemMappers.toInfoItem(fullThread, uniqueIdProvider, formatter)
                val titleItem = TitleMappers.toTitleItem(fullThread, uniqueIdProvider)
                val moreInfoItem =
                    VoucherTicketMappers.toMoreInfoItem(fullThread, uniqueIdProvider, fullThread.details)
                val info = ticketInfo
                val isExpired = fullThread.isExpired
                val threadId = fullThread.id
                // Claim posters appear only when ticket info exists and the claim count is
                // positive; zero or missing info drops the row.
                val postersItem = if (info != null && info.claimCount > 0) {
                    val claimCount = info.claimCount
                    // The claim count is passed both as the quantity and, as a one-element string
                    // list, through i_2.Z.
                    val postersText = StyledIconText(
                        QuantityString(
                            2131755033,
                            claimCount,
                            i_2.Z(listOf(info.claimCount.toString()))
                        ),
                        ColorAttribute(2130968862),
                        ImageResource(2131231222, tint = ColorAttribute(2130968862))
                    )
                    if (!isExpired) {
                        ActiveReferralOfferPosters(
                            uniqueIdProvider.nextId(threadId, ActiveReferralOfferPosters::class),
                            postersText
                        )
                    } else {
                        ExpiredReferralOfferPosters(
                            uniqueIdProvider.nextId(threadId, ExpiredReferralOfferPosters::class),
                            postersText
                        )
                    }
                } else {
                    null
                }
                // Without ticket info no actions row is built, unlike the ThreadState branch,
                // which always has one.
                val actionsItem = if (info != null) {
                    val isClaimCode = threadTicketDetailAction == ThreadTicketDetailAction.CLAIM_CODE
                    val isRefreshCode =
                        threadTicketDetailAction == ThreadTicketDetailAction.REFRESH_REFERRAL_OFFER_CODE
                    val profile = userProfile
                    val isLoggedIn = profile is AuthenticatedUser
                    val status = info.status
                    val actionsState =
                        TicketActionMappers.toActionsState(fullThread, isClaimCode, isRefreshCode, isLoggedIn, status)
                    // A status that carries a url wins over the thread's own link. Other statuses
                    // fall back to the tracked thread link, which is null when the thread has
                    // none.
                    val link = when (status) {
                        is LinkStatus -> status.url
                        is CodeAndLinkStatus -> status.url
                        else -> fullThread.link?.let { TrackedLinks.build(it, profile, context, section, origin) }
                    }
                    // Only code-bearing statuses supply a code; a link-only or other status gives
                    // null, and the thread's own code is not consulted.
                    val code = when (status) {
                        is CodeStatus -> status.code
                        is LinkStatus -> null
                        is CodeAndLinkStatus -> status.code
                        else -> null
                    }
                    // Unlike the ThreadState branch, the code is never masked here and the refresh
                    // flag is passed through.
                    if (isExpired) {
                        ExpiredThreadActionsItem(
                            uniqueIdProvider.nextId(threadId, ExpiredThreadActionsItem::class),
                            actionsState,
                            ThreadActionsData(
                                fullThread.id,
                                actionsState.flags.isEnabled,
                                code,
                                actionsState.flags.isCopyable,
                                actionsState.flags.isOpenable,
                                link,
                                ThreadTexts.shareText(fullThread),
                                isLoggedIn,
                                isClaimCode,
                                isRefreshCode
                            )
                        )
                    } else {
                        ActiveThreadActionsItem(
                            uniqueIdProvider.nextId(threadId, ActiveThreadActionsItem::class),
                            actionsState,
                            ThreadActionsData(
                                fullThread.id,
                                actionsState.flags.isEnabled,
                                code,
                                actionsState.flags.isCopyable,
                                actionsState.flags.isOpenable,
                                link,
                                ThreadTexts.shareText(fullThread),
                                isLoggedIn,
                                isClaimCode,
                                isRefreshCode
                            )
                        )
                    }
                } else {
                    null
                }
                val description = fullThread.description
                val descriptionItem = if (description != null) {
                    // Long descriptions are cut to 200 characters while collapsed.
                    val isLong = description.length > 200
                    // A 250-character description collapses to its first 200 characters plus
                    // "...", 203 in all; one of exactly 200 characters is not long and is shown
                    // whole.
                    val shortened = if (description.length > 200) {
                        description.substring(0, 200) + "..."
                    } else {
                        description
                    }
                    val itemId = uniqueIdProvider.nextId(threadId, ExpandableDescriptionItem::class)
                    // Only long text that is not expanded is cut; expanded or short text is shown
                    // whole.
                    val text = if (isLong && !isDescriptionExpanded) shortened else description
                    // The toggle label resource is picked from the expanded flag alone, whether or
                    // not the text is long.
                    ExpandableDescriptionItem(
                        itemId,
                        PlainString(text),
                        isLong,
                        ResourceIdText(if (isDescriptionExpanded) 2131887498 else 2131887499),
                        ExpandState(isDescriptionExpanded)
                    )
                } else {
                    null
                }
                // The referral row needs ticket info with both a current and a next status; if
                // either status is null the row is dropped.
                val referralItem = if (info != null) {
                    val isRefreshCode =
                        threadTicketDetailAction == ThreadTicketDetailAction.REFRESH_REFERRAL_OFFER_CODE
                    val status = info.status
                    val nextStatus = info.nextStatus
                    if (status != null && nextStatus != null) {
                        if (!isExpired) {
                            // The active and expired variants both request their id with
                            // ReferralOfferItem::class, so they share one id key per thread.
                            ActiveReferralOfferItem(
                                uniqueIdProvider.nextId(threadId, ReferralOfferItem::class),
                                DisplayMappers.toStatusText(info),
                                DisplayMappers.toTitleText(status),
                                DisplayMappers.toDescriptionText(status),
                                isRefreshCode,
                                info.isRefreshable,
                                ReferralOfferData(threadId, nextStatus)
                            )
                        } else {
                            ExpiredReferralOfferItem(
                                uniqueIdProvider.nextId(threadId, ReferralOfferItem::class),
                                DisplayMappers.toStatusText(info),
                                DisplayMappers.toTitleText(status),
                                DisplayMappers.toDescriptionText(status),
                                isRefreshCode,
                                info.isRefreshable,
                                ReferralOfferData(threadId, nextStatus)
                            )
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                // Rows keep this order, with absent posters, actions, description or referral rows
                // dropped; unlike the ThreadState branch there is no spacer.
                listOfNotNull(
                    headerItem, infoItem, titleItem, moreInfoItem, postersItem, actionsItem, descriptionItem,
                    referralItem
                )
            } else {
                listOf(PlaceholderDisplayModel())
            }
        }
    }

    /**
     * Converts a comment entity into CommentData, converting the parent chain the same way
     * recursively, so a chain of three ancestors yields three nested parent records.
     */
    @JvmStatic
    fun CommentEntity.toCommentData(): CommentData {
        val commentSize = size
        val height = commentSize.height
        val width = commentSize.width
        val depth = commentSize.depth
        // Size fields are reordered into width, depth, height for ThreadDimensions.
        val dimensions = ThreadDimensions(width, depth, height)
        val listingModel = ThreadComposables.toListingModel(listing)
        val parentData = parent?.toCommentData()
        // Only the id, thread id and user name of the reply target are kept.
        val replyTargetData = replyTarget?.let { CommentReplyTarget(it.id, it.threadId, it.userName) }
        // A null first flag value means not subscribed; a non-null value that is not a Boolean
        // fails the cast with ClassCastException.
        val isSubscribed = (ListExtensions.firstValue(flags) as Boolean?) ?: false
        // Arguments are positional and must follow the CommentData constructor order.
        return CommentData(
            id,
            threadId,
            parentId,
            createdAt,
            updatedAt,
            likeCount,
            status,
            replyCount,
            isEdited,
            isDeleted,
            dimensions,
            author,
            content,
            reactions,
            listingModel,
            position,
            parentData,
            replyTargetData,
            isPinned,
            isSubscribed,
            isReported,
            isHidden,
            canEdit,
            canDelete
        )
    }

    /**
     * Wraps each draft in TicketItemSourceMarker, one of the two types hasTicketOrEditItem looks
     * for; the result is presized to the input size.
     */
    @JvmStatic
    fun List<CommentDraft>.toDraftEntries(): ArrayList<CommentEntry> =
        mapTo(ArrayList<CommentEntry>(size)) { TicketItemSourceMarker(it) }

    /**
     * Keeps only the comment of each wrapper; these entries are not counted by
     * hasTicketOrEditItem.
     */
    @JvmStatic
    fun List<CommentWrapper>.toWrappedEntries(): ArrayList<CommentEntry> =
        mapTo(ArrayList<CommentEntry>(size)) { WrappedCommentEntry(it.comment) }

    /**
     * Wraps each comment in EmptyItemSourceMarker, the other type hasTicketOrEditItem counts.
     */
    @JvmStatic
    fun List<CommentData>.toCommentEntries(): ArrayList<CommentEntry> =
        mapTo(ArrayList<CommentEntry>(size)) { EmptyItemSourceMarker(it) }
}
