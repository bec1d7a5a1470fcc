/*
 * Keeps the thread form's state and sends one-off page events to the screen. Submitting goes
 * through validateScreen, which checks the form with csatDataSource and either reports the draft
 * flag or shows a snackbar and re-enables submit. executeSubmitCallback posts the thread through
 * searchRepository and emits ThreadPosted on success. On failure it fills loadingState with an
 * error, or emits a mapped page event. Every action is launched in viewModelScope on the main
 * dispatcher, so state changes happen on the main thread.
 */
package app.postthread

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnono.presentation.csat.ShowCsatParams
import com.pelnono.presentation.thread.ThreadType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import analytics.AnalyticsDispatcher
import app.consent.ui.UiComponentFactory
import app.coroutines.CoroutineDispatcherProvider
import app.csat.CsatDataSource
import app.display.model.PlainString
import app.display.model.TextModel
import app.display.model.ViewSnackbar
import app.draft.ThreadForm
import app.effect.toSearchState
import app.result.ValidationError
import app.events.PageEvents
import app.form.createThreadFormState
import app.form.searchState
import app.postthread.mapper.withLoading
import app.form.withSubmitEnabled
import app.message.toUiList
import app.postform.ThreadFormConfig
import app.result.Result.Failure
import app.result.Result.Success
import app.state.LoadingState
import app.submission2.SubmissionFieldSpecs
import app.survey.SurveyType
import app.thread.type.toThreadType
import app.time.TimeOfDay
import app.ui.provider.ThreadUiProvider
import app.ui.thread.ThreadUi
import forum.comment.SearchRepository
import pepper.models.ActivationState

class ThreadCsatViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val uiComponentFactory: UiComponentFactory,
    private val searchRepository: SearchRepository,
    private val csatDataSource: CsatDataSource,
    threadFormConfig: ThreadFormConfig,
    private val analyticsDispatcher: AnalyticsDispatcher
) : ViewModel() {

    private val pageEvents = MutableSharedFlow<PageEvents>()
    /**
     * Sharing starts eagerly with no replay, so a collector that subscribes late misses events
     * emitted before it subscribed.
     */
    val pageEventsState = pageEvents.shareIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly
    )

    /**
     * Starts as Success and is only set to Error when posting fails and a snackbar can be shown.
     */
    private val _loadingState = MutableStateFlow<LoadingState>(LoadingState.Success)
    val loadingState: StateFlow<LoadingState> = _loadingState

    /**
     * The thread type is a required argument: construction throws IllegalStateException when the
     * saved state has no "state:thread_type".
     */
    private val threadType: ThreadType =
        savedStateHandle.get<ThreadType>("state:thread_type") ?: error("Thread type not found")

    /**
     * Routes submit to validation and back presses to navigation. process later uses it to turn a
     * posting failure into a UI event.
     */
    private val threadUiProvider = ThreadUiProvider(
        onSubmitCallback = { validateScreen() },
        onNavigationBackCallback = { navigateBack() }
    )

    /**
     * The initial form is built from the saved search state and the thread type, and it gets the
     * same submit and back callbacks as function references.
     */
    private val formState = MutableStateFlow(
        createThreadFormState(
            searchState(savedStateHandle),
            threadType,
            ::validateScreen,
            ::navigateBack
        )
    )

    /**
     * formState.value is read when the coroutine runs, not when setLoading is called, so any
     * update made in between is kept.
     */
    fun setLoading(isLoading: Boolean) {
        viewModelScope.launch(coroutineDispatcherProvider.main) {
            formState.emit(withLoading(formState.value, isLoading))
        }
    }

    private fun validateScreen() {
        viewModelScope.launch(coroutineDispatcherProvider.main) {
            validate(formState.value.threadForm)
        }
    }

    private fun navigateBack() {
        viewModelScope.launch(coroutineDispatcherProvider.main) {
            pageEvents.emit(PageEvents.NavigateBack)
        }
    }

    /**
     * On success it returns early with the thread's draft flag, so withSubmitEnabled below runs
     * only after an error snackbar.
     */
    private suspend fun validate(form: ThreadForm) {
        when (val result = csatDataSource.load(form)) {
            is Success -> {
                val createEvent = PageEvents.FormUpdateEvent(result.value.thread.isDraft)
                pageEvents.emit(createEvent)
                return
            }

            is Failure -> {
                val error = result.error
                val snackbar = ViewSnackbar(error.toUiList())
                val createSnackBarEvent = PageEvents.ShowSnackbarEvent(ThreadUi.SnackbarUi(snackbar))
                pageEvents.emit(createSnackBarEvent)
            }
        }
        // Only reached after a failure: the form can be submitted again
        formState.emit(withSubmitEnabled(formState.value, true))
    }

    private suspend fun executeSubmitCallback(form: ThreadForm) {
        when (val result = searchRepository.postThread(form)) {
            is Success -> {
                val postResult = result.value
                val thread = postResult.thread
                val type = thread.type.toThreadType()
                // Only the MODERATED activation state counts as moderated; every other state gives
                // false.
                val isModerated = thread.state == ActivationState.MODERATED
                val params = ShowCsatParams(thread.id, SurveyType.NEW_POST_DEAL)
                val event = PageEvents.ThreadPosted(
                    thread.id,
                    type,
                    isModerated,
                    params.takeIf { postResult.csat.isAccepted }
                )
                pageEvents.emit(event)
            }

            is Failure -> {
                val error = result.error
                // The loading state is cleared before any error is shown, so the form becomes
                // usable again whatever the error turns into.
                setLoading(false)
                var snackbarUI: ThreadUi.SnackbarUi? = null
                if (error is ValidationError) {
                    // The first invalid field is shown as "<field title> : <message>"
                    val field = error.errors.firstOrNull()
                    // The title comes from the field spec keyed by fieldName. For example, title
                    // "Price" and message "too low" give "Price : too low". With no title, only
                    // the message is shown, and with no message no snackbar is made.
                    val title = field?.let { SubmissionFieldSpecs.fieldSpecs[it.fieldName] }
                    val message = field?.message
                    val text: TextModel? = if (title != null && message != null) {
                        title + " : " + message
                    } else message?.let { PlainString(it) }

                    if (text != null) {
                        snackbarUI = ThreadUi.SnackbarUi(ViewSnackbar(text, -1))
                    }
                }
                val event = threadUiProvider.process(error, ThreadMode.POST_NEW_THREAD)
                // The validation snackbar wins over a snackbar from the provider, and anything
                // else goes out as a page event.
                if (snackbarUI != null) {
                    _loadingState.emit(LoadingState.Error(snackbarUI.snackbar.toModel()))
                } else if (event is ThreadUi.SnackbarUi) {
                    _loadingState.emit(LoadingState.Error(event.snackbar.toModel()))
                } else {
                    pageEvents.emit(event.toSearchState())
                }
            }
        }
    }

    companion object {
        /**
         * Hour and minute pairs: 23:59 for the end of the day and 0:01 for the start.
         */
        val END_OF_DAY = TimeOfDay(23, 59)
        val START_OF_DAY = TimeOfDay(0, 1)
    }
}
