package searchsuggestions

import com.pelnono.database.PepperDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The past searches, kept in the search history tables (`search_history_item` with its
 * `search_display` row): a search's words are its id and its title.
 */
class SearchHistory(private val database: PepperDatabase) {

    /** The last [limit] searches, newest first. */
    suspend fun recent(limit: Int): List<String> = withContext(Dispatchers.IO) {
        database.query(
            "SELECT search_display_title FROM search_history_item JOIN search_display ON search_history_item_display_id = search_display_id " +
                "ORDER BY search_history_item_date_in_millis DESC LIMIT ?",
            arrayOf<Any?>(limit),
        ).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
    }

    /** Keeps [words] as the newest search (a search made again moves to the top). */
    suspend fun add(words: String, timeMillis: Long) = withContext(Dispatchers.IO) {
        val db = database.openHelper.writableDatabase
        database.runInTransaction {
            db.execSQL(
                "INSERT OR REPLACE INTO search_display (search_display_id, search_display_title, search_display_template, search_display_image_placeholder_type) VALUES (?, ?, ?, ?)",
                arrayOf<Any?>(DISPLAY_PREFIX + words, words, TEMPLATE, PLACEHOLDER),
            )
            db.execSQL(
                "INSERT OR REPLACE INTO search_history_item (search_history_item_id, search_history_item_date_in_millis, search_history_item_display_id, search_history_item_destination_hash) VALUES (?, ?, ?, ?)",
                arrayOf<Any?>(words, timeMillis, DISPLAY_PREFIX + words, DISPLAY_PREFIX + words),
            )
        }
    }

    /** Drops [words] from the history. */
    suspend fun remove(words: String) = withContext(Dispatchers.IO) {
        database.openHelper.writableDatabase.execSQL("DELETE FROM search_history_item WHERE search_history_item_id = ?", arrayOf<Any?>(words))
    }

    suspend fun clear() = withContext(Dispatchers.IO) {
        database.openHelper.writableDatabase.execSQL("DELETE FROM search_history_item")
    }

    private companion object {
        const val DISPLAY_PREFIX = "search:"
        const val TEMPLATE = "history"
        const val PLACEHOLDER = "none"
    }
}
