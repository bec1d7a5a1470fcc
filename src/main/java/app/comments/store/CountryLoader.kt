/*
 * Loads every country that has a country_lists entry, reads the four selected columns by position
 * into entities, and converts each entity into a model with the same values.
 */
package app.comments.store

import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import app.country.CountryModel
import app.data.db.CountryEntity

suspend fun DatabaseHolder.loadCountries(): List<CountryModel> {
    val dao = countryDao
    val statement = RoomSQLiteQuery.acquire(
        "\n            SELECT\n                countries_iso,\n                countries_name,\n                country_lists_is_top,\n                country_lists_order\n            FROM countries\n            JOIN country_lists ON countries_iso = country_lists_country_iso\n\n        ",
        0
    )
    val database = dao.database
    // The cursor is read synchronously, so this call must not run inside a suspending Room
    // transaction.
    database.assertNotSuspendingTransaction()
    val cursor = DBUtil.query(database, statement, false, null)
    val entities = try {
        val list = ArrayList<CountryEntity>(cursor.count)
        while (cursor.moveToNext()) {
            val iso = cursor.getString(0)
            val name = cursor.getString(1)
            // SQLite has no boolean type, so any non-zero integer counts as true.
            val isTop = cursor.getInt(2) != 0
            val order = cursor.getInt(3)
            list.add(CountryEntity(iso, order, name, isTop))
        }
        list
    } finally {
        cursor.close()
        statement.release()
    }
    return entities.map { CountryModel(it.iso, it.order, it.name, it.isTop) }
}
