/*
 * Loads an account's thread image lists and maps each entity to a display model, keeping the same
 * order.
 */
package app.comments.store

import app.ui.compose4.toDisplayModel

class LoadMappedList(private val accountId: Long) {
    suspend operator fun invoke(database: AppDatabase): List<Any?> {
        val entities =  database.threadImageListDao.getThreadImageLists(accountId)

        return entities.map { it.toDisplayModel()}

    }
}
