/*
 * A payload can be removed in two steps: markForDeletion flags its row, and clearMarkedForDeletion
 * later deletes all flagged rows at once. The delete method removes one row right away. Writes run
 * raw SQL on the writable database inside a Room transaction, and reads query on the calling
 * thread.
 */
package dao

import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import app.data.db.NotificationPayloadEntity

/** The data of the pushes received, in `notification_payload`, by the push's unique id. */
class NotificationPayloadDao(val database: RoomDatabase) {

    /**
     * INSERT OR REPLACE replaces a conflicting row instead of failing, so storing a payload again
     * also resets its deletion flag to the entity's value. The boolean is written as 1 or 0.
     */
    fun store(entity: NotificationPayloadEntity) {
        database.runInTransaction {
            database.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO notification_payload (notification_payload_notification_payload_id, " +
                    "notification_payload_notification_payload, notification_payload_should_delete_notification_payload, " +
                    "notification_payload_stack_with) VALUES (?, ?, ?, ?)",
                arrayOf(entity.payloadId, entity.payload, if (entity.shouldDeletePayload) 1 else 0, entity.stackWith)
            )
        }
    }

    fun get(payloadId: String): NotificationPayloadEntity? {
        // This blocking read must not run inside a suspending transaction, and Room checks that
        // here.
        database.assertNotSuspendingTransaction()
        database.query(
            SimpleSQLiteQuery("SELECT * FROM notification_payload WHERE notification_payload_notification_payload_id = ?", arrayOf(payloadId))
        ).use { c ->
            if (!c.moveToFirst()) return null
            // The stack-with column may hold NULL, so isNull is checked before reading it. The
            // flag's integer counts as true for any value other than 0.
            val stackWith = c.getColumnIndexOrThrow("notification_payload_stack_with")
            // The arguments follow the entity constructor, which puts stackWith before the
            // deletion flag, unlike the order of the INSERT.
            return NotificationPayloadEntity(
                c.getString(c.getColumnIndexOrThrow("notification_payload_notification_payload_id")),
                c.getString(c.getColumnIndexOrThrow("notification_payload_notification_payload")),
                if (c.isNull(stackWith)) null else c.getString(stackWith),
                c.getInt(c.getColumnIndexOrThrow("notification_payload_should_delete_notification_payload")) != 0,
            )
        }
    }

    fun delete(payloadId: String) {
        database.runInTransaction {
            // Deleting an id that has no row changes nothing and raises no error.
            database.openHelper.writableDatabase.delete(
                "notification_payload", "notification_payload_notification_payload_id = ?", arrayOf(payloadId)
            )
        }
    }

    /** Marks the payload [payloadId] to go at the next [clearMarkedForDeletion]. */
    fun markForDeletion(payloadId: String) {
        database.runInTransaction {
            // An unknown id matches no row, so nothing gets flagged.
            database.openHelper.writableDatabase.execSQL(
                "UPDATE notification_payload SET notification_payload_should_delete_notification_payload = 1 " +
                    "WHERE notification_payload_notification_payload_id = ?",
                arrayOf(payloadId)
            )
        }
    }

    fun clearMarkedForDeletion() {
        database.runInTransaction {
            // The where-args are null because this condition has no placeholders.
            database.openHelper.writableDatabase.delete(
                "notification_payload", "notification_payload_should_delete_notification_payload = 1", null
            )
        }
    }
}
