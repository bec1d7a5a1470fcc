package sponsored

import ads.SponsoredDependencies
import app.result.ThreadNotFoundError
import app.result.Result.Failure
import app.result.Result
import app.result.Result.Success
import app.thread.ThreadRepository
import util.safeCall

/**
 * Use case to fetch a sponsored thread
 */
class FetchSponsoredThreadUseCase(
    private val threadRepository: ThreadRepository,
    private val dependencies: SponsoredDependencies
) {
    /**
     * Fetch a sponsored thread by ID and store it for the sponsored item
     * 
     * @param params The parameters for fetching the thread
     * @return Result of storing the thread, or the error
     */
    suspend fun execute(params: FetchSponsoredThreadParams): Result<*> {
        // A fetch failure skips the save and goes straight to the shared error handling below.
        val result = when (val threadResult = threadRepository.fetchThread(params.threadId)) {
            is Success -> {
                val thread = threadResult.value
                // The save's result replaces the fetched thread, so a failed save is handled like
                // a failed fetch.
                dependencies.store.safeCall { saveSponsoredThread(params.sponsoredItemId, thread.key) }
            }
            is Failure -> threadResult
        }

        return when (result) {
            is Success -> result
            is Failure -> {
                val error = result.error
                // A thread that no longer exists is removed locally as well
                if (error is ThreadNotFoundError) {
                    // Runs for a not-found error from either the fetch or the save step.
                    threadRepository.deleteThread(params.threadId)
                }
                // The error is still returned after the local delete.
                Failure(error)
            }
        }
    }
}
