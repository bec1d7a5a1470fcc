/*
 * Refreshes a thread by running the temperature request for its id. The interactor's loading state
 * is set to true before the call and back to false once a Success or Failure result arrives; the
 * contents of the result are not used.
 */
package app.threaddetail.display

import app.result.Result.Failure
import app.result.Result.Success
import app.threaddetail.usecase.TemperatureParams
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel

/**
 * Refreshes the current thread, showing the loading state while the request runs.
 */
internal class ThreadRefreshCoroutine(
    private val viewModel: ThreadDetailViewModel,
    private val threadData: ThreadData
) {
    suspend fun run() {
        viewModel.threadDetailInteractor.setLoading(true)
        val result = viewModel.temperatureRepository.execute(
            TemperatureParams(threadData.threadId)
        )
        when (result) {
            is Success -> viewModel.threadDetailInteractor.setLoading(false)
            is Failure -> viewModel.threadDetailInteractor.setLoading(false)
        }
    }
}
