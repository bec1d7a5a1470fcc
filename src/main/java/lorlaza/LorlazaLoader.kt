package lorlaza

import recycler.SyncStepTask
import app.lorlaza.repository.LorlazaRepositoryImpl
import app.result.DefaultGlobalError
import app.draralix.Mapper
import flow.ThreadDetailViewModel
import app.draralix.MappedFlow
import app.result.Result.Failure
import stream.SingleValueFlow
import java.util.concurrent.CancellationException

/**
 * Loads the lorlaza data and wraps the outcome in a MappedFlow, so a failure arrives as a result
 * instead of an exception.
 */
class LorlazaLoader(
    val lorlazaRepository: LorlazaRepositoryImpl
) {

    fun fetchLorlaza(unused: Any?): Mapper {
        val dataSource = lorlazaRepository.dataSource
        val result: Mapper = try {
            ThreadDetailViewModel.build(SyncStepTask(dataSource, null))
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            // failures are emitted as a single failed result instead of being thrown
            SingleValueFlow(Failure(DefaultGlobalError(throwable, 2)), 2)
        }
        return MappedFlow(result, 28)
    }
}
