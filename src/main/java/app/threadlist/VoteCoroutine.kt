/*
 * Builds a VoteRequest from an analytics event, the mapped thread type and both ThreadData values,
 * then runs it through interactor.execute; seenItemIds holds the thread id for the duration of the
 * call, and a Failure result goes to runOnIoDispatcher tagged OptInOption.VOTE.
 */
package app.threadlist

import app.result.Result.Failure
import com.pelnono.presentation.thread.ThreadType
import logger.logMessage
import logging.LogSource
import mapping.mapThreadType
import threaddata.ThreadData
import app.vote.VoteRequest

/** Votes on a thread, unless a vote for the same thread is already in flight. */
internal suspend fun ThreadListViewModel2.vote(
    threadId: Long,
    source: OptInOption,
    threadType: ThreadType,
    referrer: String?,
    primaryData: ThreadData,
    secondaryData: ThreadData,
    promptSource: String?
) {
    if (threadId in seenItemIds) {
        logMessage(
            "vote(): call ignored, a call is already in flight for thread ",
            threadId.toString(),
            LogSource.LEGACY_KT,
            "ThreadListViewModel",
            null
        )
        return
    }
    // Added before suspending so overlapping calls for this id return early.
    seenItemIds.add(threadId)
    // Bottom-sheet votes report a fixed source; all others use the screen name.
    val voteSource = if (source === OptInOption.VOTE_FROM_BOTTOM_SHEET) "vote_prompt_bottom_sheet" else analyticsScreenName
    val voteEvent = com.facebook.a_2.m(criteria, voteSource, threadType.id, referrer)
    voteEvent.addProperty("thread_voting", "action")
    val ocularContext = voteEvent.toOcularContext()
    val camelContext = android.support.v4.media.session.a_2.R(ocularContext)
    val light = mapThreadType(threadType)
    val request = VoteRequest(camelContext, threadId, light, primaryData, secondaryData, promptSource)
    val result = interactor.execute(request)
    if (result is Failure) {
        runOnIoDispatcher(result.error, OptInOption.VOTE)
    }
    // Cleared once execute returns, whatever the result, so a later vote on this thread proceeds.
    seenItemIds.remove(threadId)
}
