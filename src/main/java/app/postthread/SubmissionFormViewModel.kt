package app.postthread

import com.pelnono.presentation.submissionform.action.SubmissionFormAction
import analytics.AnalyticsDispatcher
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.CallbackDispatcher
import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource
import com.pelnono.presentation.submissionform.model.ShouldDisplayTips
import com.pelnono.presentation.thread.ThreadType
import app.coroutines.CoroutineDispatcherProvider
import feedback.FeedbackRepository
import formstate.PostDealPagerState
import formstate.PostDealState
import app.userprofile.ProfileGateway
import app.ids.LongEquality
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import app.ui.ImageButtonHelpers
import app.ui.MediaTypes
import navigation.NavigationHandler
import forum.comment.SearchRepository
import threads.ThreadSource
import threads.ThreadStateSource
import tracking.AnalyticsKey
import app.activity.ActivityWorkflow

/**
 * State comes from SavedStateHandle. Construction fails without the thread type or navigation
 * source.
 */
class SubmissionFormViewModel(val savedStateHandle: SavedStateHandle, val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    val threadRepository: ProfileGateway, val threadStateSource: ThreadStateSource, val threadSource: ThreadSource, val userRepository: SearchRepository,
    feedbackRepository: FeedbackRepository, val analyticsDispatcher: AnalyticsDispatcher) : ViewModel() {

    val threadId: LongEquality?
    val threadType: ThreadType
    val navigationSource: SubmissionFormNavigationSource
    val submitController: ActivityWorkflow

    val formState: MutableStateFlow<PostDealState>
    val formStateReadOnly: StateFlow<PostDealState>

    val formEvents: MutableSharedFlow<SubmissionFormAction>
    val formEventFlow: SharedFlow<SubmissionFormAction>

    val shouldDisplayTipsState: MutableStateFlow<ShouldDisplayTips>

    init {
        // No stored id means a new thread. A stored id makes toFormState's second argument true.
        val storedThreadId = this.savedStateHandle.get<Long>("state:thread_id")
        this.threadId = if (storedThreadId != null) LongEquality(storedThreadId) else null
        // Throws IllegalArgumentException when the key is absent, so a missing argument fails at
        // creation rather than later.
        this.threadType = this.savedStateHandle.get<ThreadType>("state:thread_type")
                ?: throw IllegalArgumentException("Thread type is required")

        this.navigationSource = this.savedStateHandle.get<SubmissionFormNavigationSource>("state:navigation_source")
                ?: throw IllegalArgumentException("Navigation source is required")

        val model = MediaTypes.toFormState(
            ImageButtonHelpers.createThreadModel(savedStateHandle, threadType), threadId != null
        )

        // The form always starts as a PostDealPagerState with both boolean flags false and a null
        // last value, whatever else is saved.
        this.formState = MutableStateFlow<PostDealState>(
            PostDealPagerState(
                model.threadType, model.isEditing, model.groupField, model.titleField, model.description, false, false, null
            )
        )
        this.formStateReadOnly = formState
        this.formEvents = MutableSharedFlow()

        // Collection starts at once in viewModelScope. With shareIn's default replay of zero,
        // subscribers that arrive later miss earlier events.
        this.formEventFlow = formEvents.shareIn(viewModelScope, SharingStarted.Eagerly)
        this.submitController = ActivityWorkflow(CallbackDispatcher(this, 18), NavigationHandler(this, 23), null, 3)

        // Restores tips state saved under "state:should_display_tips". The all-false default is
        // treated as not loaded.
        this.shouldDisplayTipsState = MutableStateFlow(
            savedStateHandle.get<ShouldDisplayTips>("state:should_display_tips")
                ?: ShouldDisplayTips(false, false, false)
        )
        // If not loaded, the check runs on IO. Otherwise the restored state is shown on
        // viewModelScope's default dispatcher.
        if (!shouldDisplayTipsState.value.isLoaded) {
            viewModelScope.launch(coroutineDispatcherProvider.io) {
                TipsDisplayCheck(this@SubmissionFormViewModel).execute()
            }
        } else {
            viewModelScope.launch {
                ShowTipsCoroutine(this@SubmissionFormViewModel).execute()
            }
        }
    }

    /**
     * All values are strings, and the form state entry is always "submit".
     */
    fun buildAnalyticsParams(): Map<AnalyticsKey, String> = buildMap {
        put(AnalyticsKey.THREAD_TYPE_ID, threadType.id.toString())
        put(AnalyticsKey.SUBMISSION_FORM_NAVIGATION_SOURCE, navigationSource.id)
        put(AnalyticsKey.SUBMISSION_FORM_STATE, "submit")
    }
}
