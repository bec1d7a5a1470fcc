package app.postthread

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.display.model.TextModel
import app.formmodel.PageState
import app.formstep.PageTransition
import app.formstep.SubmissionStep
import app.result.Result
import app.result.ValidationError
import app.submission2.SubmissionFieldSpecs
import com.pelnono.apps.android.R
import com.pelnono.apps.android.presentation.submissionform.DrareRenUserData
import com.pelnono.presentation.thread.ThreadType
import forum.comment.SearchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The pager of the multi-step deal form: the page shown ([state]), what its screen is to do
 * ([events], back to [DrareRenEvent.None] once handled) and the sending of the thread.
 */
class DrareRenPagerViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val repository: SearchRepository,
) : ViewModel() {

    /** Whether the form is being left, and the message of a thread the server refused. */
    data class UiState(val isCloseRequested: Boolean = false, val isSubmitting: Boolean = false, val error: TextModel? = null)

    val threadType: ThreadType = savedStateHandle.get<ThreadType>("arg:thread_type") ?: error("no thread type given")
    val threadId: Long? = savedStateHandle.get<Long>("arg:thread_id")

    private val pageState = MutableStateFlow(PageState(savedStateHandle.get<Int>(STATE_INDEX) ?: 0, PageTransition.PUSH))
    val state: StateFlow<PageState> = pageState

    private val eventState = MutableStateFlow<DrareRenEvent>(DrareRenEvent.None)
    val events: StateFlow<DrareRenEvent> = eventState

    private val ui = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = ui

    var currentStep: SubmissionStep = SubmissionStep.fromIndex(pageState.value.index)
        private set

    /** The id of the thread once the server took it. */
    var postedThreadId: Long? = null
        private set

    fun isEditMode(): Boolean = threadId != null

    /** Records the page the user is on (each page on resume). */
    fun setStep(step: SubmissionStep) {
        currentStep = step
    }

    /** Shows the page of [step] over the current one. */
    fun goToNextPage(step: SubmissionStep) {
        if (step.index <= pageState.value.index && pageState.value.transition == PageTransition.NONE && step != currentStep) return
        ui.value = ui.value.copy(error = null)
        show(PageState(step.index, PageTransition.PUSH))
    }

    /** Back goes to the previous page; on the first one it leaves the form, asking when something was entered. */
    fun onBackPressed() {
        val index = pageState.value.index
        if (index > 0) show(PageState(index - 1, PageTransition.POP)) else requestClose(true)
    }

    private fun show(page: PageState) {
        pageState.value = page
        currentStep = SubmissionStep.fromIndex(page.index)
        eventState.value = DrareRenEvent.ShowPage(page)
    }

    fun onPageTransitionHandled() {
        pageState.value = pageState.value.copy(transition = PageTransition.NONE)
    }

    fun requestClose(confirm: Boolean) {
        ui.value = ui.value.copy(isCloseRequested = true)
        eventState.value = DrareRenEvent.Close(confirm)
    }

    /** Asks the screen to send what the pages hold. */
    fun requestSubmit(form: DrareRenUserData?) {
        eventState.value = DrareRenEvent.Submit(form)
    }

    fun onEventHandled() {
        if (eventState.value is DrareRenEvent.Close) ui.value = ui.value.copy(isCloseRequested = false)
        eventState.value = DrareRenEvent.None
    }

    /** Keeps the saved page index in step with the screen's pager. */
    fun observePageIndex(indexFlow: Flow<Int>) {
        viewModelScope.launch { indexFlow.collect { savedStateHandle[STATE_INDEX] = it } }
    }

    /** Sends the thread; once the server took it the form opens it, a refused field is told by its label. */
    fun submitUserData(userData: DrareRenUserData) {
        if (ui.value.isSubmitting) return
        ui.value = ui.value.copy(isSubmitting = true, error = null)
        eventState.value = DrareRenEvent.Loading
        viewModelScope.launch {
            when (val result = repository.postThread(userData.toThreadForm())) {
                is Result.Success -> {
                    postedThreadId = result.value.threadId
                    ui.value = ui.value.copy(isSubmitting = false)
                    eventState.value = DrareRenEvent.OpenThread(result.value.threadId)
                    // The form closes once its screen took the posted thread.
                    eventState.first { it == DrareRenEvent.None }
                    eventState.value = DrareRenEvent.Close(false)
                }
                is Result.Failure -> {
                    ui.value = ui.value.copy(isSubmitting = false, error = errorText(result.error))
                    eventState.value = DrareRenEvent.Loaded
                }
            }
        }
    }

    private companion object {
        const val STATE_INDEX = "state:page_index"

        /** "<field label> : <message>" for the first refused field, the server's message otherwise. */
        fun errorText(error: app.result.Failure): TextModel {
            val field = (error as? ValidationError)?.validation?.firstOrNull() ?: return ResourceIdText(R.string.submission_form_error)
            val label = SubmissionFieldSpecs.fieldSpecs[field.parameterName] as? TextModel
            return if (label != null) label + PlainString(" : " + field.message) else PlainString(field.message)
        }
    }
}
