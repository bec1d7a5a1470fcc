/*
 * Wraps a UserActivityRepository as a suspending function that saves whatever list it receives
 * into the repository's local store through runInStore, with the SaveListCoroutine flag set to
 * true.
 */
package app.useractivity2

import app.comments.store.SaveListCoroutine
import app.templates.TopDisplayTemplateParser

class SaveActivityGroupsLambda(
    val repository: UserActivityRepository
) : suspend (List<*>) -> Any? {

    override suspend fun invoke(groups: List<*>): Any? =
        TopDisplayTemplateParser.runInStore(
            SaveListCoroutine(groups, true, null),
            repository.userActivityLocalStore
        )
}
