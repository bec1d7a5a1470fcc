/*
 * Collects lists of thread image entities and turns each into a LoadState.ItemGroup carrying the
 * thread's tracking pixel. Each group is forwarded upstream wrapped in Result.Success. For an
 * empty list it queries the thread's icon detail URL. If a URL is found, it substitutes a single
 * GroupEntry; otherwise the empty list is mapped unchanged.
 */
package app.comments.store

import android.os.CancellationSignal
import app.result.Result
import app.database2.DaoQueryCallable
import app.flow.SuspendingCollector
import app.sqlite.QueryPool
import app.support.QuerySignals
import app.alneria.GroupEntry
import app.alneria.LoadState
import app.ui.compose4.mapToDisplayModels

class ThreadIconSync(
    private val upstream: SuspendingCollector,
    private val database: AppDatabase,
    private val threadId: Long
) : SuspendingCollector {
    override suspend fun emit(value: Any?) {
        // The unchecked cast throws if a value that is not a List is emitted.
        var imageEntities = value as List<*>
        val model = if (imageEntities.isNotEmpty()) {
            val displayModels = imageEntities.mapToDisplayModels()
            val tracking =
                database.threadMetadataDao.getImageListDisplayTrackingPixel(threadId)
            LoadState.ItemGroup(displayModels, tracking)
        } else {
            val threadsDao = database.formatOptions
            val query = QueryPool.acquire(
                1,
                "\n            SELECT threads_icon_detail_url\n            FROM threads\n            WHERE threads_id = ?\n        "
            )
            // Binds threadId to the placeholder and creates the cancellation signal passed to the
            // query call.
            val signal: CancellationSignal = QuerySignals.bindLongWithSignal(query, 1, threadId)
            val detailList: String? = com.facebook.appevents.i_2.w(
                threadsDao.db,
                false,
                signal,
                DaoQueryCallable(threadsDao, query, 2)
            )
            // Without images, fall back to a single entry built from the thread's icon detail URL.
            val modelList = if (detailList != null) {
                // The entry uses -1 for its ids and empty strings for its texts, with the URL in
                // startsLabel and the thread id in mainBoardId.
                listOf(
                    GroupEntry(
                        id = -1,
                        sourceId = -1,
                        startsWith = -1,
                        mainBoardId = threadId,
                        titles = "",
                        startsLabel = detailList,
                        itemCounts = "",
                        imageCounts = null,
                        endsWith = ""
                    )
                )
            } else {
                // imageEntities is empty here, so this produces an empty model list.
                imageEntities.mapToDisplayModels()
            }
            val tracking =
                database.threadMetadataDao.getImageListDisplayTrackingPixel(threadId)
            LoadState.ItemGroup(modelList, tracking)
        }
        // Only Success is ever emitted; query errors are not caught here and propagate as
        // exceptions.
        upstream.emit(Result.Success(model))
    }
}
