package review

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.coroutines.CoroutineDispatcherProvider
import app.review.ReviewPromptAction
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.withContext
import systemui.collectWithLifecycle

/** Launches Play's review flow on [activity] each time [viewModel] asks for the review card. */
class InAppReviewDelegate(
    val activity: AppCompatActivity,
    private val dispatchers: CoroutineDispatcherProvider,
    viewModel: InAppReviewViewModel,
) {
    init {
        collectWithLifecycle(activity, Lifecycle.State.STARTED, viewModel.actions) { action ->
            if (action == ReviewPromptAction.SHOW_CARD) withContext(dispatchers.main) { showReview() }
        }
    }

    private fun showReview() {
        val reviewManager = ReviewManagerFactory.create(activity)
        // A failed request is dropped without a retry.
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) reviewManager.launchReviewFlow(activity, request.result)
        }
    }
}
