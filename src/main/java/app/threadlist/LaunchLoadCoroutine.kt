/*
 * Runs loadThread on the main dispatcher and suspends until it returns.
 */
package app.threadlist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import request.ThreadRequest

internal suspend fun ThreadListViewModel2.launchLoad(request: ThreadRequest) = withContext(Dispatchers.Main) {
    loadThread(request)
}
