/*
 * Wraps the sort and timestamp into a one-entry list and hands that list to the comment store's
 * save call.
 */
package app.sync

import app.comments.CommentSorting

class ApplyUpdatesContinuation(
    private val comments: CommentStore,
    private val sort: CommentSorting,
    private val timestamp: Long,
) {
    suspend fun run() {
        val entries = listOf(android.support.v4.media.session.a_2.U(sort, timestamp))
        comments.save(entries)
    }
}
