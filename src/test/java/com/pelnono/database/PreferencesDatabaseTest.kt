/*
 * Opens the preferences Room database by file name with the migrations from 2 to 3, 3 to 4 and 4
 * to 5, and checks both a new install and an upgrade. open() is the builder both tests share, and
 * tables() lists table names from sqlite_master. The new-install test drops Room, Android and
 * SQLite bookkeeping tables by prefix before comparing. The upgrade test writes a version 2 file
 * with plain SQLiteDatabase before Room opens it, so Room must run the whole migration chain over
 * existing rows. It then reruns the last migration by hand to see what it deletes.
 */
package com.pelnono.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelnono.configstorage.database.PreferencesDatabase
import com.pelnono.configstorage.database.migration.MigrationFrom2To3
import com.pelnono.configstorage.database.migration.MigrationFrom3To4
import com.pelnono.configstorage.database.migration.MigrationFrom4To5
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Both tests open the same file name, so the upgrade test's hand-made file is the one Room
     * finds.
     */
    private fun open(): PreferencesDatabase =
        Room.databaseBuilder(context, PreferencesDatabase::class.java, "pepper_preferences.db")
            .addMigrations(MigrationFrom2To3(), MigrationFrom3To4(), MigrationFrom4To5())
            .allowMainThreadQueries()
            .build()

    private fun tables(db: SupportSQLiteDatabase): Set<String> =
        db.query("SELECT name FROM sqlite_master WHERE type = 'table'").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
        }

    @Test
    fun newInstallCreatesEveryTable() {
        val database = open()
        // Only the four tables the app defines remain after the prefix filter, so any extra or
        // missing table fails the comparison.
        assertEquals(
            setOf("anonymous_user_data", "authenticated_user", "user_activity_counter", "user_privacy_choices"),
            tables(database.openHelper.writableDatabase).filterNot { it.startsWith("room_") || it.startsWith("android_") || it.startsWith("sqlite_") }.toSet(),
        )
        database.close()
    }

    @Test
    fun versionTwoInstallMigratesKeepingRowsAndDropsTheRetiredKey() {
        // The parent directory is created first so the database file can be opened in it. Setting
        // version 2 and closing makes the file look like an older install, and closing also
        // releases it before Room opens it.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("pepper_preferences.db").apply { parentFile!!.mkdirs() }, null).apply {
            execSQL("CREATE TABLE `authenticated_user` (`authenticated_user_key` TEXT NOT NULL, `authenticated_user_value` TEXT, PRIMARY KEY(`authenticated_user_key`))")
            execSQL("CREATE TABLE `user_activity_counter` (`user_activity_counter_name` TEXT NOT NULL, `user_activity_counter_counter` INTEGER NOT NULL, PRIMARY KEY(`user_activity_counter_name`))")
            execSQL("INSERT INTO `authenticated_user` VALUES ('user_id', '42')")
            version = 2
            close()
        }
        // Room finds version 2 and applies the three migrations in turn. That is why the version
        // then reads 5 and the inserted row with value '42' is still there.
        val db = open().openHelper.writableDatabase
        assertEquals(5, db.version)
        db.query("SELECT `authenticated_user_value` FROM `authenticated_user`").use { it.moveToFirst(); assertEquals("42", it.getString(0)) }
        // The anonymous_user_data table exists only after the migrations. Two known rows are put
        // in so the rerun of the last migration can show that it deletes the row with the listed
        // key and keeps 'other', leaving exactly one row.
        db.execSQL("INSERT INTO `anonymous_user_data` VALUES ('show_subscribe_button_new_position_onboarding', 'true'), ('other', 'x')")
        MigrationFrom4To5().migrate(db)
        db.query("SELECT `anonymous_user_data_key` FROM `anonymous_user_data`").use { it.moveToFirst(); assertEquals(1, it.count); assertEquals("other", it.getString(0)) }
    }
}
