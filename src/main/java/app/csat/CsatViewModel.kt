/*
 * Keeps the survey's rating and message and mirrors both into SavedStateHandle, so they survive
 * process recreation. They are exposed as a Compose state holding a CsatSurveyState. Each input
 * callback updates the field, the saved entry and a copied state, in that order. Submitting first
 * disables the button and then posts through the remote store on tracker.default. On success it
 * emits Dismiss on events; on failure it re-enables submission.
 */
package app.csat

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.CsatRemoteStore as DispatchHolder
import snackbaractions.SnackbarActions as SnackbarParams
import app.coroutines.CoroutineDispatcherProvider
import kotlin.Unit as C40Encoder
import com.pelnono.analytics.model.OcularAction
import com.pelnono.presentation.csat.ShowCsatParams
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class CsatViewModel(
    savedStateHandle: SavedStateHandle,
    encoder: C40Encoder,
    val tracker: CoroutineDispatcherProvider,
    val apiService: DispatchHolder) : ViewModel() {

    val uiState = MutableSharedFlow<Any>()

    /**
     * Started eagerly in viewModelScope with no replay. A Dismiss emitted while nothing collects
     * events is not kept for a later collector.
     */
    val events: SharedFlow<Any> = uiState.shareIn(viewModelScope, SharingStarted.Eagerly)

    val savedStateHandle: SavedStateHandle = savedStateHandle
    companion object {
        private const val SURVEY_USER_MESSAGE_STATE_KEY = "state:user_message"
        private const val SURVEY_USER_RATING_STATE_KEY = "state:rating"
        private const val SHOW_CSAT_PARAMS_KEY = "state:csat_params"
    }
    /**
     * A missing saved entry falls back to an empty message and a rating of 0.
     */
    var userMessage: String = savedStateHandle[SURVEY_USER_MESSAGE_STATE_KEY] ?: ""
    var rating: Int = savedStateHandle[SURVEY_USER_RATING_STATE_KEY] ?: 0
    /**
     * The launch params must already be stored under this key when the view model is built,
     * otherwise the !! throws.
     */
    val csatParams: ShowCsatParams = savedStateHandle[SHOW_CSAT_PARAMS_KEY]!!

    /**
     * A rating of 0 counts as unrated. A fresh survey therefore starts with submission
     * unavailable, while a restored rating of, say, 4 starts out submittable.
     */
    val state = mutableStateOf(CsatSurveyState(
        userRating = rating,
        userMessage = userMessage,
        onUserRatingChange = ::onUserRatingChange,
        onUserMessageChange = ::onUserMessageChange,
        submittableState = if (rating == 0) SurveySubmitUnavailable else SurveySubmitAction(
            callback = ::postCsatSurveyData
        )
    ))

    val surveyState: State<CsatSurveyState> = state

    val snackbar = SnackbarParams(
        onLoginClicked = ::onSnackbarLoginButtonClicked,
        onActivateClicked = ::onSnackbarActivateButtonClicked,
        iconRes = 2131165379,
        maxLines = 3,
    )

    private fun onUserRatingChange(value: Int) {
        rating = value
        savedStateHandle[SURVEY_USER_RATING_STATE_KEY] = value
        // Once rated, the survey can be sent.
        state.value = state.value.copy(userRating = value, submittableState = SurveySubmitAction(callback = ::postCsatSurveyData))
    }

    private fun onUserMessageChange(value: String) {
        userMessage = value
        savedStateHandle[SURVEY_USER_MESSAGE_STATE_KEY] = value
        state.value = state.value.copy(userMessage = value)
    }

    fun postCsatSurveyData() {
        // Marking submission unavailable before launching stops a second tap from starting another
        // post while one is in flight.
        state.value = state.value.copy(submittableState = SurveySubmitUnavailable)
        viewModelScope.launch(tracker.default) {
            // A true result emits Dismiss. A false result restores the submit action so the user
            // can retry. The request uses rating and userMessage as they are at that moment.
            if (apiService.postCsatSurvey(csatParams, rating, userMessage)) uiState.emit(Dismiss)
            else state.value = state.value.copy(submittableState = SurveySubmitAction(callback = ::postCsatSurveyData))
        }
    }


    private fun onSnackbarLoginButtonClicked(action: OcularAction) {

    }


    private fun onSnackbarActivateButtonClicked() {

    }
}
