package app.database

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Shared statements of the comment DAOs (ReactionDeleteDao, CommentDao, CommentUpdateDao), one per
 * [kind]. Kind 20 deletes one comment (CommentDao.deleteComment). The sources give the SQL of no other
 * kind, and no job runs one, so asking for it fails.
 */
class PreparedStatementCache(database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = SQL[kind] ?: throw IllegalStateException("PreparedStatementCache has no SQL for kind $kind")

    private companion object {
        val SQL = mapOf(20 to "DELETE FROM comments WHERE comments_id = ?")
    }
}
