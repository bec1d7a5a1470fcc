package com.pelnono.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import callback.OpenHelperCallback
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.app.PepperApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import kotlin.concurrent.thread

@RunWith(AppHostRunner::class)
@Config(application = Application::class)
class PepperDatabaseMigrationTest : ServedTest() {
    private val context get() = RuntimeEnvironment.getApplication()

    /** What the migration to each version adds, undone: applied from 87 down, it turns the schema of 87 into an older one. */
    private val undo = mapOf(
        86 to listOf("ALTER TABLE tier_level_rewards DROP COLUMN tier_level_rewards_is_new"),
        85 to listOf("shares", "hot_votes", "show_extended", "extended_are_locked").map { "ALTER TABLE thread_metadata DROP COLUMN thread_metadata_insights_$it" },
        84 to listOf("price", "shipping_costs").map { "ALTER TABLE destinations DROP COLUMN destinations_pre_filled_fields_$it" },
        82 to listOf("merchant_name", "merchant_image_url").map { "ALTER TABLE destinations DROP COLUMN destinations_pre_filled_fields_$it" },
        80 to listOf("ALTER TABLE exploration_definition DROP COLUMN exploration_definition_go_to_thread_id"),
        79 to listOf("android_template_notifications", "user_activities", "user_actions").map { "DROP TABLE $it" },
        76 to listOf("id", "icon_url").map { "ALTER TABLE thread_metadata DROP COLUMN thread_metadata_referral_campaign_$it" },
        75 to listOf(
            "ALTER TABLE search_display DROP COLUMN search_display_subtitle",
            "ALTER TABLE search_display DROP COLUMN search_display_thread_list_type",
            "ALTER TABLE search_history_item RENAME COLUMN search_history_item_on_click_analytics_event_hash TO search_history_item_on_click_analytics_event",
        ),
    )

    /** Tables whose rows every migration from 73 on keeps, with the key of the row written. */
    private val kept = mapOf(
        "conversations" to "conversations_id",
        "destinations" to "destinations_hash",
        "exploration_definition" to "exploration_definition_id",
        "thread_metadata" to "thread_metadata_id",
        "search_history_item" to "search_history_item_id",
    )

    @Test
    fun everyInstallFrom73OnMigratesToTheCurrentSchemaKeepingItsRows() {
        val current = columnsOf(open(fresh = true))
        for (version in 73..87) {
            context.deleteDatabase(PepperDatabase.NAME)
            writeInstall(context.getDatabasePath(PepperDatabase.NAME), version)
            val migrated = open(fresh = false)
            assertEquals("from $version", current, columnsOf(migrated))
            for ((table, key) in kept) {
                migrated.rawQuery("SELECT $key FROM $table", null).use { assertEquals("$table from $version", 1, it.count) }
            }
        }
    }

    @Test
    @Config(application = PepperApplication::class)
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun anInstallWithNoMigrationPathIsRecreatedEmptyAtTheAppsStart() {
        // The file is written before the application starts (it opens the database as it starts), where Robolectric
        // keeps the app's data.
        writeInstall(RuntimeEnvironment.getTempDirectory().createIfNotExists("com.pelnono.apps.android-dataDir").resolve("databases/${PepperDatabase.NAME}").toFile(), 70)

        AppDriver.launch()
        val db = SQLiteDatabase.openDatabase(context.getDatabasePath(PepperDatabase.NAME).path, null, SQLiteDatabase.OPEN_READONLY)
        assertTrue(AppDriver.idleUntil { db.version == 89 })
        // Recreated at the current schema: with the column that migration 88 to 89 adds, and without rows.
        assertTrue(columnsOf(db).getValue("comments").any { it.startsWith("comments_content_content ") })
        for ((table, _) in kept) db.rawQuery("SELECT * FROM $table", null).use { assertEquals(table, 0, it.count) }
    }

    /** Writes [file] as an install at [version]: the schema of 87 less what later migrations add, a row in each kept table. */
    private fun writeInstall(file: File, version: Int) = SQLiteDatabase.openOrCreateDatabase(file.apply { parentFile!!.mkdirs() }, null).run {
        PepperDatabaseMigrationTest::class.java.getResourceAsStream("schema87.sql")!!.bufferedReader().readLines().filter { it.isNotBlank() }.forEach(::execSQL)
        for (undone in 87 downTo version + 1) undo[undone].orEmpty().forEach(::execSQL)
        for ((table, key) in kept) insertRow(this, table, key)
        this.version = version
        close()
    }

    /** Opens the app's database the way the app builds it (off the main thread) and returns its connection. */
    private fun open(fresh: Boolean): SQLiteDatabase {
        if (fresh) context.deleteDatabase(PepperDatabase.NAME)
        var path = ""
        thread {
            val database = PepperDatabase.build(context)
            path = database.openHelper.writableDatabase.path!!
            database.close()
        }.join()
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE)
    }

    private fun columnsOf(db: SQLiteDatabase): Map<String, List<String>> = OpenHelperCallback.TABLES.associateWith { table ->
        db.rawQuery("PRAGMA table_info(`$table`)", null).use { c ->
            generateSequence { if (c.moveToNext()) "${c.getString(1)} ${c.getString(2)} ${c.getInt(3)} ${c.getInt(5)}" else null }.sorted().toList()
        }
    }

    /** Writes one row with every NOT NULL column filled: the key gets "1", the others a value of their type. */
    private fun insertRow(db: SQLiteDatabase, table: String, key: String) {
        val values = db.rawQuery("PRAGMA table_info(`$table`)", null).use { c ->
            generateSequence { if (c.moveToNext()) Triple(c.getString(1), c.getString(2), c.getInt(3) == 1 && c.isNull(4)) else null }.toList()
        }.filter { (name, _, required) -> required || name == key }
        db.execSQL(
            "INSERT INTO `$table` (${values.joinToString { "`${it.first}`" }}) VALUES (${values.joinToString { "?" }})",
            values.map { (name, type, _) -> if (name == key || type != "INTEGER") "1" else 1 }.toTypedArray(),
        )
    }
}
