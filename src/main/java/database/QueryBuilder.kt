package database

import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQueryBuilder

/** A SELECT on [table]: the loaders fill its parts, then [build] makes the query. */
class QueryBuilder(private val table: String) {
    @JvmField var columns: Array<String>? = null
    @JvmField var selection: String? = null
    @JvmField var selectionArgs: Array<String>? = null
    @JvmField var orderBy: String? = null

    fun build(): SupportSQLiteQuery = SupportSQLiteQueryBuilder.builder(table)
        .columns(columns).selection(selection, selectionArgs).orderBy(orderBy).create()
}
