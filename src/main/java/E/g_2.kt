/*
 * Turns values arriving from many different flows into mapped results, UI state changes or side
 * effects, all through one FlowCollector whose emit picks a branch by the integer kind. The
 * delegate and context fields carry the objects that branch works with. They are cast inside the
 * branch to a downstream collector, a view model, a ripple, a fragment host, a repository or a
 * mutable holder. Branches that map data mostly wrap the outcome in Result and pass it to the
 * delegate collector, where a Failure from one nested mapping replaces the whole emitted value.
 * State that lives across emits is kept only in objects passed in at construction, such as
 * interaction lists, Ref holders and view-model state. For this reason the kind, delegate and
 * context of one instance must match, because a mismatched object makes the casts in emit throw
 * ClassCastException on the first value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package E

import account.AccountDestination
import account.AccountDestinationLoading
import account.AccountDestinationWelcome
import account.AccountFragment
import accountfragments.AccountLoadingFragment
import accountfragments.AccountLoggedOutFragment
import accountfragments.AccountWelcomeFragment
import accounthost.AccountScreenHost
import activity.ActivityItem
import activity.ActivityItemDetails
import activity.LinkedThread
import adhost.AdHost
import android.os.CancellationSignal
import androidx.collection.MutableObjectList
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.AndroidRippleIndicationInstance
import androidx.compose.material.ripple.RippleNode
import androidx.compose.material.ripple.StateLayer
import androidx.compose.material.ripple.createAndAttachRippleContainerIfNeeded
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.node.invalidateDraw
import androidx.datastore.preferences.core.Preferences
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.result.Result.Failure
import app.result.Result
import app.result.ResultState
import app.result.Result.Success
import applog.AppLog
import badges.toBadge
import bannerdisplay.Banner
import bannerdisplay.BannerContent
import bannerdisplay.BannerImage
import bannerdisplay.BannerTag
import bannerdisplay.TagBadge
import bannerdisplay.TagStyle
import bannermodel.BannerDisplayType
import bannermodel.TagLogContext
import bannermodel.TagTemplate
import com.pelnono.logging.exception.LogException
import com.pelnono.logging.exception.logException
import com.pelnono.presentation.solrolix.SolroLixAction
import com.pelnono.presentation.solrolix.SolroLixContent
import com.pelnono.presentation.solrolix.SolroLixDefinition
import com.pelnono.presentation.solrolix.SolroLixHeader
import com.pelnono.presentation.solrolix.SolroLixItemDisplayModel
import solrolix.SolroLixViewModel
import com.pelnono.presentation.solrolix.ManifestAliasId
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.submissionform.model.StringChangedTracker
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel
import common.ConstraintSpec
import common.formatPrice
import consent.ConsentService
import consentdata.ConsentEntity
import consentkeys.ConsentKeys
import consent.ConsentRepository
import constraints.ConstraintsListener
import constraints.ConstraintsState
import datacall.runAsResult
import app.database2.TierLevelRewardsCallable
import domain.Destination
import entities.TierLevelEntity
import app.result.AppError
import errors.DataNotFoundError
import events.IdentifiedEvent
import filteroptions.FilterOptions
import app.headerbanner.HeaderBanner
import app.data.db.HeaderBannerTag
import headerbanner.HeaderBannerValidator
import interactionstate.InteractionFlagsHolder
import events.ItemEvent
import items.ItemViewModel
import kotlin.jvm.internal.Ref
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogCategory
import app.navigation.toDestination
import mappers.toRewards
import models.ActivityType
import models.GuestUser
import models.LoggedInUser
import models.UserState
import processing.ProcessingState
import processingevents.ProcessingEvent
import profiledata.ProfileEntity
import profiles.ProfileMapper
import queries.QueryRepository
import querymodels.Query
import querymodels.SavedQuery
import querymodels.SavedQueryItem
import querymodels.TextQuery
import querymodels.TextQueryItem
import records.KeyedRecord
import relations.ActivityItemWithRelations
import app.data.db.DestinationEntity
import relations.HeaderBannerWithTags
import relations.SponsoredItemWithRelations
import requestcontext.RequestContext
import requests.TrackedRequest
import resultext.valueOr
import resultscreen.ResultViewModel
import app.screenstate.ViewState
import app.screenstate.ScreenState
import searchfilter.FilterBottomBar
import app.search.filter3.PriceSection
import searchfilter.PriceTextField
import searchfilter.SearchFilterAction
import app.search.filter2.SearchFilterContent
import searchfilter.SearchFilterUpdate
import searchfilter.SearchFilterViewModel
import searchfilter.SortOrderItem
import app.search.filter2.SortOrderSection
import searchfilter.VisibilityFilter
import searchfilter.VisibilityItem
import app.search.filter3.VisibilitySection
import settings.SettingsKeys
import settings.StoredSetting
import sponsored.SponsoredItem
import sponsoredads.AdRequest
import app.sponsored.SponsoredThreadTrafficker
import stores.ActivityLocalStore
import stores.SponsoredItemLocalStore
import app.localstore.TierLevelLocalStore
import com.pelnono.presentation.threaddetail.ThreadDetailEvent
import threadmapping.mapThread
import threads.SponsoredThread
import app.enummap.TierLevel
import tiers.TierLevelInfo
import tiers.TierLevelWithRewards
import widgets.ButtonStyle
import uicomponents.PrimaryButtonDisplayModel
import uicomponents.RadioButtonDisplayModel
import uicomponents.SecondaryButtonDisplayModel
import uicomponents.SwitchDisplayModel
import uicomponents.TrailingAlignment
import uicomponents.TrailingRadioButton
import uicomponents.TrailingSwitch
import uitext.FormattedResourceText
import uitext.PlainText
import app.ui.model.ResourceImage
import app.ui.model.ResourceText
import java.util.EnumSet
import java.util.UUID

/**
 * kind chooses the handling for every value emitted into this collector: values 0 to 28 each have
 * their own branch, and any other number falls to the thread-detail event branch at the end of
 * emit. delegate and context have no fixed type. Each branch casts them to what it needs, so the
 * same two fields are a collector and a store in one kind, and an interaction list and a
 * MutableState in another.
 */
class g_2(
    val kind: Int,
    val delegate: Any?,
    val context: Any?
) : FlowCollector<Any?> {

    /**
     * Builds kind 20, where delegate is the predicate and context is the Ref that receives the
     * first value for which the predicate returns true; emitUntilMatch then stops the flow.
     */
    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) : this(20, predicate, result)

    /**
     * Expands a consent map into one entry for every service named by ConsentKeys.keys, so a
     * service the map does not mention is reported as false rather than missing. For example, keys
     * for services A and B with an incoming map of A to true give A to true and B to false. A
     * Failure passes through unchanged.
     */
    private suspend fun emitConsents(value: Any?) {
        val result = value as Result
        val mapped = when (result) {
            is Success -> {
                val consents = result.value as Map<ConsentService, Boolean>
                // Each key must match exactly one ConsentService entry's key, otherwise first
                // throws NoSuchElementException. EnumSet.copyOf on a plain list throws
                // IllegalArgumentException if the list is empty. Duplicate keys collapse into one
                // service in the set.
                val services = EnumSet.copyOf(
                    ConsentKeys.keys.map { key -> ConsentService.entries.first { key == it.key } }
                )
                Success(
                    services.associateWith { service ->
                        if (consents.containsKey(service)) consents.getValue(service) else false
                    }
                )
            }
            is Failure -> result
        }
        (delegate as FlowCollector<Any?>).emit(mapped)
    }

    /**
     * A null entity becomes Success(null), meaning there is no banner. Otherwise the entity is
     * mapped into a Banner with its destination, optional image and tags, and the outcome is
     * emitted wrapped in Result.
     */
    private suspend fun emitHeaderBanner(value: Any?) {
        val entity = value as HeaderBannerWithTags?
        val result: Result
        if (entity != null) {
            val logContext = context as TagLogContext
            val banner = entity.banner
            val bannerId = banner.id
            // The mapping label lets a failed destination conversion, either the banner's own or
            // any tag's, return a Failure for the whole banner from inside the nested when and for
            // loop.
            result = run mapping@{
                val bannerDestination = entity.destination
                val destination: Destination?
                if (bannerDestination != null) {
                    // A banner without a destination entity keeps a null destination. Only a
                    // destination that exists and fails to convert fails the banner.
                    destination = when (val mapped = bannerDestination.toDestination()) {
                        is Success -> mapped.value as Destination
                        is Failure -> return@mapping Failure(mapped.error as AppError)
                    }
                } else {
                    destination = null
                }
                val imageUrl = banner.imageUrl
                val darkImageUrl = banner.darkImageUrl
                val imageAltText = banner.imageAltText
                // The image is built only when all three strings are non-blank. One missing dark
                // URL or alt text drops the image entirely rather than building a partial one.
                val image = if (!imageUrl.isNullOrBlank() && !darkImageUrl.isNullOrBlank() &&
                    !imageAltText.isNullOrBlank()
                ) {
                    BannerImage(imageUrl, darkImageUrl, imageAltText)
                } else {
                    null
                }
                val displayType = BannerDisplayType.from(banner.displayType)
                val tags = ArrayList<BannerTag>()
                // Tags keep their stored order. The order of checks matters here: the destination
                // is converted first, and its Failure ends the whole mapping before the style and
                // badge are built.
                for (tagWithRelations in entity.tags) {
                    val style = tagWithRelations.style
                    val tag = tagWithRelations.tag
                    val badge = tagWithRelations.badge
                    val tagDestination = tagWithRelations.destination
                    val bannerTag: BannerTag?
                    if (tagDestination != null) {
                        val mappedDestination = when (val mapped = tagDestination.toDestination()) {
                            is Success -> mapped.value as Destination
                            is Failure -> return@mapping Failure(mapped.error as AppError)
                        }
                        val tagStyle = TagStyle(style.background, style.template, style.title, style.subtitle, style.iconUrl)
                        // The badge model may be null when the relation has no badge, while the
                        // label and colour still come from the tag row itself.
                        val tagBadge = TagBadge(badge?.toBadge(), tag.badgeLabel, tag.badgeColor)
                        bannerTag = BannerTag(tag.id, tagStyle, mappedDestination, tagBadge)
                    } else {
                        // Tags without a destination are reported and left out
                        logException(
                            LogException.InvalidHeaderBannerTag(
                                banner.id, banner.type.key, tag.id, null, style.title, style.subtitle,
                                tagDestination?.target?.url, style.template?.key, style.iconUrl,
                                style.background?.key, badge?.name, null, null, logContext.source,
                                logContext.threadType?.key, logContext.threadId, logContext.merchantId,
                                logContext.groupId, logContext.userId, logContext.isExpired, logContext.isLocal,
                                logContext.isHot, logContext.isPinned, logContext.isSponsored,
                                logContext.position, logContext.page, logContext.listType?.key,
                                logContext.screen
                            )
                        )
                        bannerTag = null
                    }
                    // bannerTag is null only in the no-destination branch, so the tags list ends
                    // up holding the tags that had a destination which converted successfully.
                    if (bannerTag != null) {
                        tags.add(bannerTag)
                    }
                }
                // BannerContent takes the display type resolved from the stored display type
                // value, the optional image and the filtered tags, while the banner keeps its raw
                // type for the outer Banner.
                Success(Banner(bannerId, destination, banner.type, BannerContent(displayType, image, tags)))
            }
        } else {
            result = Success(null)
        }
        (delegate as FlowCollector<Any?>).emit(result)
    }

    /**
     * Maps each stored sponsored item together with its destination entity into a SponsoredItem.
     * It is all or nothing: the first entry with a null destination, or with a destination that
     * fails to convert, makes the emitted value a Failure and no partial list is sent.
     */
    private suspend fun emitSponsoredItems(value: Any?) {
        val items = value as Map<SponsoredItemWithRelations, DestinationEntity?>
        // The capacity is sized to the number of entries because a successful run adds exactly one
        // item per entry.
        val sponsoredItems = ArrayList<SponsoredItem>(items.size)
        val result: Result = run mapping@{
            for (entry in items.entries) {
                val key = entry.key
                val destinationEntity = entry.value
                // A missing destination is logged under the sponsored-thread category and turned
                // into DataNotFoundError for the whole result, instead of the entry being skipped.
                if (destinationEntity == null) {
                    AppLog.log(
                        8, LogCategory.SPONSORED_THREAD, null, "SponsoredItemLocalStore",
                        "getSponsoredItems() destination is null"
                    )
                    return@mapping Failure(DataNotFoundError(null, 3))
                }
                val mapped = when (val destinationResult = destinationEntity.toDestination()) {
                    is Success -> {
                        val destination = destinationResult.value as Destination
                        val item = key.item
                        val thread = key.thread
                        val threadDetails = key.threadDetails
                        // A sponsored thread is attached only when both the thread row and its
                        // details are present. If either is absent, the item is still emitted,
                        // just with a null sponsoredThread.
                        val sponsoredThread = if (thread != null && threadDetails != null) {
                            val group = key.group
                            SponsoredThread(
                                mapThread(key.user, thread, key.merchant, group, threadDetails),
                                item.position, thread.threadId, item.advertiser, item.adUnitPath,
                                item.imageUrl, destination
                            )
                        } else {
                            null
                        }
                        Success(
                            SponsoredItem(
                                item.id, item.title, item.description, item.position, item.imageUrl, destination,
                                item.impressionUrl, item.clickUrl, item.label, item.expiresAt, sponsoredThread
                            )
                        )
                    }
                    is Failure -> destinationResult
                }
                // A Failure returns from the mapping block before the loop ends. So onItemsLoaded
                // on the store is called only after every entry has mapped, and it receives the
                // raw entity map rather than the mapped items.
                when (mapped) {
                    is Success -> sponsoredItems.add(mapped.value as SponsoredItem)
                    is Failure -> return@mapping mapped
                }
            }
            (context as SponsoredItemLocalStore).onItemsLoaded.invoke(items)
            Success(sponsoredItems)
        }
        (delegate as FlowCollector<Any?>).emit(result)
    }

    /**
     * For each tier level entity, in list order, a Room query loads that tier's rewards one at a
     * time and pairs them with the tier's info. A single Success with the full list is emitted. No
     * Failure is produced here, so an exception from a query propagates out of emit to the flow.
     */
    private suspend fun emitTierLevels(value: Any?) {
        val tierLevels = value as List<TierLevelEntity>
        val collector = delegate as FlowCollector<Any?>
        val levelsWithRewards = tierLevels.map { level ->
            val dao = (context as TierLevelLocalStore).tierLevelRewardsDao
            val tierLevel = level.tierLevel
            // The statement has one placeholder, and the rewards come back ordered by their
            // position column.
            val statement = RoomSQLiteQuery.acquire(
                "\n            SELECT *\n            FROM tier_level_rewards\n            WHERE tier_level_rewards_tier_level = ?\n            ORDER BY tier_level_rewards_position\n        ",
                1
            )
            val tierLevelNumber = tierLevel?.level
            // A level with no tierLevel binds SQL NULL. Under SQL rules an equality against NULL
            // matches no rows, so the query returns no rewards for that level.
            if (tierLevelNumber == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, tierLevelNumber.toLong())
            }
            // Room uses this signal to cancel the running query if the collecting coroutine is
            // cancelled. A fresh signal is made for each level.
            val signal = CancellationSignal()
            // The false argument runs the query outside a transaction. The callable converts the
            // cursor for the DAO and releases the statement.
            val rewards = CoroutinesRoom.execute(
                dao.database, false, signal, TierLevelRewardsCallable(dao, statement, 0)
            )
            TierLevelWithRewards(
                TierLevelInfo(level.tierLevel, level.title, level.description, level.requiredPoints),
                rewards.toRewards()
            )
        }
        collector.emit(Success(levelsWithRewards))
    }

    /**
     * Maps activity rows into ActivityItem models. The linked thread is looked up by id, and the
     * optional destination is converted. A destination Failure on any single item replaces the
     * whole emitted list with that Failure.
     */
    private suspend fun emitActivityItems(value: Any?) {
        val items = value as List<ActivityItemWithRelations>
        val collector = delegate as FlowCollector<Any?>
        val result: Result = run mapping@{
            Success(
                items.map { item ->
                    val threadId = item.entity.threadId
                    // -1 marks an item without a linked thread
                    val thread = if (threadId != -1L) {
                        (context as ActivityLocalStore).threadDao.getById(threadId)
                    } else {
                        null
                    }
                    // When the item has no destination entity this is null, not a Failure, so the
                    // item is still mapped with a null destination.
                    val destination = item.destination?.toDestination()
                    // The check is written as not-Failure so that both a Success and a null
                    // destination take the mapping path.
                    val mapped: Result = if (destination !is Failure) {
                        val entity = item.entity
                        val text = entity.text
                        // Stored type values that ActivityType.from does not recognise map to
                        // UNKNOWN, so an unexpected type never drops the item.
                        val type = ActivityType.from(entity.type) ?: ActivityType.UNKNOWN
                        // valueOr(null) unwraps the Success value, and the null-safe call already
                        // gave null when there was no destination.
                        val itemDestination = destination?.valueOr(null) as Destination?
                        val linkedThread = if (thread != null) {
                            LinkedThread(com.facebook.appevents.g_2.T(thread), entity.threadTitle)
                        } else {
                            null
                        }
                        val media = item.media?.let { com.facebook.appevents.g_2.U(it) }
                        // The details bundle the image, link, label, optional linked thread with
                        // its stored title, and optional media.
                        val details = ActivityItemDetails(entity.imageUrl, entity.linkUrl, entity.label, linkedThread, media)
                        Success(
                            ActivityItem(
                                entity.id, entity.title, entity.isRead, entity.timestamp, text, type,
                                itemDestination, details
                            )
                        )
                    } else {
                        destination
                    }
                    // Because map is inline, return@mapping here leaves the enclosing run block at
                    // once, skipping the remaining items.
                    when (mapped) {
                        is Success -> mapped.value as ActivityItem
                        is Failure -> return@mapping Failure(mapped.error as AppError)
                    }
                }
            )
        }
        collector.emit(result)
    }

    /**
     * Any throwable from the downstream collector is saved in the context Ref before being
     * rethrown. Whoever holds the Ref can then tell that this exception came from downstream and
     * not from the upstream flow.
     */
    private suspend fun emitCatchingDownstream(value: Any?) {
        try {
            (delegate as FlowCollector<Any?>).emit(value)
        } catch (e: Throwable) {
            (context as Ref.ObjectRef<Throwable?>).element = e
            throw e
        }
    }

    /**
     * Applies the suspend function held in context to each value and emits its result. A
     * suspension or exception in the function holds or fails this emit.
     */
    private suspend fun emitTransformed(value: Any?) {
        val collector = delegate as FlowCollector<Any?>
        collector.emit((context as suspend (Any?) -> Any?)(value))
    }

    /**
     * Values for which the predicate returns false are dropped silently. The first match is stored
     * in the Ref, and AbortFlowException, carrying this collector as its owner, is thrown so the
     * surrounding operator can end collection without treating it as an error.
     */
    private suspend fun emitUntilMatch(value: Any?) {
        if ((delegate as suspend (Any?) -> Boolean)(value)) {
            (context as Ref.ObjectRef<Any?>).element = value
            throw AbortFlowException(this)
        }
    }

    /**
     * An event passes when its id equals the tracked request's UUID in string form, or when it has
     * no id at all. Events for other requests are dropped.
     */
    private suspend fun emitMatchingEvent(value: Any?) {
        val event = value as IdentifiedEvent
        if (event.id == ((context as TrackedRequest).id as UUID).toString() || event.id == null) {
            (delegate as FlowCollector<Any?>).emit(value)
        }
    }

    /**
     * The finished flag is read on every event, so once the processing state reports finished, all
     * later events are dropped.
     */
    private suspend fun emitWhileActive(value: Any?) {
        val event = value as ProcessingEvent
        if (!(context as ProcessingState).isFinished) {
            (delegate as FlowCollector<Any?>).emit(event)
        }
    }

    /**
     * handleEvent runs on the view model's dispatcher. Its result is emitted after withContext
     * returns, back on the collector's own context.
     */
    private suspend fun emitItemResult(value: Any?) {
        val event = value as ItemEvent
        val collector = delegate as FlowCollector<Any?>
        val viewModel = context as ItemViewModel
        collector.emit(withContext(viewModel.dispatcher) { viewModel.handleEvent(event) })
    }

    /**
     * Reads one string from DataStore preferences. If the key is absent, the preferences lookup
     * gives null and the emitted setting holds null.
     */
    private suspend fun emitStoredSetting(value: Any?) {
        val preferences = value as Preferences
        val setting = StoredSetting(preferences[SettingsKeys.value] as String?)
        (delegate as FlowCollector<Any?>).emit(setting)
    }

    /**
     * Nothing is forwarded downstream for this kind: each AdRequest only triggers an ad load.
     */
    private suspend fun emitAdRequest(value: Any?) {
        requestAd(value as AdRequest)
    }

    /**
     * Converts each query into a query item. A saved query keeps its data and also carries a text
     * item for its text. The whole list is saved through the store on Dispatchers.Default, and
     * whatever save returns is emitted.
     */
    private suspend fun emitQueries(value: Any?) {
        val queries = value as List<Query>
        val store = (context as QueryRepository).store
        val queryItems = queries.map { query ->
            when (query) {
                is TextQuery -> TextQueryItem(query.text)
                is SavedQuery -> {
                    val savedQuery = query.data
                    SavedQueryItem(savedQuery, TextQueryItem(savedQuery.text))
                }
            }
        }
        val collector = delegate as FlowCollector<Any?>
        collector.emit(withContext(Dispatchers.Default) { store.save(queryItems) })
    }

    /**
     * Reduces the incoming result into a new view state using the request context and the state's
     * source. A null from reduce means no change and leaves viewState as it is. viewState must
     * already hold a value, because the non-null assertion throws otherwise.
     */
    suspend fun onResultState(state: ResultState) {
        val viewModel = delegate as ResultViewModel
        val current = viewModel.viewState.value!! as ViewState
        val updated = viewModel.reduce(context as RequestContext, current, state.result as Result, state.source)
        if (updated != null) {
            (delegate as ResultViewModel).viewState.value = updated
        }
    }

    /**
     * Passes the request's unit id, content URL, format, targeting and position to the trafficker,
     * with context as the ad host. An Exception from loadAd is logged with two AppLog calls, a
     * message and then the throwable, and is not rethrown, so the flow keeps collecting.
     */
    suspend fun requestAd(request: AdRequest) {
        try {
            (delegate as SponsoredThreadTrafficker).loadAd(
                context as AdHost, request.adUnitId, request.contentUrl, request.format,
                request.customTargeting, request.position
            )
        } catch (e: Exception) {
            AppLog.log(8, LogCategory.SPONSORED_THREAD, null, "SponsoredThreadTrafficker", "Error while calling MobileAds sdk")
            AppLog.log(4, LogCategory.SPONSORED_THREAD, e, "SponsoredThreadTrafficker", null)
        }
    }

    /**
     * Each call handles one value on the caller's coroutine. Branches that do not emit downstream,
     * such as interaction and UI branches, end once their state update is done.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Keeps a list of Focus interactions that have not been unfocused and publishes
            // whether any remain. For example, Focus a then Focus b then Unfocus a leaves the list
            // as b, so the state stays true. It becomes false only after Unfocus b.
            0 -> {
                val interaction = value as Interaction
                val interactions = delegate as ArrayList<Interaction>
                if (interaction is FocusInteraction.Focus) {
                    interactions.add(interaction)
                } else if (interaction is FocusInteraction.Unfocus) {
                    interactions.remove(interaction.focus)
                }
                (context as MutableState<Boolean>).value = !interactions.isEmpty()
            }
            // Validates the tags of a header banner according to its layout's ordinal before
            // passing it downstream. Invalid tags are reported through the validator, and only
            // some kinds of invalid tag are removed. A Failure passes through unchanged.
            1 -> {
                val result = value as Result
                val mapped = when (result) {
                    is Success -> {
                        val banner = result.value as HeaderBanner?
                        val filtered = if (banner != null) {
                            val validator = context as HeaderBannerValidator
                            val tags = banner.tags
                            when (banner.layout.ordinal) {
                                // Layout 0: a tag using one of the title templates but having no
                                // title is reported and removed. Any other tag is kept, and is
                                // reported as well if its style has no text.
                                0 -> banner.copy(
                                    tags = tags.filter { tag ->
                                        if (listOf(
                                                TagTemplate.TITLE, TagTemplate.TITLE_AND_CIRCLE_IMAGE,
                                                TagTemplate.TITLE_AND_SQUIRCLE_IMAGE, TagTemplate.TITLE_SUBTITLE_AND_ICON,
                                                TagTemplate.TITLE_SUBTITLE_AND_CIRCLE_IMAGE,
                                                TagTemplate.TITLE_SUBTITLE_AND_SQUIRCLE_IMAGE
                                            ).contains(tag.template) && tag.title == null
                                        ) {
                                            validator.reportInvalidTag(banner, tag)
                                            false
                                        } else {
                                            if (tag.style.text == null) {
                                                validator.reportInvalidTag(banner, tag)
                                            }
                                            true
                                        }
                                    }
                                )
                                // Layouts with ordinals 1 to 4 turn the whole banner into null, so
                                // downstream receives Success(null) as if there were no banner.
                                1, 2, 3, 4 -> null
                                // Layout 5: a tag without an image URL is reported and removed. A
                                // tag that has an image but uses a template other than the two
                                // square-image ones, or lacks an image width or height, is
                                // reported yet still kept.
                                5 -> banner.copy(
                                    tags = tags.filter { tag: HeaderBannerTag ->
                                        if (tag.imageUrl == null) {
                                            validator.reportInvalidTag(banner, tag)
                                            false
                                        } else {
                                            if (!listOf(
                                                    TagTemplate.SQUARE_IMAGE,
                                                    TagTemplate.SQUARE_IMAGE_WITH_BACKGROUND_BLUR
                                                ).contains(tag.template)
                                            ) {
                                                validator.reportInvalidTag(banner, tag)
                                            } else {
                                                val style = tag.style
                                                if (style.imageHeight == null || style.imageWidth == null) {
                                                    validator.reportInvalidTag(banner, tag)
                                                }
                                            }
                                            true
                                        }
                                    }
                                )
                                else -> throw NoWhenBranchMatchedException()
                            }
                        } else {
                            null
                        }
                        Success(filtered)
                    }
                    is Failure -> result
                }
                (delegate as FlowCollector<Any?>).emit(mapped)
            }
            // Tracks hover, focus and press interactions. Each end event removes the start event
            // it refers to, and the flags are rebuilt from the whole list on every emit. For
            // example, a hover enter and then a press give 2 or 4 = 6, and after the press is
            // released the flags drop back to 2.
            2 -> {
                var flags = 0
                val interaction = value as Interaction
                val interactions = delegate as MutableObjectList<Interaction>
                if (interaction is HoverInteraction.Enter || interaction is FocusInteraction.Focus ||
                    interaction is PressInteraction.Press
                ) {
                    interactions.add(interaction)
                } else if (interaction is HoverInteraction.Exit) {
                    interactions.remove(interaction.enter)
                } else if (interaction is FocusInteraction.Unfocus) {
                    interactions.remove(interaction.focus)
                } else if (interaction is PressInteraction.Release) {
                    interactions.remove(interaction.press)
                } else if (interaction is PressInteraction.Cancel) {
                    interactions.remove(interaction.press)
                }
                val holder = context as InteractionFlagsHolder
                // Flag bits: focused = 1, hovered = 2, pressed = 4
                interactions.forEach { current ->
                    if (current is HoverInteraction.Enter) {
                        flags = flags or 2
                    } else if (current is FocusInteraction.Focus) {
                        flags = flags or 1
                    } else if (current is PressInteraction.Press) {
                        flags = flags or 4
                    }
                }
                // setFlags receives the fresh bit mask built from the list, not a change, so a
                // press that was cancelled clears its bit by simply no longer being in the list.
                holder.state.setFlags(flags)
            }
            // Moves the Animatable to each new offset. It animates only when both the current and
            // target offsets are specified and their y values differ; everything else snaps. A
            // change only in x therefore jumps. The animation is launched in the context scope, so
            // emit does not wait for it to finish.
            3 -> {
                val targetValue = value as Offset
                val animatable = delegate as Animatable<Offset, AnimationVector2D>
                if (animatable.value.isSpecified && targetValue.isSpecified && animatable.value.y != targetValue.y) {
                    (context as CoroutineScope).launch {
                        animatable.animateTo(targetValue)
                    }
                } else {
                    animatable.snapTo(targetValue)
                }
            }
            // Builds the search filter screen from loaded filter options. A Success with null
            // options changes nothing, and loading stays as it was. A Failure clears loading and
            // hands the error to the error handler for the sort-order action.
            4 -> {
                val result = value as Result
                val viewModel = delegate as SearchFilterViewModel
                when (result) {
                    is Success -> {
                        val options = result.value as FilterOptions?
                        if (options != null) {
                            viewModel.setLoading(false)
                            val priceRange = options.priceRange
                            // With no price range in the options, the stored range becomes 0 to 0,
                            // so any criteria price other than 0 falls outside it.
                            viewModel.filtersPriceRange = Pair(priceRange?.min ?: 0.0f, priceRange?.max ?: 0.0f)
                            val criteria = context as Criteria
                            val minPrice = criteria.minPrice?.toFloat()
                            val maxPrice = criteria.maxPrice?.toFloat()
                            // Criteria prices outside the available range fall back to the range bounds
                            val selectedMinPrice = if (minPrice != null) {
                                val rangeStart = viewModel.filtersPriceRange.first
                                if (minPrice <= viewModel.filtersPriceRange.second && rangeStart <= minPrice) {
                                    minPrice
                                } else {
                                    viewModel.filtersPriceRange.first
                                }
                            } else {
                                null
                            }
                            val selectedMaxPrice = if (maxPrice != null) {
                                val rangeStart = viewModel.filtersPriceRange.first
                                if (maxPrice <= viewModel.filtersPriceRange.second && rangeStart <= maxPrice) {
                                    maxPrice
                                } else {
                                    viewModel.filtersPriceRange.second
                                }
                            } else {
                                null
                            }
                            // Method references are captured once here and passed into the
                            // section, switch and button models, so those UI models call back into
                            // this same view model.
                            val onSortingItemSelected = viewModel::onSortingItemSelected
                            val onVisibilityOptionSelected = viewModel::onVisibilityOptionSelected
                            val onPriceRangeChange = viewModel::onPriceRangeChange
                            val onMinTextUpdate = viewModel::onMinTextUpdate
                            val onMaxTextUpdate = viewModel::onMaxTextUpdate
                            val onMinPriceChange = viewModel::onMinPriceChange
                            val onMaxPriceChange = viewModel::onMaxPriceChange
                            val onMinPriceFocused = viewModel::onMinPriceFocused
                            val onMaxPriceFocused = viewModel::onMaxPriceFocused
                            val resetFilters = viewModel::resetFilters
                            val onShowResultClicked = viewModel::onShowResultClicked
                            val refreshPriceData = viewModel::refreshPriceData
                            val sortSection = SortOrderSection(
                                ResourceText(2131887623),
                                options.sortOptions.map { SortOrderItem(it.id, it.label, it.isSelected) },
                                true,
                                onSortingItemSelected
                            )
                            // Visibility options whose key matches no VisibilityFilter entry are
                            // dropped. Each remaining option gets a switch whose change callback
                            // passes the option key and the new checked value.
                            val visibilitySection = VisibilitySection(
                                ResourceText(2131887610),
                                options.visibilityOptions
                                    .filter { option -> VisibilityFilter.entries.any { option.key == it.key } }
                                    .map { option ->
                                        VisibilityItem(
                                            PlainText(option.label),
                                            option.key,
                                            TrailingSwitch(
                                                SwitchDisplayModel(option.isChecked, true, true) { isChecked ->
                                                    onVisibilityOptionSelected(option.key, isChecked)
                                                }
                                            )
                                        )
                                    }
                            )
                            // The price section exists only when the options include a price
                            // range. Both text fields are enabled only when the range count is
                            // above zero.
                            val priceSection = if (priceRange != null) {
                                val minValue = priceRange.min
                                val minField = PriceTextField(
                                    ResourceText(2131887608),
                                    PlainText(formatPrice(minValue)),
                                    StringChangedTracker(
                                        if (selectedMinPrice != null) formatPrice(selectedMinPrice) else formatPrice(priceRange.min),
                                        false,
                                        false
                                    ),
                                    priceRange.count > 0
                                )
                                val maxValue = priceRange.max
                                val maxField = PriceTextField(
                                    ResourceText(2131887607),
                                    PlainText(formatPrice(maxValue)),
                                    StringChangedTracker(
                                        if (selectedMaxPrice != null) formatPrice(selectedMaxPrice) else formatPrice(maxValue),
                                        false,
                                        false
                                    ),
                                    priceRange.count > 0
                                )
                                PriceSection(
                                    ResourceText(2131887611), priceRange.count, minValue, priceRange.max,
                                    selectedMinPrice, selectedMaxPrice, minField, maxField, true, onPriceRangeChange,
                                    onMinTextUpdate, onMaxTextUpdate, onMinPriceChange, onMaxPriceChange,
                                    onMinPriceFocused, onMaxPriceFocused, refreshPriceData
                                )
                            } else {
                                null
                            }
                            // The show-results label is a formatted resource filled with the
                            // result count from these options.
                            val showResultText = FormattedResourceText(2131887622, intArrayOf(options.resultCount))
                            val resetButton = SecondaryButtonDisplayModel(
                                ButtonStyle.TEXT, ResourceText(2131887599), null, null, false, true, resetFilters, 60
                            )
                            val showResultButton = PrimaryButtonDisplayModel(
                                ButtonStyle.FILLED_BRAND_COLORED, showResultText, null, false, true, onShowResultClicked, 60
                            )
                            val bottomBar = FilterBottomBar(resetButton, showResultButton, true, true)
                            val update = SearchFilterUpdate(
                                SearchFilterContent(sortSection, visibilitySection, priceSection, bottomBar)
                            )
                            // update applies the new content atomically to the view model's state
                            // flow, so a concurrent update is not lost.
                            viewModel.state.update { it.withContent(update) }
                        }
                    }
                    is Failure -> {
                        val error = result.error as AppError
                        viewModel.setLoading(false)
                        val current = viewModel.uiState.value as ScreenState
                        viewModel.errorHandler.handleError(current, error, SearchFilterAction.SHOW_SORT_ORDER_ITEMS)
                    }
                }
            }
            // Emits the keys of the records in order. Each key must be a Long, or the cast throws.
            5 -> {
                val records = value as List<KeyedRecord>
                val collector = delegate as FlowCollector<Any?>
                val keys = records.map { it.key as Long }
                collector.emit(keys)
            }
            // Drives a view-based ripple. A press lazily creates and attaches the ripple
            // container, asks it for a host view for this instance and adds the ripple with the
            // current colour and pressed alpha. Release and cancel remove the ripple from the
            // stored host view, if there is one. Every other interaction goes to the state layer,
            // using the context scope.
            6 -> {
                val interaction = value as Interaction
                val instance = delegate as AndroidRippleIndicationInstance
                if (interaction is PressInteraction.Press) {
                    var rippleContainer = instance.rippleContainer
                    if (rippleContainer == null) {
                        rippleContainer = createAndAttachRippleContainerIfNeeded(instance.view)
                        instance.rippleContainer = rippleContainer
                    }
                    val rippleHostView = rippleContainer.getRippleHostView(instance)
                    rippleHostView.addRipple(
                        interaction, instance.bounded, instance.rippleSize, instance.rippleRadius,
                        instance.color.value, instance.rippleAlpha.value.pressedAlpha, instance.onInvalidateRipple
                    )
                    // The host view is stored so that a later release or cancel can find the
                    // ripple added here.
                    instance.rippleHostView = rippleHostView
                } else if (interaction is PressInteraction.Release) {
                    instance.rippleHostView?.removeRipple()
                } else if (interaction is PressInteraction.Cancel) {
                    instance.rippleHostView?.removeRipple()
                } else {
                    instance.stateLayer.handleInteraction(interaction, context as CoroutineScope)
                }
            }
            // Drives a node-based ripple. Presses that arrive before the node has a valid size are
            // queued in pendingInteractions instead of drawn. Other interactions use a state layer
            // created on first need.
            7 -> {
                val interaction = value as Interaction
                val node = delegate as RippleNode
                if (interaction is PressInteraction) {
                    if (node.hasValidSize) {
                        node.handlePressInteraction(interaction)
                    } else {
                        node.pendingInteractions.add(interaction)
                    }
                } else {
                    var stateLayer = node.stateLayer
                    if (stateLayer == null) {
                        stateLayer = StateLayer(node.rippleAlpha, node.bounded)
                        // Draw is invalidated when the state layer is first created, so the node
                        // redraws with the new layer.
                        node.invalidateDraw()
                        node.stateLayer = stateLayer
                    }
                    stateLayer.handleInteraction(interaction, context as CoroutineScope)
                }
            }
            // Wraps the received list in a Result through the repository's runAsResult on
            // Dispatchers.Default and emits that Result.
            8 -> {
                val entities = value as List<*>
                val collector = delegate as FlowCollector<Any?>
                val repository = context as ConsentRepository
                collector.emit(repository.runAsResult(Dispatchers.Default) { entities })
            }
            // Maps each stored consent to a service by its type's ordinal and parses its string
            // value with toBoolean, which is true only for "true" in any letter case. Ordinal 12
            // maps to no service and is removed in the next step. Any ordinal above 12 throws
            // NoWhenBranchMatchedException.
            9 -> {
                val consents = value as List<ConsentEntity>
                // associate keeps the last entry for a key, so if two consents map to the same
                // service, the later one in the list wins.
                val servicesEnabled = consents.associate { consent ->
                    val service = when (consent.type.ordinal) {
                        0 -> ConsentService.ADJUST
                        1 -> ConsentService.APPLE_SIGN_IN
                        2 -> ConsentService.FACEBOOK_CONNECT
                        3 -> ConsentService.FIREBASE_ANALYTICS
                        4 -> ConsentService.FIREBASE_CLOUD_MESSAGING
                        5 -> ConsentService.FIREBASE_CRASHLYTICS
                        6 -> ConsentService.FIREBASE_REMOTE_CONFIG
                        7 -> ConsentService.GOOGLE_ADS
                        8 -> ConsentService.GOOGLE_SIGN_IN
                        9 -> ConsentService.ITERABLE
                        10 -> ConsentService.PEPPER_OCULAR
                        11 -> ConsentService.WELREZO
                        12 -> null
                        else -> throw NoWhenBranchMatchedException()
                    }
                    service to consent.value.toBoolean()
                }
                // Drops the entry with a null service key and keeps the rest as a map of services
                // to their enabled state.
                val enabled = servicesEnabled.mapNotNull { (service, isEnabled) ->
                    if (service != null) service to isEnabled else null
                }.toMap()
                (delegate as FlowCollector<Any?>).emit(Success(enabled))
            }
            // Maps a loaded profile entity through the profile mapper. A Success holding null
            // stays Success(null), and a Failure passes through unchanged.
            10 -> {
                val result = value as Result
                val collector = delegate as FlowCollector<Any?>
                val mapped = when (result) {
                    is Success -> {
                        val profile = result.value as ProfileEntity?
                        Success(if (profile == null) null else (context as ProfileMapper).map(profile))
                    }
                    is Failure -> result
                }
                collector.emit(mapped)
            }
            // Builds the app icon list from the user state and the icon currently in use, held in
            // context. A Failure is passed to the error handler for the icon-list action and the
            // content is left unchanged.
            11 -> {
                val result = (value as ResultState).result as Result
                val viewModel = delegate as SolroLixViewModel
                when (result) {
                    is Success -> {
                        val user = result.value as UserState
                        val state = viewModel.state
                        val current = viewModel.uiState.value as ScreenState
                        val onIconClicked = viewModel::onSolroLixClicked
                        val onDisabledIconClicked = viewModel::onDisabledSolroLixClicked
                        // The icon definitions are fixed and ordered, and the list on screen keeps
                        // this order. Each definition pairs an icon resource and a label resource
                        // with an alias, the tier it needs and a string key.
                        val icons = listOf(
                            SolroLixDefinition(2131689478, 2131886399, ManifestAliasId.Dark, TierLevel.DEFAULT, "custom_app_icon_default"),
                            SolroLixDefinition(2131689491, 2131886400, ManifestAliasId.Light, TierLevel.DEFAULT, "custom_app_icon_light"),
                            SolroLixDefinition(2131689500, 2131886401, ManifestAliasId.Silver, TierLevel.LEVEL_1, "custom_app_icon_tier1_default"),
                            SolroLixDefinition(2131689502, 2131886402, ManifestAliasId.SilverMascot, TierLevel.LEVEL_1, "custom_app_icon_tier1_mascot"),
                            SolroLixDefinition(2131689484, 2131886403, ManifestAliasId.DealMinded, TierLevel.LEVEL_1, "custom_app_icon_tier1_dealMinded"),
                            SolroLixDefinition(2131689487, 2131886404, ManifestAliasId.Gold, TierLevel.LEVEL_2, "custom_app_icon_tier2_default"),
                            SolroLixDefinition(2131689489, 2131886405, ManifestAliasId.GoldMascot, TierLevel.LEVEL_2, "custom_app_icon_tier2_mascot"),
                            SolroLixDefinition(2131689474, 2131886406, ManifestAliasId.Chilling, TierLevel.LEVEL_2, "custom_app_icon_tier2_chilling"),
                            SolroLixDefinition(2131689482, 2131886407, ManifestAliasId.DealDetective, TierLevel.LEVEL_2, "custom_app_icon_tier2_dealDetective"),
                            SolroLixDefinition(2131689496, 2131886408, ManifestAliasId.Platinum, TierLevel.LEVEL_3, "custom_app_icon_tier3_default"),
                            SolroLixDefinition(2131689498, 2131886409, ManifestAliasId.PlatinumMascot, TierLevel.LEVEL_3, "custom_app_icon_tier3_mascot"),
                            SolroLixDefinition(2131689476, 2131886410, ManifestAliasId.Cool, TierLevel.LEVEL_3, "custom_app_icon_tier3_cool"),
                            SolroLixDefinition(2131689472, 2131886411, ManifestAliasId.Awesome, TierLevel.LEVEL_3, "custom_app_icon_tier3_awesome"),
                            SolroLixDefinition(2131689504, 2131886412, ManifestAliasId.Tight, TierLevel.LEVEL_3, "custom_app_icon_tier3_tight")
                        )
                        val items = buildList {
                            // Only a logged-in user has a tier. A guest gives null, and a
                            // logged-in user without a tier also ends up with a null tier level.
                            val userTier = when (user) {
                                is LoggedInUser -> user.tier
                                GuestUser -> null
                            }
                            val userTierLevel = userTier?.level
                            for (icon in icons) {
                                val aliasId = icon.aliasId
                                val isSelected = aliasId == context as ManifestAliasId
                                val tier = icon.tier
                                // Guests only see the default icons and the one in use
                                if (userTierLevel != null || tier == TierLevel.DEFAULT || isSelected) {
                                    val isUnlocked = if (userTierLevel != null) {
                                        // An icon is unlocked when its tier level is at or below
                                        // the user's tier level. Without a user tier level, only
                                        // DEFAULT-tier icons are unlocked.
                                        tier.level <= userTierLevel.level
                                    } else {
                                        tier == TierLevel.DEFAULT
                                    }
                                    // An unlocked icon that is already selected gets no click
                                    // action. An unlocked icon that is not selected switches the
                                    // icon. A locked icon calls the disabled-click callback.
                                    val onClick = if (isUnlocked) {
                                        if (!isSelected) onIconClicked else null
                                    } else {
                                        onDisabledIconClicked
                                    }
                                    val dataHolder = SolroLixItemDisplayModel.Icon.DataHolder(aliasId, icon.key)
                                    val image = ResourceImage(icon.iconRes, null, null, null, 14)
                                    val radioButton = RadioButtonDisplayModel(4, isSelected, isUnlocked)
                                    val trailing = TrailingRadioButton(
                                        radioButton,
                                        TrailingAlignment.START,
                                        if (onClick != null) {
                                            { onClick(dataHolder) }
                                        } else {
                                            null
                                        }
                                    )
                                    add(SolroLixItemDisplayModel.Icon(dataHolder, image, icon.labelRes, null, isUnlocked, trailing))
                                }
                            }
                        }
                        // The header shows the points from the user state, and the content
                        // replaces the screen's content in one assignment.
                        val header = SolroLixHeader(user.points)
                        state.value = current.withContent(SolroLixContent(items.toImmutableList(), header))
                    }
                    is Failure -> {
                        val error = result.error as AppError
                        val current = viewModel.uiState.value as ScreenState
                        viewModel.errorHandler.handleError(current, error, SolroLixAction.SHOW_CUSTOM_APP_ICON_LIST)
                    }
                }
            }
            12 -> emitConsents(value)
            // Shows one fragment in the account container on every emit, replacing whatever was
            // there. Loading wins over everything else, and any user who is not logged in sees the
            // logged-out fragment. A logged-in user sees the welcome fragment only while the
            // account fragment has not yet been shown.
            13 -> {
                val pair = value as Pair<*, *>
                val user = pair.first as UserState
                val destination = (pair.second as ScreenState).destination as AccountDestination
                val isLoading = destination == AccountDestinationLoading
                val host = delegate as AccountScreenHost
                if (isLoading) {
                    host.fragmentManager.beginTransaction()
                        .replace(2131297000, AccountLoadingFragment(), null)
                        .commit()
                } else if (user !is LoggedInUser) {
                    host.fragmentManager.beginTransaction()
                        .replace(2131297000, AccountLoggedOutFragment(), null)
                        .commit()
                } else {
                    // The welcome check matters only for logged-in users that are not loading. Any
                    // other destination leads straight to the account fragment.
                    val isWelcome = destination == AccountDestinationWelcome
                    val accountShown = context as Ref.BooleanRef
                    if (isWelcome && !accountShown.element) {
                        host.fragmentManager.beginTransaction()
                            .replace(2131297000, AccountWelcomeFragment(), null)
                            .commit()
                    } else {
                        host.fragmentManager.beginTransaction()
                            .replace(2131297000, AccountFragment(), null)
                            .commit()
                        // Once the account fragment has been shown, the shared Ref stays true, so
                        // a later welcome destination for the same collector shows the account
                        // fragment again instead of the welcome.
                        accountShown.element = true
                    }
                }
            }
            14 -> emitHeaderBanner(value)
            15 -> emitSponsoredItems(value)
            16 -> emitTierLevels(value)
            17 -> emitActivityItems(value)
            18 -> emitCatchingDownstream(value)
            19 -> emitTransformed(value)
            20 -> emitUntilMatch(value)
            21 -> emitMatchingEvent(value)
            22 -> emitWhileActive(value)
            // Forwards each new constraints state to the listener, together with the spec it
            // belongs to.
            23 -> {
                val constraintsState = value as ConstraintsState
                val spec = context as ConstraintSpec
                (delegate as ConstraintsListener).onConstraintsChanged(spec, constraintsState)
            }
            24 -> emitItemResult(value)
            25 -> emitStoredSetting(value)
            26 -> onResultState(value as ResultState)
            27 -> emitAdRequest(value)
            28 -> emitQueries(value)
            else -> {
                // Every kind not listed above lands here and treats the value as a thread detail
                // event. handleEvent runs on the view model's dispatcher, and its result is
                // emitted downstream.
                val event = value as ThreadDetailEvent
                val collector = delegate as FlowCollector<Any?>
                val viewModel = context as ThreadDetailViewModel
                collector.emit(withContext(viewModel.dispatcher) { viewModel.handleEvent(event) })
            }
        }
    }
}
