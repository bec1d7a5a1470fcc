/*
 * Switches to the main dispatcher to run threadEvent, so its setValue call happens on the main
 * thread.
 */
package app.threadlist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import threads.ThreadEventRequest

suspend fun launchThreadEvent(viewModel: ThreadListViewModel2, request: ThreadEventRequest) {
    withContext(Dispatchers.Main) { threadEvent(viewModel, request) }
}
