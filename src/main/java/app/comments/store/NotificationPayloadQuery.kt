/*
 * Looks up one notification payload row by id with a cancellable Room read and returns just its
 * payload, or null when no row matches.
 */
package app.comments.store

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import db.DaoCallable
import app.data.db.NotificationPayloadEntity

suspend fun NotificationLocalSource.notificationPayloadQuery(id: String): Any? {
    val dao = dao
    val query = RoomSQLiteQuery.acquire(
        "\n            SELECT *\n            FROM notification_payload\n            WHERE notification_payload_notification_payload_id = ?\n        ",
        1
    )
    // Fills the query's single placeholder, since SQLite parameter indices start at 1.
    query.bindString(1, id)
    val cancellationSignal = CancellationSignal()
    // This is a read, so it runs without a transaction (false), and the signal lets a cancelled
    // coroutine abort the query.
    val entity = CoroutinesRoom.execute(
        dao.database,
        false,
        cancellationSignal,
        DaoCallable(3, dao, query)
    ) as NotificationPayloadEntity?
    return entity?.payload
}
