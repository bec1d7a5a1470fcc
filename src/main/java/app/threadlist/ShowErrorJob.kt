/*
 * Maps an error and option to a message through errorMapper, wraps it as an event and sends it on
 * the main dispatcher.
 */
package app.threadlist

import app.result.AppError
import app.event.asEvent
import kotlinx.coroutines.withContext

internal suspend fun ThreadListViewModel2.showErrorJob(error: AppError, option: OptInOption) {

    val event = asEvent(errorMapper.map(error, option))

    withContext(dispatchers.main) { sendEvent(event) }
}
