package cleanup

import androidx.room.RoomDatabase
import app.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The user's data in the app's [database] (threads, comments, messages kept for them). */
class CleanupLocalStore(private val database: RoomDatabase) {
    suspend fun clear(): Result<Unit> = withContext(Dispatchers.IO) {
        database.clearAllTables()
        Result.Success(Unit)
    }
}
