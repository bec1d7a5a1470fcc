/*
 * Asks the voting repository to fetch additional info for one thread, identified by the id and
 * type in its data holder, and reports any failure through the view model.
 */
package app.threaddetail.display

import com.pelnono.presentation.threaddetail.ThreadAdditionalInfoDisplayModel
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.result.Result.Failure
import app.result.Result.Success

class ThreadAdditionalInfoLoadAction(
    private val viewModel: ThreadDetailViewModel,
    private val dataHolder: ThreadAdditionalInfoDisplayModel.DataHolder,
) {

    suspend operator fun invoke() {
        when (val result = viewModel.votingRepository.fetch(
            request = AdditionalInfoRequest(
                threadId = dataHolder.threadId,
                threadType = dataHolder.threadType,
            ),
        )) {
            is Success -> Unit
            is Failure -> {
                val failure = result.error
                // Whatever dispatcher invoke is called on, showFailure runs on the main
                // dispatcher; a success is ignored here.
                withContext(Dispatchers.Main) {
                    viewModel.showFailure(failure)
                }
            }
        }
    }
}
