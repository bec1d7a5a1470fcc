/*
 * Drives the user activity screen. It keeps the screen state flow and a LiveData of navigation
 * events, restores or seeds the user id and screen name from SavedStateHandle, and hands list
 * updates to UserActionListController. More rows are loaded through refreshActions and
 * ActionListLoader, which read the state flow and call back into actionListController and
 * snackbarController. ScreenViewSender runs while shouldSendTrackingPixel is set, and link clicks
 * send tracking pixels through analyticsDispatcher.
 */
package app.adapter2

import actions.NavigateToDestination

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import codec.TextCodec

import com.pelnono.analytics.model.OcularAction

import delegates.RequiredValue
import app.coroutines.CoroutineDispatcherProvider
import identity.ExternalUserId
import adapter.UniqueIdProvider

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import observers.KeywordUseCase
import pixel.Pixel
import snackbar.SnackBarController
import analytics.AnalyticsDispatcher
import ui.eventOf
import usecase.GetActionsUseCase

class UserActivityViewModel(
        private val savedStateHandle: SavedStateHandle,
        internal val coroutineDispatcherProvider: CoroutineDispatcherProvider,
        private val analyticsDispatcher: AnalyticsDispatcher,
        val uniqueId: UniqueIdProvider,
        observeActionsUseCase: KeywordUseCase,
        encoder: TextCodec,
        webView: Pixel,
        internal val actionsUseCase: GetActionsUseCase) : ViewModel() {

    internal val mutableNavigationEvents = MutableLiveData<ViewEvent>()
    val navigationEvents: LiveData<ViewEvent> = mutableNavigationEvents

    /**
     * Starts with five placeholder rows whose ids come from indices 0 to 4, so the screen has rows
     * to show before data arrives.
     */
    internal val mutableScreenState = MutableStateFlow<ScreenState>(
            InitialState(List(5) { index -> PlaceholderItem(uniqueId.generateId(index, PlaceholderItem::class)) }))
    val screenState = mutableScreenState

    var userId: ExternalUserId by RequiredValue(17, false)
        private set

    internal var screenName = "no_value"
        private set

    var shouldSendTrackingPixel = true
        /**
         * Every assignment, including those in init, is also written to savedStateHandle so that
         * init can read the value back on restore.
         */
        private set(value) {
            savedStateHandle[KEY_SHOULD_SEND_TRACKING_PIXEL] = value
            field = value
        }

    /**
     * The callback passed to the use case calls refreshActions(true), which only loads while the
     * state is LoadedState.
     */
    private val resultLiveData = observeActionsUseCase(viewModelScope) { refreshActions(true) }

    internal val snackbarController = SnackBarController(
            ::onSnackbarLoginButtonClicked, ::onSnackbarActivateButtonClicked, null)

    /**
     * These callbacks let the controller replace the screen state, start a screen-view event while
     * shouldSendTrackingPixel is true, ask for more rows without forcing, and post navigation
     * events.
     */
    internal val actionListController = UserActionListController(
            viewModelScope,
            webView.coroutineDispatcherProvider,
            webView.observeActionsUseCase,
            webView.uniqueIdProvider,
            webView.messageProvider,
            snackbarController,
            { state -> mutableScreenState.value = state },
            {
                if (shouldSendTrackingPixel) {
                    viewModelScope.launch(coroutineDispatcherProvider.default) {
                        ScreenViewSender(this@UserActivityViewModel).send()
                    }
                }
            },
            { refreshActions(false) },
            { event -> mutableNavigationEvents.value = event })

    var screenViewTrackingPixelUrl: String? = null
        private set(value) {
            savedStateHandle[KEY_SCREEN_VIEW_TRACKING_PIXEL_URL] = value
            field = value
        }

    init {
        // A stored user id means state is being restored. All values come from saved keys, the
        // list is shown as refreshing with placeholders, and setUserId reloads it. The !! calls
        // throw if the user id, screen name or pixel flag key is missing.
        if (savedStateHandle.contains(KEY_USER_ID)) {
            userId = ExternalUserId(savedStateHandle.get<Long>(KEY_USER_ID)!!)
            screenName = savedStateHandle.get<String>(KEY_ANALYTICS_SCREEN_NAME)!!
            shouldSendTrackingPixel = savedStateHandle.get<Boolean>(KEY_SHOULD_SEND_TRACKING_PIXEL)!!
            screenViewTrackingPixelUrl = savedStateHandle.get<String>(KEY_SCREEN_VIEW_TRACKING_PIXEL_URL)
            screenState.update {
                RefreshingState(List(5) { index -> PlaceholderItem(uniqueId.generateId(index, PlaceholderItem::class)) })
            }
            setUserId(userId, true)
        } else {
            // On first start, KEY_DEFAULT_USER_ID and KEY_DEFAULT_ANALYTICS_SCREEN_NAME must be
            // present, or !! throws.
            userId = ExternalUserId(savedStateHandle.get<Long>(KEY_DEFAULT_USER_ID)!!)
            screenName = savedStateHandle.get<String>(KEY_DEFAULT_ANALYTICS_SCREEN_NAME)!!
            shouldSendTrackingPixel = true
            screenViewTrackingPixelUrl = null
            screenState.update {
                InitialState(List(5) { index -> PlaceholderItem(uniqueId.generateId(index, PlaceholderItem::class)) })
            }
        }
    }

    /**
     * The loader runs on the default dispatcher, and with forceRefresh false it stops when the
     * list has no action row.
     */
    fun refreshActions(forceRefresh: Boolean) {
        // Further pages are only requested once the list has been loaded.
        if (mutableScreenState.value is LoadedState) {
            viewModelScope.launch(coroutineDispatcherProvider.default) {
                ActionListLoader(this@UserActivityViewModel, forceRefresh).load()
            }
        }
    }

    /**
     * Does nothing when the holder has no destination. The value is set directly, so this must be
     * called on the main thread, as LiveData requires.
     */
    fun onDestinationClicked(dataHolder: DataHolder) {
        val destination = dataHolder.destination ?: return
        mutableNavigationEvents.value = eventOf(
                NavigateToDestination(destination, "user_activity", screenName, null))
    }

    /**
     * Does nothing without a link; otherwise the pixel for the link is sent on the default
     * dispatcher.
     */
    fun onLinkClicked(dataHolder: DataHolder) {
        val link = dataHolder.link ?: return
        viewModelScope.launch(coroutineDispatcherProvider.default) {
            analyticsDispatcher.sendTrackingPixel(link)
        }
    }

    /**
     * The user id and screen name are saved so that init takes the restore path later. The update
     * is scheduled before the fields change.
     */
    fun setUserId(userId: ExternalUserId, shouldSendTrackingPixel: Boolean) {
        actionListController.scheduleUpdate(userId, shouldSendTrackingPixel)

        savedStateHandle[KEY_USER_ID] = userId.value
        savedStateHandle[KEY_ANALYTICS_SCREEN_NAME] = screenName
        this.userId = userId
        this.shouldSendTrackingPixel = !shouldSendTrackingPixel
    }

    private fun onSnackbarLoginButtonClicked(ocularAction: OcularAction) {
        analyticsDispatcher.dispatch(ocularAction)
    }

    private fun onSnackbarActivateButtonClicked() {
        actionListController.scheduleUpdate(userId, true)
    }

    companion object {
        private const val KEY_USER_ID: String = "state:user_id"
        private const val KEY_ANALYTICS_SCREEN_NAME =
                "state:analytics_screen_name"
        private const val KEY_SHOULD_SEND_TRACKING_PIXEL =
                "state:should_send_user_action_list_tracking_pixel"
        private const val KEY_SCREEN_VIEW_TRACKING_PIXEL_URL =
                "state:screen_view_tracking_pixel_url"
        /**
         * The default keys are only read in init and are never written in this class.
         */
        private const val KEY_DEFAULT_USER_ID = "state:default_user_id"
        private const val KEY_DEFAULT_ANALYTICS_SCREEN_NAME =
                "state:default_analytics_screen_name"
    }
}
