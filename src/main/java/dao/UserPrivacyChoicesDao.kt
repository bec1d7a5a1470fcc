/*
 * Choices are written in bulk through an insertion adapter inside one transaction. The whole table
 * is read back as a list of key and value pairs.
 */
package dao

import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import app.database.MultiTableInsertionAdapter
import app.userdata.Key
import app.userdata.UserPrivacyChoice

/** Reads and writes the `user_privacy_choices` table of the preferences database. */
class UserPrivacyChoicesDao(val database: RoomDatabase) {

    private val insertionAdapter = MultiTableInsertionAdapter(database, 6)

    /** Stores [choices], each replacing the row of its key. */
    fun insert(choices: List<UserPrivacyChoice>) {
        database.runInTransaction { insertionAdapter.insert(choices) }
    }

    fun getAll(): List<UserPrivacyChoice> {
        database.assertNotSuspendingTransaction()
        // The use block closes the cursor even when the result is returned from inside it.
        database.query(SimpleSQLiteQuery("SELECT * FROM user_privacy_choices")).use { c ->
            val key = c.getColumnIndexOrThrow("user_privacy_choices_key")
            val value = c.getColumnIndexOrThrow("user_privacy_choices_value")
            // The list is sized to the row count up front, so an empty table yields an empty list.
            val choices = ArrayList<UserPrivacyChoice>(c.count)
            while (c.moveToNext()) choices += UserPrivacyChoice(Key(c.getString(key)), c.getString(value))
            return choices
        }
    }
}
