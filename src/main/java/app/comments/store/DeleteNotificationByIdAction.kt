/*
 * Binds one notification id into a pooled, shared update-or-delete statement and runs it inside a
 * blocking Room transaction. The statement goes back to the pool afterwards, even when execution
 * fails.
 */
package app.comments.store

suspend fun NotificationLocalSource.deleteNotificationByIdAction(notificationId: String) {
    val dao = dao
    val database = dao.database
    // The begin/end transaction calls below are blocking, so this throws if a suspending Room
    // transaction is already in progress.
    database.assertNotSuspendingTransaction()
    val sharedStatement = dao.byIdStatement
    val statement = sharedStatement.acquire()
    // Placeholder 1 gets the constant 1 and placeholder 2 the id, following the statement's
    // parameter order.
    statement.bindLong(1, 1)
    statement.bindString(2, notificationId)
    try {
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    } finally {
        // Without this release, the shared statement would stay held and the next caller could not
        // reuse it.
        sharedStatement.release(statement)
    }
}
