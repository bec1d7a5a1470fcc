package app.database2

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.thread2.CommentWithDetails
import app.thread2.PinnedCommentEntry
import kotlinx.coroutines.flow.Flow
import reaction.ReactionType

/** A DAO of the app's PepperDatabase, over [database]: the comments of a comment list. */
class CommentStore(val database: RoomDatabase) {
    /** Exact, case-sensitive match on a reaction's name; any other value throws. */
    fun parseReactionType(value: String): ReactionType = ReactionType.valueOf(value)

    /**
     * The comments of the list [listIdHash] (a thread's comments, replies among them with their parent's
     * id), lowest sort value first, each with its reactions, author, author's best badge and statistics.
     */
    fun observeCommentList(listIdHash: String): Flow<List<CommentWithDetails>> {
        val statement = RoomSQLiteQuery.acquire(
            """
            SELECT * FROM comment_lists
            INNER JOIN comments ON comment_lists_comment_id = comments_id
            INNER JOIN users ON comments_user_id = users_id
            LEFT JOIN badges ON users_best_badge = badges_id
            LEFT JOIN user_statistics ON users_id = user_statistics_id
            INNER JOIN reaction_counters ON comments_id = reaction_counters_comment_id
            WHERE comment_lists_list_id_hash = ?
            ORDER BY comment_lists_sort_value
            """, 1,
        )
        statement.bindString(1, listIdHash)
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.createFlow(
            database, false, arrayOf("comment_lists", "comments", "users", "badges", "user_statistics", "reaction_counters"),
            CommentListQuery(this, statement, 1),
        ) as Flow<List<CommentWithDetails>>
    }

    /** The pinned comments of the list [listIdHash], lowest sort value first, each with its details as above. */
    fun observePinnedComments(listIdHash: String): Flow<List<PinnedCommentEntry>> {
        val statement = RoomSQLiteQuery.acquire(
            """
            SELECT * FROM pinned_comment_lists
            INNER JOIN comments ON pinned_comment_lists_comment_id = comments_id
            INNER JOIN users ON comments_user_id = users_id
            LEFT JOIN badges ON users_best_badge = badges_id
            LEFT JOIN user_statistics ON users_id = user_statistics_id
            INNER JOIN reaction_counters ON comments_id = reaction_counters_comment_id
            WHERE pinned_comment_lists_list_id_hash = ?
            ORDER BY pinned_comment_lists_sort_value
            """, 1,
        )
        statement.bindString(1, listIdHash)
        return CoroutinesRoom.createFlow(
            database, false, arrayOf("pinned_comment_lists", "comments", "users", "badges", "user_statistics", "reaction_counters"),
            CommentRowsLoader(this, statement, 0),
        )
    }
}
