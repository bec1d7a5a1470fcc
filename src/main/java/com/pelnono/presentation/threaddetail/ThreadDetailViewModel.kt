/*
 * Backs the thread detail screen by keeping its state in a SavedStateHandle, turning taps into
 * one-shot events on `events`, and passing loading work to `controller` and to block objects
 * launched on the main dispatcher. On creation, init reads either the "state:" keys written by an
 * earlier load, and then restores and reloads the thread, or the "state:default_" keys, and then
 * only shows InitialState. `loadThread` emits any CSAT event, asks the controller to load, and
 * writes the "state:" keys, so a recreated instance takes the restore path. The controller gets
 * blocks built around this instance, and `viewState` moves through InitialState or RestoredState
 * to LoadedState or ErrorState. `onThreadUpdate`, `showComments` and `onLoadingChanged` act only
 * once it is a LoadedState.
 */
package com.pelnono.presentation.threaddetail

import account.AccountManager
import account.HideAdUseCase
import adholders.AppAdDataHolder
import analytics.AnalyticsDispatcher
import analyticsevents.AnalyticsAction
import analytics.AnalyticsEvent
import analyticsevents.AnalyticsProperty
import analytics.AnalyticsHelper
import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import appads.AppAdsRepository
import com.pelnono.analytics.model.OcularContext
import com.pelnono.presentation.base.PepperTextAlign
import com.pelnono.presentation.comment.CommentSortBy
import com.pelnono.presentation.csat.ShowCsatParams
import com.pelnono.presentation.model.Destination
import com.pelnono.presentation.thread.ThreadType
import detail.AdditionalInfoBlock
import detail.AlertBlock
import detail.ApplyVoteResultBlock
import detail.ApplyVoteResultWithTriggerBlock
import detail.CommentDataHolder
import detail.GetDealBlock
import detail.GoToBottomBlock
import detail.InitialState
import detail.LoadedState
import detail.OnCommentsLoadedBlock
import detail.OnThreadErrorBlock
import detail.OnThreadLoadedBlock
import detail.OnThreadRefreshedBlock
import detail.OpenCommentEvent
import detail.OpenMerchantEvent
import detail.OpenThreadEvent
import detail.OpenUserProfileEvent
import detail.RefreshThreadBlock
import detail.RefreshTrigger
import detail.ReplyToCommentEvent
import detail.ResetThreadBlock
import detail.RestoredState
import detail.ErrorState
import detail.ScrollToCommentEvent
import detail.ThreadDetailViewState
import detail.ShareThreadEvent
import detail.ShowCsatEvent
import detail.SortCommentsBlock
import detail.SubmitVoteBlock
import detail.ThreadDetailAction
import detail.ThreadDetailSupplier
import detail.ThreadItemDataHolder
import detail.ThreadLinkDataHolder
import detail.ThreadOptionsBlock
import app.coroutines.CoroutineDispatcherProvider
import eventmapping.toCommonEvent
import app.effect2.DefaultHapticRequest
import app.effect2.OpenDestinationEvent
import app.effect2.OpenUrl
import app.effect2.StartCopy
import app.events.ShowSnackbar
import app.display.model.ResourceIdText
import app.display.model.PlainString
import components.SnackbarModel
import app.result.Failure
import app.result.MessageError
import com.pelnono.analytics.model.OcularAction
import kotlinx.coroutines.Dispatchers
import pagingflow.PagingFlow
import flowfactory.FlowFactory
import inject.DependencyHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogCategory
import logging.Logger2
import navigation.OpenExternalLink
import navigation.ShowInfoDialog
import navigation.ShowToast
import nextbestprice.NextBestPriceRepository
import ocular.OcularTracker
import ocularhelper.OcularHelper
import preferences.Preferences
import repositories.BottomSheetRepository
import repositories.CommentDeepLinkHelper
import repositories.ReportUseCase
import repositories.ThreadDeepLinkRepository
import repositories.TooltipRepository
import repositories.VotingRepository
import resources.ResourceProvider
import screens.ScreenTracker
import secondaryvote.SecondaryVoteDataHolder
import snackbaractions.SnackbarActions
import threaddomain.BlockUserUseCase
import threaddomain.CommentsPagerFactory
import threaddomain.PendingVoteHelper
import threaddomain.ThreadActionRepository
import threaddomain.ThreadDetailInteractor
import threaddomain.ThreadInfoRepository
import threaddomain.ThreadSuggestionRepository
import app.threadusecase.ThreadUseCase
import threaddomain.UserBadgeRepository
import threadmodel.ThreadDetail
import themes.threadThemeFor
import theming.ThemeProvider
import app.thread.ThreadStore
import app.thread.type.toThreadCategory
import app.thread.type.toThreadType
import threadupdates.ThreadUpdate
import timesource.Clock
import trackers.PixelTracker
import trackers.RecommendationTracker
import uitext.ToastModel
import app.user.UserStore
import usersession.AuthSession
import usersession.ShareRepository
import app.userprofile.UserLookupUseCase
import votedirection.VoteDirection
import voting.VoteMode
import voting.VoteResult
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

/**
 * Each field read from `threadDetailDependencies` is cast to a concrete type for the controller,
 * so a field holding another type throws ClassCastException while the ViewModel is being built.
 */
class ThreadDetailViewModel(
    val savedStateHandle: SavedStateHandle,
    val dispatcherProvider: CoroutineDispatcherProvider,
    val clock: Clock,
    flowFactory: FlowFactory,
    threadDetailDependencies: DependencyHolder,
    val analyticsDispatcher: AnalyticsDispatcher,
    val votingRepository: VotingRepository,
    val bottomSheetRepository: BottomSheetRepository,
    val tooltipRepository: TooltipRepository,
    val commentDeepLinkHelper: CommentDeepLinkHelper,
    val threadDeepLinkRepository: ThreadDeepLinkRepository,
    val reportUseCase: ReportUseCase,
    val recommendationTracker: RecommendationTracker,
    val pixelTracker: PixelTracker,
    val preferences: Preferences,
    val resourceProvider: ResourceProvider,
    val ocularTracker: OcularTracker,
    val nextBestPriceRepository: NextBestPriceRepository,
    val analyticsHelper: AnalyticsHelper,
    val commentsPagerFactory: CommentsPagerFactory,
    val threadDetailInteractor: ThreadDetailInteractor,
    val threadUseCase: ThreadUseCase,
    val blockUserUseCase: BlockUserUseCase,
    val appAdsRepository: AppAdsRepository,
    val ocularHelper: OcularHelper,
    val threadInfoRepository: ThreadInfoRepository,
    val threadSuggestionRepository: ThreadSuggestionRepository,
    val userBadgeRepository: UserBadgeRepository,
    val authSession: AuthSession,
    val userLookupUseCase: UserLookupUseCase,
    val threadActionRepository: ThreadActionRepository,
    val pendingVoteHelper: PendingVoteHelper,
    val hideAdUseCase: HideAdUseCase,
    val shareRepository: ShareRepository,
    val trackingContextProvider: OcularHelper,
    val accountManager: AccountManager,
    val themeProvider: ThemeProvider,
    screenTracker: ScreenTracker,
) : ViewModel() {

    // Holds the job started by `goToBottom`. While it is non-null, further calls log a warning and
    // start nothing.
    var goToBottomJob: Job? = null
    // The thread that sharing and `applyVote` work on. `applyVote` replaces it with the voted
    // copy.
    var currentThread: ThreadDetail? = null

    // Set only on the main thread through `setValue`. In this class it holds InitialState,
    // RestoredState, LoadedState or ErrorState.
    val mutableViewState = MutableLiveData<ThreadDetailViewState>()
    val viewState: LiveData<ThreadDetailViewState> = mutableViewState

    // One-shot events of any type. `setValue` dispatches at once to active observers, so two calls
    // in a row deliver both. With no active observer, only the last value is kept.
    val mutableEvents = MutableLiveData<Any>()
    val events: LiveData<Any> = mutableEvents

    // LinkedHashSet keeps first-insertion order and ignores a second add of an equal id.
    val handledItemIds = LinkedHashSet<Any>()
    val trackedItemIds = LinkedHashSet<Any>()

    // Mirrored into saved state by `updateShouldSendTrackingPixel`, so the flag in memory and the
    // saved flag stay equal.
    var shouldSendTrackingPixel: Boolean = true
    // Null until a deal clickout has been recorded. `onGetDealClicked` writes the same key, so the
    // time survives process death.
    var lorreZaClickoutTimestamp: Long? =
        savedStateHandle.get<Long>("state:vote_prompt_clickout_timestamp")

    // Created in viewModelScope, so its collection is cancelled when the ViewModel is cleared.
    val commentsFlow: PagingFlow = flowFactory.create(viewModelScope, ThreadDetailSupplier(this, 0))

    // The two callbacks are function references into this instance, so the snackbar's buttons call
    // back here.
    val snackbarActions = SnackbarActions(
        ::onSnackbarLoginButtonClicked,
        ::onSnackbarActivateButtonClicked,
        2131165379,
        3,
    )

    // Declared above the init block, so it is already built when init calls `loadThread` on the
    // restore path. Moving it below init would leave it uninitialized at that call.
    val controller = ThreadDetailController(
        viewModelScope,
        threadDetailDependencies.dispatcherProvider as CoroutineDispatcherProvider,
        threadDetailDependencies.threadStore as ThreadStore,
        threadDetailDependencies.userStore as UserStore,
        threadDetailDependencies.nestedHolder as DependencyHolder,
        threadDetailDependencies.preferences as Preferences,
        threadDetailDependencies.themeProvider as ThemeProvider,
        threadDetailDependencies.clock as Clock,
        threadDetailDependencies.sessionTracker as AuthSession,
        threadDetailDependencies.trackingContextProvider as OcularHelper,
        snackbarActions,
        ThreadDetailAction(this, 0),
        OnThreadLoadedBlock(this, null),
        ThreadDetailSupplier(this, 1),
        OnCommentsLoadedBlock(this, null),
        OnThreadErrorBlock(this, null),
        OnThreadRefreshedBlock(this, null),
        ThreadDetailAction(this, 1),
    )

    // These have no initializer, so both init branches must assign every one of them. Kotlin
    // rejects the class if a branch skips one.
    var threadId: Long
    var threadType: ThreadType
    var extraTrackingInformation: String?
    var welrezoRecommendationId: String?
    var reorderMainCommentDetailActivityToFront: Boolean
    var screenViewTrackingPixelUrl: String?
    var showCsatParams: ShowCsatParams?

    init {
        // "state:thread_id" is written only by `loadThread`, so its presence means a load happened
        // before the state was saved.
        if (savedStateHandle.contains("state:thread_id")) {
            // Restore the thread from the saved state
            threadId = savedStateHandle.get<Long>("state:thread_id")!!
            threadType = savedStateHandle.get<ThreadType>("state:thread_type")!!
            extraTrackingInformation = savedStateHandle.get<String>("state:extra_tracking_information")
            welrezoRecommendationId = savedStateHandle.get<String>("state:welrezo_recommendation_id")
            reorderMainCommentDetailActivityToFront =
                savedStateHandle.get<Boolean>("state:reorder_main_comment_detail_activity_to_front")!!
            val pixelUrl = savedStateHandle.get<String>("state:screen_view_tracking_pixel_url")
            savedStateHandle["state:screen_view_tracking_pixel_url"] = pixelUrl
            screenViewTrackingPixelUrl = pixelUrl
            // The restored flag lasts only until `loadThread` below ends. With isRestored true, it
            // sets the flag to false.
            updateShouldSendTrackingPixel(
                savedStateHandle.get<Boolean>("state:should_send_thread_detail_tracking_pixel")!!
            )
            // If CSAT parameters were saved and not yet consumed, passing them to `loadThread`
            // emits ShowCsatEvent again and then clears them.
            showCsatParams = savedStateHandle.get<ShowCsatParams>("state:show_csat_survey_params")
            val theme = threadThemeFor(themeProvider, threadType)
            // RestoredState with the thread's theme is shown first, so the screen has a theme
            // before any data arrives.
            mutableViewState.setValue(RestoredState(theme))
            // The call passes isRestored = true. The history flag defaults to false when its key
            // is absent.
            loadThread(
                threadId,
                threadType,
                reorderMainCommentDetailActivityToFront,
                null,
                false,
                extraTrackingInformation,
                welrezoRecommendationId,
                showCsatParams,
                savedStateHandle.get<Boolean>("state:ask_for_history_item_params") ?: false,
                true,
            )
        } else {
            // On this path no load starts here: the state stays InitialState until `loadThread`,
            // `reload` or `reloadWithComment` runs. The id, the type and the reorder flag must be
            // present or `!!` throws.
            threadId = savedStateHandle.get<Long>("state:default_thread_id")!!
            threadType = savedStateHandle.get<ThreadType>("state:default_thread_type")!!
            extraTrackingInformation = savedStateHandle.get<String>("state:default_extra_tracking_information")
            welrezoRecommendationId = savedStateHandle.get<String>("state:default_welrezo_recommendation_id")
            showCsatParams = savedStateHandle.get<ShowCsatParams>("state:default_show_csat_params")
            reorderMainCommentDetailActivityToFront =
                savedStateHandle.get<Boolean>("state:default_reorder_main_comment_detail_activity_to_front")!!
            // A first open always sends the screen-view pixel, and no pixel URL is carried over.
            updateShouldSendTrackingPixel(true)
            savedStateHandle["state:screen_view_tracking_pixel_url"] = null
            screenViewTrackingPixelUrl = null
            // The theme comes only from the thread type, so it is known before the thread loads.
            val theme = threadThemeFor(themeProvider, threadType)
            mutableViewState.setValue(InitialState(theme))
        }
    }

    // Suspends the caller, runs the block on the main thread and resumes when it finishes, so
    // callers may call from any dispatcher.
    suspend fun applyVoteResult(result: VoteResult) {
        withContext(Dispatchers.Main, ApplyVoteResultBlock(null, this, result))
    }

    // Same as `applyVoteResult`, but the block also receives the refresh trigger.
    suspend fun applyVoteResultAndRefresh(result: VoteResult, trigger: RefreshTrigger) {
        withContext(Dispatchers.Main, ApplyVoteResultWithTriggerBlock(this, result, trigger, null))
    }

    // Fire-and-forget: the block runs on the main dispatcher in viewModelScope and is cancelled
    // with the ViewModel.
    fun onAdditionalInfoClicked(dataHolder: ThreadAdditionalInfoDisplayModel.DataHolder) {
        viewModelScope.launch(Dispatchers.Main, block = AdditionalInfoBlock(this, dataHolder, null))
    }

    // There are three cases. Needs verification and is verified refreshes with no trigger. Needs
    // verification and is not verified runs GetDealBlock. No verification opens the deal link. For
    // example, needsVerification=false with a null or "" link does nothing at all.
    fun onGetDealClicked(dataHolder: ThreadItemDataHolder) {
        if (dataHolder.needsVerification) {
            if (dataHolder.isVerified) {
                refresh(null)
            } else {
                viewModelScope.launch(Dispatchers.Main, block = GetDealBlock(this, dataHolder, null))
            }
        } else {
            val dealLink = dataHolder.dealLink
            if (!dealLink.isNullOrEmpty()) {
                val timestamp = clock.now(TimeUnit.MILLISECONDS)
                // The clickout time is saved before the URL opens, so it survives process death.
                // init reads it back into lorreZaClickoutTimestamp.
                savedStateHandle["state:vote_prompt_clickout_timestamp"] = timestamp
                lorreZaClickoutTimestamp = timestamp
                mutableEvents.setValue(toCommonEvent(OpenUrl(dealLink, false)))
            }
        }
    }

    // A null external URL emits no event.
    fun onExternalLinkClicked(dataHolder: ThreadItemDataHolder) {
        val externalUrl = dataHolder.externalUrl
        if (externalUrl != null) {
            mutableEvents.setValue(toCommonEvent(OpenExternalLink(externalUrl)))
        }
    }

    // The event carries the comment id, the author name and the quoted text, so the reply screen
    // can prefill them.
    fun onReplyClicked(dataHolder: CommentDataHolder) {
        mutableEvents.setValue(ReplyToCommentEvent(dataHolder.commentId, dataHolder.userName, dataHolder.quotedText))
    }

    // The block gets the thread id, title, description and tracking id taken from the holder at
    // tap time.
    fun onAlertClicked(dataHolder: ThreadItemDataHolder) {
        viewModelScope.launch(
            Dispatchers.Main,
            block = AlertBlock(this, dataHolder.threadId, dataHolder.title, dataHolder.description, dataHolder.trackingId, null),
        )
    }

    // Ids of 0 and above open the profile. Ids of -1 and below are only logged, so a missing user
    // never opens a profile.
    fun onUserClicked(dataHolder: ThreadItemDataHolder) {
        val userId = dataHolder.userId
        if (userId > -1L) {
            mutableEvents.setValue(OpenUserProfileEvent(userId, dataHolder.userName))
        } else {
            Logger2.log(8, LogCategory.LEGACY_KT, "ThreadDetailViewModel", "startUserActivity() invalid userId.")
        }
    }

    // The state is checked at call time, so an update that arrives during InitialState,
    // RestoredState or ErrorState is dropped, not queued.
    fun onThreadUpdate(update: ThreadUpdate, force: Boolean) {
        // Updates are only applied once the thread is loaded
        if (mutableViewState.value !is LoadedState) {
            return
        }
        viewModelScope.launch(Dispatchers.Main, block = ThreadUpdateBlock(update, this, force, null))
    }

    // Reloads with the current fields and no comment target. `showCsatParams` is null after any
    // earlier `loadThread`, so CSAT is shown again only when no load has run yet. With isRestored
    // defaulting to false, the pixel flag becomes true.
    fun reload() {
        loadThread(
            threadId,
            threadType,
            reorderMainCommentDetailActivityToFront,
            null,
            false,
            extraTrackingInformation,
            welrezoRecommendationId,
            showCsatParams,
        )
    }

    // Writes saved state before the field, so a restored instance reads the same value this one
    // holds.
    fun updateShouldSendTrackingPixel(shouldSend: Boolean) {
        savedStateHandle["state:should_send_thread_detail_tracking_pixel"] = shouldSend
        shouldSendTrackingPixel = shouldSend
    }

    // Emits a share event only when a current thread exists and both its title and URL are
    // non-empty. The tracking context is built from the thread's own type name and id.
    fun onShareClicked() {
        val title = currentThread?.title()
        if (!title.isNullOrEmpty()) {
            val url = currentThread?.url()
            if (!url.isNullOrEmpty()) {
                val thread = currentThread
                if (thread != null) {
                    val id = thread.id()
                    val threadTitle = thread.title()
                    val threadUrl = thread.url()
                    val type = toThreadType(thread.typeName())
                    val ocularContext: OcularContext =
                        trackingContextProvider.ocularContextFor(type, thread.id(), extraTrackingInformation, null)
                    mutableEvents.setValue(ShareThreadEvent(id, ocularContext, threadUrl, threadTitle))
                }
            }
        }
    }

    // Like `reload`, but it can point the load at a comment, scroll to it and ask for the history
    // item.
    fun reloadWithComment(commentId: Long?, scrollToComment: Boolean, askForHistoryItem: Boolean) {
        loadThread(
            threadId,
            threadType,
            reorderMainCommentDetailActivityToFront,
            commentId,
            scrollToComment,
            extraTrackingInformation,
            welrezoRecommendationId,
            showCsatParams,
            askForHistoryItem,
        )
    }

    // The call order matters. The CSAT event is emitted before anything else, the reset block is
    // launched, the controller is asked to load, and only then is saved state updated.
    fun loadThread(
        threadId: Long,
        threadType: ThreadType,
        reorderMainCommentDetailActivityToFront: Boolean,
        commentId: Long?,
        scrollToComment: Boolean,
        extraTrackingInformation: String?,
        welrezoRecommendationId: String?,
        showCsatParams: ShowCsatParams?,
        askForHistoryItem: Boolean = false,
        isRestored: Boolean = false,
    ) {
        // Emitted once per non-null parameter set. Lines below clear both the saved key and the
        // field, so a later reload does not repeat it.
        if (showCsatParams != null) {
            mutableEvents.setValue(ShowCsatEvent(showCsatParams))
        }
        // Dispatchers.Main posts the block rather than running it inline, so on the main thread
        // the reset starts only after this method returns.
        viewModelScope.launch(Dispatchers.Main, block = ResetThreadBlock(this, null))
        controller.loadThread(
            threadId,
            threadType,
            reorderMainCommentDetailActivityToFront,
            commentId,
            scrollToComment,
            extraTrackingInformation,
            welrezoRecommendationId,
            askForHistoryItem,
            isRestored,
        )
        // These are the keys init checks, so from here on a recreated ViewModel takes the restore
        // path with these values.
        savedStateHandle["state:thread_id"] = threadId
        savedStateHandle["state:thread_type"] = threadType
        savedStateHandle["state:extra_tracking_information"] = extraTrackingInformation
        savedStateHandle["state:welrezo_recommendation_id"] = welrezoRecommendationId
        savedStateHandle["state:reorder_main_comment_detail_activity_to_front"] = reorderMainCommentDetailActivityToFront
        // The CSAT survey parameters are consumed once they have been emitted
        savedStateHandle["state:show_csat_survey_params"] = null
        // Fields are updated last, so `reload` and the analytics handlers use the thread just
        // requested.
        this.threadId = threadId
        this.threadType = threadType
        this.extraTrackingInformation = extraTrackingInformation
        this.welrezoRecommendationId = welrezoRecommendationId
        this.reorderMainCommentDetailActivityToFront = reorderMainCommentDetailActivityToFront
        this.showCsatParams = null
        // Fresh loads set the flag to true and restored loads set it to false.
        updateShouldSendTrackingPixel(!isRestored)
    }

    fun refresh(trigger: RefreshTrigger?) {
        // A null trigger means a plain refresh, as in the verified deal case of
        // `onGetDealClicked`.
        viewModelScope.launch(Dispatchers.Main, block = RefreshThreadBlock(this, trigger, null))
    }

    // A haptic event goes out before the vote is submitted. The holder's current vote is passed
    // with the new direction, and RefreshTrigger.VOTE marks the refresh cause.
    private fun vote(dataHolder: ThreadItemDataHolder, direction: VoteDirection) {
        val voteMode = VoteMode.DEFAULT
        mutableEvents.setValue(toCommonEvent(DefaultHapticRequest()))
        submitVote(
            dataHolder.threadId,
            dataHolder.threadType,
            direction,
            dataHolder.vote,
            RefreshTrigger.VOTE,
            dataHolder.trackingId,
        )
    }

    // Same as `vote`, but for the secondary vote holder and with RefreshTrigger.VOTE_SECONDARY.
    fun voteSecondary(dataHolder: SecondaryVoteDataHolder, direction: VoteDirection) {
        val voteMode = VoteMode.DEFAULT
        mutableEvents.setValue(toCommonEvent(DefaultHapticRequest()))
        submitVote(
            dataHolder.threadId,
            dataHolder.threadType,
            direction,
            dataHolder.vote,
            RefreshTrigger.VOTE_SECONDARY,
            dataHolder.trackingId,
        )
    }

    // The block runs later on the main dispatcher. This method returns before the vote is sent.
    private fun submitVote(
        threadId: Long,
        threadType: ThreadType,
        direction: VoteDirection,
        currentVote: VoteDirection,
        trigger: RefreshTrigger,
        trackingId: String,
    ) {
        viewModelScope.launch(
            Dispatchers.Main,
            block = SubmitVoteBlock(this, threadId, threadType, trigger, direction, currentVote, trackingId, null),
        )
    }

    // Empty text emits nothing. Otherwise the copy event comes first and the snackbar event
    // second, and both reach an active observer because `setValue` dispatches at once.
    fun copyToClipboard(text: String) {
        if (text.length > 0) {
            mutableEvents.setValue(toCommonEvent(StartCopy(text)))
            mutableEvents.setValue(
                toCommonEvent(ShowSnackbar(SnackbarModel(ResourceIdText(2131887689), -1, iconRes = 2131165379)))
            )
        }
    }

    // Ads without a thread id are not tracked. The id is sent as a string, and the screen name
    // comes from this screen's thread type.
    fun onAppAdViewed(dataHolder: AppAdDataHolder) {
        val adThreadId = dataHolder.threadId
        if (adThreadId != null) {
            val screenName = trackingContextProvider.screenNameFor(threadType)
            val properties = mapOf(AnalyticsProperty.THREAD_ID to adThreadId.toString())
            analyticsDispatcher.dispatch(
                AnalyticsEvent(action = AnalyticsAction.VIEW_APP_AD, properties = properties, screenName = screenName)
            )
        }
    }

    // Sorting runs in a block on the main dispatcher.
    fun onCommentSortChanged(sortBy: CommentSortBy) {
        viewModelScope.launch(Dispatchers.Main, block = SortCommentsBlock(this, sortBy, null))
    }

    // Both vote buttons go through `vote`, with COLD or HOT as the direction.
    fun onVoteColdClicked(dataHolder: ThreadItemDataHolder) {
        vote(dataHolder, VoteDirection.COLD)
    }

    fun onVoteHotClicked(dataHolder: ThreadItemDataHolder) {
        vote(dataHolder, VoteDirection.HOT)
    }

    // A null voucher code emits nothing.
    fun onCopyVoucherClicked(dataHolder: ThreadItemDataHolder) {
        val voucherCode = dataHolder.voucherCode
        if (voucherCode != null) {
            mutableEvents.setValue(toCommonEvent(StartCopy(voucherCode)))
            // From API 33 on the system shows its own clipboard confirmation
            if (Build.VERSION.SDK_INT < 33) {
                mutableEvents.setValue(toCommonEvent(ShowToast(ToastModel(ResourceIdText(2131887797)))))
            }
        }
    }

    // The options block gets the whole holder.
    fun onThreadOptionsClicked(dataHolder: ThreadItemDataHolder) {
        viewModelScope.launch(Dispatchers.Main, block = ThreadOptionsBlock(this, dataHolder, null))
    }

    // The job guard makes repeated taps start at most one go-to-bottom run while the job field is
    // set.
    fun goToBottom(dataHolder: ThreadItemDataHolder) {
        if (goToBottomJob != null) {
            Logger2.warn(LogCategory.LEGACY_KT, "ThreadDetailViewModel", "goToBottom() already in progress.")
            return
        }
        goToBottomJob = viewModelScope.launch(Dispatchers.Main, block = GoToBottomBlock(this, null))
    }

    // The category is derived from the linked thread's type, not from this screen's type.
    fun onThreadClicked(dataHolder: ThreadLinkDataHolder) {
        val linkedThreadType = dataHolder.threadType
        val category = toThreadCategory(linkedThreadType)
        mutableEvents.setValue(OpenThreadEvent(dataHolder.threadId, linkedThreadType, category))
    }

    // The refresh is launched even when the ad has no thread id. Only the analytics event depends
    // on the id.
    fun onHideAdClicked(dataHolder: AppAdDataHolder) {
        refresh(RefreshTrigger.HIDE_AD)
        val adThreadId = dataHolder.threadId
        if (adThreadId != null) {
            val screenName = trackingContextProvider.screenNameFor(threadType)
            val properties = mapOf(AnalyticsProperty.THREAD_ID to adThreadId.toString())
            analyticsDispatcher.dispatch(
                AnalyticsEvent(action = AnalyticsAction.CLICK_HIDE_AD, properties = properties, screenName = screenName)
            )
        }
    }

    fun onCommentClicked(dataHolder: CommentDataHolder) {
        mutableEvents.setValue(OpenCommentEvent(dataHolder.commentId))
    }

    // Opens the merchant only when both the id and the name are present. The logo URL is passed as
    // it stands.
    fun onMerchantClicked(dataHolder: ThreadItemDataHolder) {
        val merchantId = dataHolder.merchantId
        if (merchantId != null) {
            val merchantName = dataHolder.merchantName
            if (merchantName != null) {
                mutableEvents.setValue(OpenMerchantEvent(merchantId, merchantName, dataHolder.merchantLogoUrl))
            }
        }
    }

    // A Context is needed to resolve the string resource into the URL.
    fun onLearnMoreClicked(context: Context, dataHolder: ThreadLinkDataHolder) {
        val url = context.getString(2131887364)
        mutableEvents.setValue(toCommonEvent(OpenUrl(url, true)))
    }

    // Same flow as `onLearnMoreClicked`, with a different string resource.
    fun onGuidelinesClicked(context: Context, dataHolder: ThreadLinkDataHolder) {
        val url = context.getString(2131886649)
        mutableEvents.setValue(toCommonEvent(OpenUrl(url, true)))
    }

    // The analytics event is dispatched before the info dialog event is emitted.
    fun onNextBestPriceInfoClicked(dataHolder: ThreadItemDataHolder) {
        val screenName = trackingContextProvider.screenNameFor(threadType)
        val properties = mapOf(AnalyticsProperty.THREAD_ID to dataHolder.threadId.toString())
        analyticsDispatcher.dispatch(
            AnalyticsEvent(
                action = AnalyticsAction.CLICK_NEXT_BEST_PRICE_INFO_BUTTON,
                properties = properties,
                screenName = screenName,
            )
        )
        mutableEvents.setValue(toCommonEvent(ShowInfoDialog(ResourceIdText(2131887940), ResourceIdText(2131887939), null, null)))
    }

    // The destination is tagged "thread_suggestion" along with this screen's name and thread id.
    fun onThreadSuggestionClicked(destination: Destination) {
        val screenName = trackingContextProvider.screenNameFor(threadType)
        mutableEvents.setValue(toCommonEvent(OpenDestinationEvent(destination, "thread_suggestion", screenName, threadId)))
    }

    // Uses this screen's threadId and threadType, not the holder's, for both properties and the
    // screen name.
    fun onTemperatureInfoClicked(dataHolder: ThreadItemDataHolder) {
        val screenName = trackingContextProvider.screenNameFor(threadType)
        val properties = mapOf(
            AnalyticsProperty.THREAD_ID to threadId.toString(),
            AnalyticsProperty.THREAD_TYPE_ID to threadType.id.toString(),
        )
        analyticsDispatcher.dispatch(
            AnalyticsEvent(
                action = AnalyticsAction.TEMPERATURE_BOTTOM_SHEET_SCREEN_VIEW,
                properties = properties,
                screenName = screenName,
            )
        )
        mutableEvents.setValue(
            toCommonEvent(
                ShowInfoDialog(ResourceIdText(2131887863), ResourceIdText(2131887849), PepperTextAlign.CENTER, null, null)
            )
        )
    }

    private fun onSnackbarLoginButtonClicked(ocularAction: OcularAction) {}

    private fun onSnackbarActivateButtonClicked() {}

    /** Shows [thread] with the comments loaded so far. */
    fun showThread(thread: ThreadDetail) {
        // Keeps the comments, the more-comments flag and the loading flag from a previous
        // LoadedState. With none, it uses an empty list, false and true, so a first thread shows
        // as loading with no comments.
        val loaded = mutableViewState.value as? LoadedState
        mutableViewState.value = LoadedState(
            threadThemeFor(themeProvider, thread.type),
            thread,
            loaded?.comments.orEmpty(),
            controller.sortBy,
            thread.commentCount,
            loaded?.hasMoreComments ?: false,
            loaded?.isLoading ?: true,
        )
    }

    /** Shows the comments of [page] under the thread. */
    fun showComments(page: PagingFlow.Page) {
        // Pages that arrive before the thread is loaded are dropped, because there is no
        // LoadedState to copy.
        val loaded = mutableViewState.value as? LoadedState ?: return
        mutableViewState.value = loaded.copy(
            comments = page.comments,
            sortBy = page.sortBy,
            commentCount = page.commentCount,
            hasMoreComments = page.hasMore,
        )
    }

    /** The thread could not be loaded: the screen shows [error]. */
    fun showError(error: Failure) {
        // No thread is available here, so the theme comes from the requested threadType.
        mutableViewState.value = ErrorState(threadThemeFor(themeProvider, threadType), error)
    }

    /** An action failed: its message is shown, when it has one. */
    fun showFailure(error: Failure) {
        // Only MessageError failures show a snackbar with their text. Other failures emit nothing.
        if (error is MessageError) {
            mutableEvents.value = toCommonEvent(ShowSnackbar(SnackbarModel(PlainString(error.message), -1, iconRes = snackbarActions.iconRes)))
        }
    }

    fun onLoadingChanged(isLoading: Boolean) {
        // Does nothing until the state is a LoadedState.
        val loaded = mutableViewState.value as? LoadedState ?: return
        mutableViewState.value = loaded.copy(isLoading = isLoading)
    }

    fun onScrollToComment(commentId: Long) {
        // A one-shot event, so the screen scrolls once per call.
        mutableEvents.value = ScrollToCommentEvent(commentId)
    }

    /** Shows the temperature and vote of [result] on the thread. */
    fun applyVote(result: VoteResult) {
        // Results for another thread id, or with no current thread, are ignored. For example, a
        // result with threadId 7 while thread 5 is shown changes nothing.
        val thread = currentThread?.takeIf { it.threadId == result.threadId } ?: return
        // `also` runs while the argument is built, so currentThread is replaced before
        // `showThread` renders. The copy sets canVote to false.
        showThread(thread.copy(temperature = result.temperature, vote = result.vote, canVote = false).also { currentThread = it })
    }

    /** Loads the next page of comments. */
    fun loadMoreComments() {
        // Launched on the main dispatcher in viewModelScope, so the request is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch(Dispatchers.Main) { controller.loadMoreComments() }
    }
}
