/*
 * Copies a notification event's fields into a record entity and writes it through the record DAO
 * on Room's suspending write path.
 */
package app.comments.store

import androidx.room.CoroutinesRoom
import db.DaoCallable
import entity.NotificationRecordEntity
import events.NotificationEvent

suspend fun NotificationRecordSource.insertNotificationRecordAction(event: NotificationEvent) {
    val dao = dao
    // Arguments must follow the entity constructor's order, and the sender contributes only its
    // id.
    val entity = NotificationRecordEntity(
        event.id,
        event.threadId,
        event.title,
        event.sender.id,
        event.body,
        event.kind,
        event.imageUrl,
        event.priority
    )
    // Runs inside a transaction; executes directly when one is already open.
    CoroutinesRoom.execute(dao.database, true, DaoCallable(17, dao, entity))
}
