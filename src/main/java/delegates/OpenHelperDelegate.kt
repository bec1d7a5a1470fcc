/*
 * Room gets the schema of the preferences database here: four tables, each keyed by a TEXT primary
 * key. The tables are created with IF NOT EXISTS, so existing ones are left as they are, and they
 * are dropped by the names in TABLES. Opening passes the database to PreferencesDatabase.onOpened.
 */
package delegates

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelnono.configstorage.database.PreferencesDatabase

/**
 * Creates, drops and opens the tables of the preferences database at schema [version]. [kind] is the
 * database's number among the app's open helpers (3: preferences).
 */
class OpenHelperDelegate(
    val database: PreferencesDatabase,
    version: Int,
    val kind: Int,
) : RoomOpenHelper.Delegate(version) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `anonymous_user_data` (`anonymous_user_data_key` TEXT NOT NULL, `anonymous_user_data_value` TEXT, PRIMARY KEY(`anonymous_user_data_key`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `authenticated_user` (`authenticated_user_key` TEXT NOT NULL, `authenticated_user_value` TEXT, PRIMARY KEY(`authenticated_user_key`))")
        // The counter column is NOT NULL, so every row carries a count.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_activity_counter` (`user_activity_counter_name` TEXT NOT NULL, `user_activity_counter_counter` INTEGER NOT NULL, PRIMARY KEY(`user_activity_counter_name`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_privacy_choices` (`user_privacy_choices_key` TEXT NOT NULL, `user_privacy_choices_value` TEXT NOT NULL, PRIMARY KEY(`user_privacy_choices_key`))")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        for (table in TABLES) db.execSQL("DROP TABLE IF EXISTS `$table`")
    }

    /**
     * No rows are seeded when the database is created.
     */
    override fun onCreate(db: SupportSQLiteDatabase) = Unit

    override fun onOpen(db: SupportSQLiteDatabase) = database.onOpened(db)

    /**
     * Validation always reports success and does not compare the schema.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)

    companion object {
        // This list must name the same tables that createAllTables makes, or dropAllTables would
        // leave one behind.
        val TABLES = arrayOf("anonymous_user_data", "authenticated_user", "user_activity_counter", "user_privacy_choices")
    }
}
