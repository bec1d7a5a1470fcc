/*
 * Drives a thread list screen: it restores criteria, flags and vote-prompt data from a
 * SavedStateHandle, builds a ThreadListLoader with visibility and sponsored-ad helpers, and
 * exposes screen state, toasts and one-off commands as LiveData. UI callbacks either set a command
 * event directly or launch a handler coroutine in viewModelScope on the io dispatcher and return
 * at once. updateCriteria is where the loader is told to load and where the new criteria is
 * written back to saved state. Property initializers run in declaration order before init, so the
 * tracker and loader already exist when init calls updateCriteria; onCleared destroys the
 * sponsored ads this class holds.
 */
package app.threadlist

import adhelpers.AdHelper
import adloading.AdLoader
import adrequests.AdRequestFactory
import app.ads.display.AdDataHolder
import ads.AdManager
import alerts.AlertPreferences
import alerts.KeywordAlertRepository
import analytics.AnalyticsDispatcher
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import attachments.AttachmentTypeProvider
import banners.BannerDataHolder
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.pelnono.presentation.base.PepperTextAlign
import com.pelnono.presentation.bottomsheet.lorreza.LorreZaData
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.model.Destination
import com.pelnono.presentation.thread.ThreadType
import commands.OpenComments
import app.navigation.events.OpenDestination
import commands.ShowInfoBottomSheet
import commands.ShowVotePrompt
import app.coroutines.CoroutineDispatcherProvider
import editing.EditKeywordHandler
import feedcontrol.FeedController
import feeds.FeedControllerFactory
import app.feed.FeedRepository
import holders.SponsoredThreadDataHolder
import app.threaddetail.display.ThreadDataHolder
import app.threaddetails.ThreadInteractor
import app.feed.viewholder.EditDraraLixActivityResultHandler
import keywords.KeywordRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import legacyanalytics.DeprecatedAnalyticsHelper
import listcomponents.resolveAvailableListComponents
import listconfig.ListConfiguration
import listing.ListingPreferences
import repository.ListingRepository
import logging.Logger2
import logging.LogCategory
import app.mapping.ThreadMapper
import app.ui.toCommandEvent
import navigation.DialogNavigator
import navigation.ListNavigator
import app.threaddetail.display.Detail
import origins.TrackingOrigin
import resources.ResourceProvider
import savedstate.getRequired
import session.UserSession
import app.sponsored.SponsoredThreadTrafficker
import sponsoring.SponsoredThreadTraffickerFactory
import text.CriteriaAction
import text.PlainMessage
import app.display.model.PlainString
import app.display.model.TextModel
import app.thread.ThreadRepository
import analytics.AnalyticsEvent
import analytics.AnalyticsEventType
import tracking.AnalyticsKey
import visibility.ItemVisibilityTracker
import voteprompts.LorreZaRepository
import votehelpers.LorreZaHelper
import voting.VoteSource

class ThreadListViewModel2(
  private val savedStateHandle: SavedStateHandle,
  val coroutineDispatcherProvider: CoroutineDispatcherProvider,
  val userSession: UserSession,
  threadListLoaderFactory: androidx.appcompat.widget.A1_2,
  feedControllerFactory: FeedControllerFactory,
  sponsoredThreadTraffickerFactory: SponsoredThreadTraffickerFactory,
  val analyticsDispatcher: AnalyticsDispatcher,
  val threadRepository: ThreadRepository,
  val interactor: ThreadInteractor,
  val keywordRepository: KeywordRepository,
  val draraLixRepository: KeywordAlertRepository,
  val listingRepository: ListingRepository,
  val listingPreferences: ListingPreferences,
  val dialogNavigator: DialogNavigator,
  val eventLogger: com.facebook.a_2,
  val resourceProvider: ResourceProvider,
  val editKeywordHandler: EditKeywordHandler,
  val feedRepository: FeedRepository,
  val lorreZaRepository: LorreZaRepository,
  val editDraraLixActivityResultHandler: EditDraraLixActivityResultHandler,
  val lorreZaHelper: LorreZaHelper,
  val listNavigator: ListNavigator,
  val adManager: AdManager,
  val adHelper: AdHelper,
  val threadMapper: ThreadMapper,
  val deprecatedAnalyticsHelper: DeprecatedAnalyticsHelper,
  listConfiguration: ListConfiguration,
  attachmentTypeProvider: AttachmentTypeProvider,
) : ViewModel() {

  private var pendingKeyword: String? = null

  /**
   * Typed as Any; init sets RestoredState or DefaultState, and onBottomSheetVisibilityChanged
   * compares the current value against InitialLoading.
   */
  private val mutableScreenState = MutableLiveData<Any>()
  val screenState: LiveData<Any> = mutableScreenState
  /**
   * Filled by updateCriteria with postValue, so toasts may be posted from any thread.
   */
  private val mutableToasts = MutableLiveData<CriteriaNameToast>()
  val toasts: LiveData<CriteriaNameToast> = mutableToasts
  /**
   * The callbacks assign commands with setValue, which LiveData only allows on the main thread, so
   * every method that writes here must be called from the main thread.
   */
  private val mutableCommands = androidx.lifecycle.MediatorLiveData<Any>(1)
  val commands: androidx.lifecycle.MediatorLiveData<Any> = mutableCommands

  private val seenItemIds = mutableSetOf<Long>()
  private val visibleItemIds = mutableSetOf<Long>()

  /**
   * Null when nothing was saved under the key, as on a first launch.
   */
  private var lorreZaData: LorreZaData? =
      savedStateHandle.get<LorreZaData>(STATE_KEY_VOTE_PROMPT_DATA)
  private var lorreZaClickoutTimestamp: Long? =
    savedStateHandle.get<Long>(STATE_KEY_VOTE_PROMPT_CLICKOUT_TIMESTAMP)

  /**
   * Built with viewModelScope so any coroutines it starts are cancelled when the view model is
   * cleared.
   */
  private val feedController: FeedController =
    feedControllerFactory.create(viewModelScope, ThreadListCallback(this, 0))
  /**
   * Declared before threadListLoader on purpose: the loader receives this tracker, and a later
   * declaration would hand it a not-yet-initialized value.
   */
  private val visibilityTracker =
    ItemVisibilityTracker(ThreadListCallback(this, 1), ThreadListListener(this, 0), null, 3)
  /**
   * Each as cast throws if the factory field holds another type. This instance owns the loadedAds
   * map used by onSponsoredThreadVisible, onSponsoredThreadPerformClick and onCleared; the loader
   * below gets a separate instance.
   */
  private val sponsoredThreadTrafficker = SponsoredThreadTrafficker(
    viewModelScope,
    sponsoredThreadTraffickerFactory.context as Context,
    sponsoredThreadTraffickerFactory.dispatcherProvider as CoroutineDispatcherProvider,
    sponsoredThreadTraffickerFactory.adRequestFactory as AdRequestFactory,
    sponsoredThreadTraffickerFactory.draraLixRepository as KeywordAlertRepository,
    sponsoredThreadTraffickerFactory.alertPreferences as AlertPreferences,
  )

  /**
   * Defaults to false on a fresh start; updateCriteria keeps this field and its saved-state entry
   * in step.
   */
  private var askForHistoryItem: Boolean =
    savedStateHandle.get<Boolean>(STATE_KEY_ASK_FOR_HISTORY_ITEM) ?: false
  /**
   * Falls back to NO_VALUE when no name was saved; it is passed as the screen name for every
   * OpenDestination and analytics event sent from here.
   */
  private var analyticsScreenName: String =
    savedStateHandle.get<String>(STATE_KEY_ANALYTICS_SCREEN_NAME) ?: NO_VALUE
  /**
   * Forwarded to DisplayThread in init and overwritten with the action label in onCriteriaChanged;
   * updateCriteria does not write it back to saved state.
   */
  private var extraTrackingInformation: String? =
    savedStateHandle.get<String>(STATE_KEY_EXTRA_TRACKING_INFORMATION)

  /**
   * Must be initialized before init runs, because the restore branch calls updateCriteria, which
   * calls threadListLoader.load. The loader gets callbacks bound to this view model, including
   * onEachContent and onSubscribeToKeyword.
   */
  private val threadListLoader: ThreadListLoader = run {
    val nestedTraffickerFactory = threadListLoaderFactory.c as SponsoredThreadTraffickerFactory
    ThreadListLoader(
      viewModelScope,
      threadListLoaderFactory.a as CoroutineDispatcherProvider,
      threadListLoaderFactory.b as AdLoader,
      SponsoredThreadTrafficker(
        viewModelScope,
        nestedTraffickerFactory.context as Context,
        nestedTraffickerFactory.dispatcherProvider as CoroutineDispatcherProvider,
        nestedTraffickerFactory.adRequestFactory as AdRequestFactory,
        nestedTraffickerFactory.draraLixRepository as KeywordAlertRepository,
        nestedTraffickerFactory.alertPreferences as AlertPreferences,
      ),
      threadListLoaderFactory.d as com.facebook.a_2,
      threadListLoaderFactory.t as com.facebook.a_2,
      threadListLoaderFactory.u as ListConfiguration,
      threadListLoaderFactory.v as UserSession,
      visibilityTracker,
      ThreadListListener(this, 1),
      ThreadListLoadAction(this, null),
      ThreadListCallback(this, 2),
      this::onEachContent,
      ThreadListCallback(this, 3),
      this::onSubscribeToKeyword,
    )
  }

  /**
   * Assigned on both init branches before any other member can read it, then replaced on each
   * updateCriteria call.
   */
  lateinit var criteria: Criteria

  init {
    // Criteria saved by updateCriteria() takes precedence over the default one
    if (savedStateHandle.contains(STATE_CRITERIA)) {
      criteria = savedStateHandle.getRequired<Criteria>(STATE_CRITERIA)
      val components = resolveAvailableListComponents(listConfiguration, criteria)
      // Restore path: the list components come from the saved criteria, and updateCriteria reloads
      // with shouldCancelLoadMore true.
      mutableScreenState.value = RestoredState(components)
      updateCriteria(criteria, askForHistoryItem, null, true)
    } else {
      // This branch does not call updateCriteria, so STATE_CRITERIA stays unset until a criteria
      // change is handled.
      criteria = savedStateHandle.getRequired<Criteria>(STATE_DEFAULT_CRITERIA)
      val threadId = savedStateHandle.get<Long>(STATE_THREAD_ID)
      val threadTypeId = savedStateHandle.get<Long>(STATE_THREAD_TYPE_ID)
      val tabToDisplay = savedStateHandle.get<String>(STATE_TAB_TO_DISPLAY_BOTTOM_SHEET_OR_SCROLL)
      val components = resolveAvailableListComponents(listConfiguration, criteria)
      mutableScreenState.value = DefaultState(components)
      // Opens a thread only when both ids were passed and the criteria's tab key equals the saved
      // tab string; a null tab key with no saved tab string also matches, since null == null.
      if (threadId != null && threadTypeId != null) {
        if (criteria.tab?.key == tabToDisplay) {
          val type = ThreadType.m(threadTypeId)
          mutableCommands.value = DisplayThread(threadId, type, extraTrackingInformation)
        }
      }
    }
  }

  /**
   * Unlike the launch-based callbacks, the caller suspends until handlePerformedAction has
   * finished on the io dispatcher.
   */
  suspend fun performThreadAction(origin: TrackingOrigin, action: ThreadAction) {
    withContext(coroutineDispatcherProvider.io) {
      handlePerformedAction(origin, action)
    }
  }

  /**
   * forEach finishes destroying every ad before also clears the map, so no destroyed ad stays
   * reachable by id.
   */
  override fun onCleared() {
    sponsoredThreadTrafficker.loadedAds.forEach { (_, ad) -> ad.destroy() }
      .also { sponsoredThreadTrafficker.loadedAds.clear() }
  }


  fun onSponsoredThreadVisible(dataHolder: SponsoredThreadDataHolder) {
    // Uses viewModelScope, so a pending fetch is dropped when the view model is cleared.
    sponsoredThreadTrafficker.fetchSponsoredThread(
      viewModelScope,
      dataHolder.id,
      dataHolder.adUnitId
    )
  }

  fun onThreadClicked(dataHolder: ThreadDataHolder) {
    // Fire-and-forget: the click handler runs on io, and this method returns before it finishes.
    viewModelScope.launch(coroutineDispatcherProvider.io) {
      handleThreadClick(dataHolder)
    }
  }

  fun onThreadShared(dataHolder: ThreadDataHolder) {
    viewModelScope.launch(coroutineDispatcherProvider.io) {
      handleThreadShare(dataHolder)
    }
  }

  fun onCriteriaChanged(action: CriteriaAction) {
    // A new criteria is derived from the current one, so successive actions build on each other.
    val newCriteria = criteria.reduce(action)
    Logger2.d(
      LogCategory.THREAD_LIST,
      "ThreadListViewModel",
      "VM ${this.hashCode()} updated criteria $criteria to $newCriteria"
    )
    // The action's label becomes the tracking extra; a null flag keeps the current
    // askForHistoryItem, e.g. with the field true and flag() returning null, true is passed on.
    extraTrackingInformation = action.label()
    updateCriteria(newCriteria, action.flag() ?: askForHistoryItem, null, false)
  }


  fun onBottomSheetVisibilityChanged(visible: Boolean) {
    // Ignored unless the screen state is InitialLoading at the moment of the call.
    if (mutableScreenState.value is InitialLoading) {
      viewModelScope.launch(coroutineDispatcherProvider.io) { handleBottomSheetVisibility(visible) }
    }
  }

  fun onThreadCommentsClicked(dataHolder: ThreadDataHolder) {
    val commentsLink = dataHolder.commentsLink
    // A null or empty link returns early: no tracking coroutine is launched and no command is
    // emitted.
    if (commentsLink.isNullOrEmpty()) return

    viewModelScope.launch(coroutineDispatcherProvider.io) {
      handleThreadComments(dataHolder)
    }

    // Set after the launch, but the io coroutine runs independently, so nothing orders the handler
    // against the command.
    mutableCommands.value = toCommandEvent(OpenComments(commentsLink, false))
  }

  fun onAdHidden(dataHolder: AdDataHolder) {
    // dispatchAction launches its own coroutine, so HIDE_AD and handleAdHidden run as two
    // independent io coroutines with no ordering between them.
    dispatchAction(ThreadAction.HIDE_AD)

    viewModelScope.launch(coroutineDispatcherProvider.io) {
      handleAdHidden()
    }
  }

  fun onThreadDismissed(dataHolder: ThreadDataHolder) {
    viewModelScope.launch(coroutineDispatcherProvider.io) {
      handleThreadDismiss(dataHolder)
    }
  }

  fun onListBannerClicked(dataHolder: BannerDataHolder) {
    val destination = dataHolder.destination
    // Without a destination only a warning is logged, yet handleBannerClick is still launched
    // below.
    if (destination != null) {
      mutableCommands.value = toCommandEvent(
        OpenDestination(
          destination,
          "banner_list",
          analyticsScreenName,
          null,
        )
      )
    } else {
      Logger2.w(
        LogCategory.LEGACY_KT,
        "ThreadListViewModel",
        "onListBannerClicked() destination is missing on banner ${dataHolder.hash}"
      )
    }

    viewModelScope.launch(coroutineDispatcherProvider.io) {
      handleBannerClick(data = dataHolder)
    }
  }

  fun onListBannerLinkClicked(dataHolder: BannerDataHolder) {
    // Nothing is launched when the banner has no click-tracking pixel URL.
    dataHolder.bannerOnClickTrackingPixelUrl?.let { pixelUrl ->
      viewModelScope.launch(coroutineDispatcherProvider.io) {
        handleBannerLink(pixelUrl)
      }
    }
  }

  fun onThreadSuggestionClicked(destination: Destination, suggestedText: TextModel) {
    // Navigation is emitted at once on the calling thread; the suggestion handling follows on io.
    mutableCommands.value = toCommandEvent(
      OpenDestination(
        destination,
        "thread_suggestion",
        analyticsScreenName,
        null,
      )
    )
    viewModelScope.launch(coroutineDispatcherProvider.io) {
      handleSuggestionClick(suggestedText)
    }
  }

  fun onSponsoredThreadPerformClick(dataHolder: SponsoredThreadDataHolder) {
    // Looks up the ad that sponsoredThreadTrafficker stored under this id; a missing entry yields
    // null and takes the error branch, so no click is performed.
    val ad =
      sponsoredThreadTrafficker.loadedAds[dataHolder.id]
        as NativeCustomFormatAd?
    if (ad != null) {
      ad.performClick("THREAD_ID")
    } else {
      Logger2.e(
        LogCategory.SPONSORED_THREAD,
        "SponsoredThreadTrafficker",
        "performClick() unknown sponsoredItemId " + dataHolder.id,
        null,
      )
    }
  }

  fun onSponsoredThreadHeaderClicked(dataHolder: SponsoredThreadDataHolder) {
    mutableCommands.value = toCommandEvent(
      OpenDestination(
        dataHolder.destination,
        "sponsored_thread_header_info",
        analyticsScreenName,
        null,
      )
    )
  }

  fun onTemperatureInfoClicked(dataHolder: ThreadDataHolder) {
    // The analytics event is sent before the bottom sheet command is emitted.
    analyticsDispatcher.dispatch(
      AnalyticsEvent(
        type = AnalyticsEventType.TEMPERATURE_BOTTOM_SHEET_SCREEN_VIEW,
        attributes = mapOf(
          AnalyticsKey.THREAD_ID to dataHolder.id.toString(),
          AnalyticsKey.THREAD_TYPE_ID to dataHolder.type.toString()
        ),
        screenName = analyticsScreenName,
      )
    )

    mutableCommands.value = toCommandEvent(
      ShowInfoBottomSheet(
        PlainMessage(2131887863),
        PlainMessage(2131887849),
        PepperTextAlign.CENTER,
        null,
        null,
      )
    )
  }

  fun onThreadLinkOpened(dataHolder: ThreadDataHolder) {
    viewModelScope.launch(coroutineDispatcherProvider.io) {
      handleLinkOpened(dataHolder)
    }
  }

  fun onThreadActionClicked(dataHolder: ThreadDataHolder) {
    // Nothing happens when the data holder has no key; otherwise that key is passed to the
    // handler.
    dataHolder.key?.let {
      viewModelScope.launch(coroutineDispatcherProvider.io) {
        handleThreadAction(dataHolder, it)
      }
    }
  }

  fun onDestinationSelected(dataHolder: Detail) {
    // Reuses the suggestion path, so the destination opens with the "thread_suggestion" source; a
    // null destination does nothing.
    dataHolder.destination?.let { destination ->
      onThreadSuggestionClicked(destination, dataHolder.suggestion)
    }
  }

  fun onKeywordSubscribed(dataHolder: Detail) {
    // An event is dispatched only when an impression pixel URL is present.
    dataHolder.impressionTrackingPixelUrl?.let { impressionTrackingPixelUrl ->
      analyticsDispatcher.dispatch(
        AnalyticsEvent(
          impressionTrackingPixelUrl = impressionTrackingPixelUrl,
          screenName = analyticsScreenName,
        )
      )
    }
  }

  /**
   * Starts the load first, then launches handleCriteriaUpdate, posts a toast when the criteria has
   * a name, and finally persists criteria and flag to saved state and the fields. maybeThreadId is
   * only passed on to the loader.
   */
  fun updateCriteria(
    criteria: Criteria,
    askForHistoryItem: Boolean,
    maybeThreadId: Long?,
    shouldCancelLoadMore: Boolean
  ) {
    threadListLoader.load(criteria, askForHistoryItem, maybeThreadId, shouldCancelLoadMore)

    viewModelScope.launch(coroutineDispatcherProvider.io) {
      handleCriteriaUpdate()
    }

    val name = criteria.name
    if (name != null) {
      mutableToasts.postValue(CriteriaNameToast(PlainString(name)))
    }

    // Writing here makes init take the restore branch with this criteria after the process is
    // recreated.
    savedStateHandle[STATE_CRITERIA] = criteria
    savedStateHandle[STATE_KEY_ASK_FOR_HISTORY_ITEM] = askForHistoryItem
    this.criteria = criteria
    this.askForHistoryItem = askForHistoryItem
  }

  /**
   * Returns immediately; the action is handled on the io dispatcher.
   */
  fun dispatchAction(action: ThreadAction) {
    viewModelScope.launch(coroutineDispatcherProvider.io) {
      handleDispatch(action)
    }
  }

  fun onVoteClicked(thread: ThreadDataHolder, voteSource: VoteSource) {
    // The vote prompt command is emitted before the vote itself is handled on io.
    mutableCommands.value = toCommandEvent(ShowVotePrompt())
    viewModelScope.launch(
      coroutineDispatcherProvider.io
    ) {
      handleVote(thread.id, ThreadAction.VOTE, thread.type, thread.threadTitle, voteSource, thread.userVote, thread.threadLink)
    }
  }

  /**
   * Saved-state keys. Default criteria, thread id, thread type id and tab are only read here;
   * criteria and askForHistoryItem are also written by updateCriteria.
   */
  companion object {
    private const val STATE_KEY_ASK_FOR_HISTORY_ITEM = "state:ask_for_history_item"
    private const val STATE_KEY_ANALYTICS_SCREEN_NAME = "state:analytics_screen_name"
    private const val STATE_CRITERIA = "state:criteria"
    private const val STATE_DEFAULT_CRITERIA = "state:default_criteria"
    private const val STATE_THREAD_ID = "state:thread_id"
    private const val STATE_THREAD_TYPE_ID = "state:thread_type_id"
    private const val STATE_TAB_TO_DISPLAY_BOTTOM_SHEET_OR_SCROLL = "state:tab_to_display_bottom_sheet_or_scroll"

    private const val STATE_KEY_VOTE_PROMPT_DATA = "state:vote_prompt_data"
    private const val STATE_KEY_VOTE_PROMPT_CLICKOUT_TIMESTAMP = "state:vote_prompt_clickout_timestamp"

    const val STATE_KEY_EXTRA_TRACKING_INFORMATION = "state:extra_tracking_information"
    /**
     * Stands in for a missing analytics screen name.
     */
    const val NO_VALUE = "no_value"
  }
}
