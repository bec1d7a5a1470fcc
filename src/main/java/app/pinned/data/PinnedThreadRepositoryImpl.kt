package app.pinned.data

import app.database2.PinnedThreadDao
import app.result.Result
import app.result.UnknownError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The pinned threads' state kept on this device: which of them the user hid. */
class PinnedThreadRepositoryImpl(val dataSource: PinnedThreadDataSource)

/** Reads and writes the hidden pinned threads through the database's [dao]. */
class PinnedThreadDataSource(private val dao: PinnedThreadDao) {

    suspend fun setHidden(threadId: Long, hidden: Boolean): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            dao.setHidden(threadId, hidden)
            Result.Success(Unit)
        } catch (e: RuntimeException) {
            Result.Failure(UnknownError.INSTANCE)
        }
    }

    suspend fun hiddenThreadIds(): Set<Long> = withContext(Dispatchers.IO) { dao.hiddenThreadIds() }
}
