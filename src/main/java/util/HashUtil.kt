package util

import android.os.CancellationSignal
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteProgram

/** Small helpers shared by the database code. */
object HashUtil {

    /** Runs each statement of [statements] on [database], in order. */
    @JvmStatic
    fun executeAll(database: SupportSQLiteDatabase, vararg statements: String) {
        for (statement in statements) database.execSQL(statement)
    }

    /** Binds [value] at [index] of [program] and returns a new signal to cancel the query with. */
    @JvmStatic
    fun bindLongWithSignal(program: SupportSQLiteProgram, index: Int, value: Long): CancellationSignal {
        program.bindLong(index, value)
        return CancellationSignal()
    }

    /** Ends a toString: appends [list], then [suffix]. */
    @JvmStatic
    fun appendWithSuffix(sb: StringBuilder, list: List<*>, suffix: String): String = sb.append(list).append(suffix).toString()
}
