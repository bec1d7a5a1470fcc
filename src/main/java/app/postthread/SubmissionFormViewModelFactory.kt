/*
 * Keeps the four dependencies given at construction and passes them, together with each screen's
 * saved state, to every SubmissionFormViewModel it creates.
 */
package app.postthread

import analytics.AnalyticsDispatcher
import androidx.lifecycle.SavedStateHandle
import app.coroutines.CoroutineDispatcherProvider
import forum.comment.SearchRepository
import threads.ThreadSource
import viewmodel.ViewModelCreator

/** Makes the discussion and feedback form's view model from its screen's saved state. */
class SubmissionFormViewModelFactory(
    private val dispatchers: CoroutineDispatcherProvider,
    private val threadSource: ThreadSource,
    private val repository: SearchRepository,
    private val analyticsDispatcher: AnalyticsDispatcher,
) : ViewModelCreator {
    /**
     * Each call makes a new view model, but all of them share this factory's dispatchers, thread
     * source, repository and analytics dispatcher.
     */
    override fun create(savedStateHandle: SavedStateHandle) =
        SubmissionFormViewModel(savedStateHandle, dispatchers, threadSource, repository, analyticsDispatcher)
}
