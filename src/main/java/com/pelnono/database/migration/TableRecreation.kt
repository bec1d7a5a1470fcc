package com.pelnono.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Rebuilds [tableName] from [createTableQuery], copying the rows: each key of [columns] is a column
 * of the new table, filled from the old column named by its value.
 */
fun SupportSQLiteDatabase.recreateTable(tableName: String, createTableQuery: String, columns: Map<String, String>) {
    val oldTable = "${tableName}_old"
    execSQL("ALTER TABLE `$tableName` RENAME TO `$oldTable`")
    execSQL(createTableQuery)
    val newColumns = columns.keys.joinToString { "`$it`" }
    val oldColumns = columns.values.joinToString { "`$it`" }
    execSQL("INSERT INTO `$tableName` ($newColumns) SELECT $oldColumns FROM `$oldTable`")
    execSQL("DROP TABLE `$oldTable`")
}

/** Rebuilds [tableName] from [createTableQuery], keeping every column of the old table but [droppedColumns]. */
fun SupportSQLiteDatabase.recreateTableDroppingColumns(tableName: String, createTableQuery: String, droppedColumns: List<String>) {
    val kept = ArrayList<String>()
    query("PRAGMA table_info(`$tableName`)").use { cursor ->
        val nameIndex = cursor.getColumnIndexOrThrow("name")
        while (cursor.moveToNext()) {
            val column = cursor.getString(nameIndex)
            if (column !in droppedColumns) kept.add(column)
        }
    }
    recreateTable(tableName, createTableQuery, kept.associateWith { it })
}
