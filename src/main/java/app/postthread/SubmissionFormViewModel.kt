/*
 * Holds one submission form's state. Start-up reads the thread id, thread type and navigation
 * source from SavedStateHandle, builds the first pager state and, for an existing thread, fetches
 * it once and emits the result as a form event. The title and group setters mirror each edit into
 * the saved state and into formState. submit hands the current state to SubmitFormStateCoroutine,
 * which checks it and either emits errors or starts sending.
 */
package app.postthread

import com.pelnono.presentation.submissionform.action.SubmissionFormAction
import analytics.AnalyticsDispatcher
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource
import com.pelnono.presentation.submissionform.model.ShouldDisplayTips
import com.pelnono.presentation.thread.ThreadType
import app.coroutines.CoroutineDispatcherProvider
import app.result.Result
import com.pelnono.presentation.submissionform.action.FormAction
import formstate.PostDealPagerState
import formstate.PostDealState
import formstate.createThreadModel
import formstate.toFormState
import app.ids.LongEquality
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import forum.comment.SearchRepository
import threads.ThreadSource
import tracking.AnalyticsKey

class SubmissionFormViewModel(val savedStateHandle: SavedStateHandle, val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    val threadSource: ThreadSource, val userRepository: SearchRepository, val analyticsDispatcher: AnalyticsDispatcher) : ViewModel() {

    /**
     * Null when no id was saved; a non-null id puts the form into editing and triggers the fetch
     * in init.
     */
    val threadId: LongEquality?
    val threadType: ThreadType
    val navigationSource: SubmissionFormNavigationSource

    val formState: MutableStateFlow<PostDealState>
    /**
     * The same instance as formState, exposed under the read-only type.
     */
    val formStateReadOnly: StateFlow<PostDealState>

    val formEvents: MutableSharedFlow<SubmissionFormAction>
    val formEventFlow: SharedFlow<SubmissionFormAction>

    val shouldDisplayTipsState: MutableStateFlow<ShouldDisplayTips>

    init {
        // The id is saved as a plain Long and wrapped here; a missing key leaves threadId null.
        val storedThreadId = this.savedStateHandle.get<Long>("state:thread_id")
        this.threadId = if (storedThreadId != null) LongEquality(storedThreadId) else null
        // A missing thread type or navigation source throws IllegalArgumentException, so the view
        // model cannot be built without both keys.
        this.threadType = this.savedStateHandle.get<ThreadType>("state:thread_type")
                ?: throw IllegalArgumentException("Thread type is required")

        this.navigationSource = this.savedStateHandle.get<SubmissionFormNavigationSource>("state:navigation_source")
                ?: throw IllegalArgumentException("Navigation source is required")

        // The second argument marks the form as editing exactly when a thread id was saved.
        val model = toFormState(
            createThreadModel(savedStateHandle, threadType), threadId != null
        )

        this.formState = MutableStateFlow<PostDealState>(
            PostDealPagerState(
                model.threadType, model.isEditing, model.groupField, model.titleField, model.description, false, false, null
            )
        )
        this.formStateReadOnly = formState
        this.formEvents = MutableSharedFlow()

        // With Eagerly, formEvents gets a collector at once; there is no replay, so a collector
        // that subscribes later misses earlier events.
        this.formEventFlow = formEvents.shareIn(viewModelScope, SharingStarted.Eagerly)

        // With nothing saved, all three tips flags start false.
        this.shouldDisplayTipsState = MutableStateFlow(
            savedStateHandle.get<ShouldDisplayTips>("state:should_display_tips")
                ?: ShouldDisplayTips(false, false, false)
        )
        // A thread being edited is loaded once; its screen fills the fields from it.
        threadId?.let { id ->
            viewModelScope.launch(coroutineDispatcherProvider.io) {
                // Runs only after formEvents is assigned, since both branches emit into it; a
                // failed fetch shows a snackbar and leaves the fields as built.
                when (val result = threadSource.fetch(id.value)) {
                    is Result.Success -> formEvents.emit(FormAction.Loaded(result.value))
                    is Result.Failure -> formEvents.emit(actions.ShowSnackbarAction(app.display.model.ResourceIdText(com.pelnono.apps.android.R.string.submission_form_error_load)))
                }
            }
        }
    }

    /**
     * For example, a thread type id of 3 gives THREAD_TYPE_ID "3"; the form state entry is always
     * "submit".
     */
    fun buildAnalyticsParams(): Map<AnalyticsKey, String> = buildMap {
        put(AnalyticsKey.THREAD_TYPE_ID, threadType.id.toString())
        put(AnalyticsKey.SUBMISSION_FORM_NAVIGATION_SOURCE, navigationSource.id)
        put(AnalyticsKey.SUBMISSION_FORM_STATE, "submit")
    }

    fun updateTitle(title: String) {
        // The saved-state write keeps the title across process death; only the input is replaced,
        // so an existing title error stays until the next submit.
        savedStateHandle["state:title"] = title
        formState.value = formState.value.withField(titleField = formState.value.titleField.copy(input = formstate.TextInput(title)))
    }

    fun updateGroup(group: com.pelnono.presentation.submissionform.model.GroupValue?) {
        savedStateHandle["state:group"] = group
        // Builds a new GroupField from the selection alone instead of copying the old field.
        formState.value = formState.value.withField(groupField = formstate.GroupField(formstate.GroupSelection(group)))
    }

    /** Checks the form and, when it is valid, sends it with [richContent] as its description. */
    fun submit(richContent: com.pelnono.apps.android.api.content.RichContentHolder?, userData: com.pelnono.apps.android.presentation.submissionform.DrareRenUserData) {
        // Runs on viewModelScope's default dispatcher; the coroutine reads formState.value when it
        // starts.
        viewModelScope.launch { SubmitFormStateCoroutine(richContent, userData, this@SubmissionFormViewModel).execute() }
    }
}

/**
 * Rebuilds each state subtype through its own copy so the concrete type is kept; an omitted
 * argument keeps the current field.
 */
private fun PostDealState.withField(
    titleField: formstate.TitleField = this.titleField,
    groupField: formstate.GroupField = this.groupField,
): PostDealState = when (this) {
    is formstate.PostDealPagerState -> copy(titleField = titleField, groupField = groupField)
    is formstate.PostDealFormState -> copy(titleField = titleField, groupField = groupField)
    is formstate.PostDealPlaceholderState -> copy(titleField = titleField, groupField = groupField)
}
