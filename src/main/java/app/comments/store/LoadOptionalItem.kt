/*
 * Fetches the account's thread and transforms it, returning null when there is none.
 */
package app.comments.store

class LoadOptionalItem(private val accountId: Long) {
    suspend operator fun invoke(database: AppDatabase): Any? {
        return database.formatOptions.getThread(accountId)?.let { com.facebook.appevents.g_2.T(it) }
    }
}
