package app.comments.store

import androidx.room.CoroutinesRoom
import db.DaoCallable

/**
 * The callable's result is discarded, so callers receive nothing back.
 */
suspend fun NotificationLocalSource.notificationTypeQuery(pushMessageType: String) {
    val dao = dao
    // Runs inside a transaction; executes directly when one is already open.
    CoroutinesRoom.execute(dao.database, true, DaoCallable(2, dao, pushMessageType))
}
