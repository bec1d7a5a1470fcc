/*
 * Checks for a matching comment_lists row by binding the source's list hash and the comment id
 * into a two-parameter query and running it through Room's coroutine executor; the result is true
 * when the query callable yields a non-null value.
 */
package app.comments.store

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import app.database2.CommentListQuery
import app.sync.CommentRequestParams

/** Whether a comment list row exists for the list hash of [source] and [commentId]. */
suspend fun CommentStore.commentListContains(source: CommentRequestParams, commentId: Long): Boolean {
    val dao = commentListDao
    val listIdHash = source.listIdHash()
    val statement = RoomSQLiteQuery.acquire(
        "\n            SELECT *\n            FROM comment_lists\n            WHERE comment_lists_list_id_hash = ?\n            AND comment_lists_comment_id = ?\n        ",
        2
    )
    statement.bindString(1, listIdHash)
    statement.bindLong(2, commentId)
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    val signal = DBUtil.createCancellationSignal()
    return CoroutinesRoom.execute(dao.database, false, signal, CommentListQuery(dao, statement, 0)) != null
}
