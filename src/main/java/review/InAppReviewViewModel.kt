package review

import androidx.lifecycle.ViewModel
import app.review.ReviewPromptAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Asks the main screen for Play's in-app review ([actions]). */
class InAppReviewViewModel : ViewModel() {
    private val mutableActions = MutableSharedFlow<ReviewPromptAction>(extraBufferCapacity = 1)
    val actions: SharedFlow<ReviewPromptAction> = mutableActions
}
