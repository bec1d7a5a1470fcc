/*
 * Unpacks a thread request and asks adManager.o for a context built from the view model's
 * criteria, screen name, forum id and thread key. It then passes a NavigateToTabsWithThread
 * command carrying that context to mutableCommands.l.
 */
package app.threadlist

import request.ThreadRequest

internal suspend fun ThreadListViewModel2.loadThread(request: ThreadRequest) {
    val commands = mutableCommands
    val threadId = request.threadId
    val threadTypeId = request.threadType.id
    val threadKey = request.threadKey
    val title = request.title
    val ocularContext = adManager.o(
        criteria = criteria,
        listName = analyticsScreenName,
        forum = threadTypeId,
        threadKey = threadKey,
    )
    commands.l(
        NavigateToTabsWithThread(
            threadId,
            threadTypeId,
            threadKey,
            title,
            false,
            ocularContext
        )
    )
}
