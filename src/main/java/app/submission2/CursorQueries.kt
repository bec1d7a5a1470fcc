package app.submission2

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.util.query as roomQuery
import androidx.sqlite.db.SupportSQLiteQuery

/** The DAOs' cursor reads: Room's query of [db], copied into memory first when [maybeCopy] asks. */
object CursorQueries {
    @JvmStatic
    fun query(db: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean): Cursor =
        roomQuery(db, query, maybeCopy, null)

    @JvmStatic
    fun queryCursor(db: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean): Cursor =
        roomQuery(db, query, maybeCopy, null)
}
