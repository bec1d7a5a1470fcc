/*
 * Builds one ProfileRequest for a destination and runs it against the repository's database. The
 * request carries two list rows that copy the same destination fields and differ only in their
 * query, plus the destination's sponsored form and one sponsored query entity for each of the two
 * criteria.
 */
package app.sync

import app.data.db.SearchListEntityWithQuery
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

class ItemQueryLoader(
    private val codex: DestinationEntity, private val ctx: Repository
) {
     suspend operator fun invoke() {
        // Both rows share every field but query: the first takes criteria.query and the second
        // takes criteria.counterpart().query. The trailing 1 is passed to ProfileRequest
        // unchanged.
        val iterator = ProfileRequest(ctx, listOf(

           SearchListEntityWithQuery(
                title = codex.id,
                description =
                codex.type,
                indexOffset =
                codex.status,
                listPageSize =
                codex.category,
                subtitle =
                codex.title,
                title2 =
                codex.group?.id,
                query =
                codex.criteria.query,
                description2 =
                codex.isDefault,
                second =
                codex.description,
                third =
                codex.expiresAt
            ),

            SearchListEntityWithQuery(
                title = codex.id,
                description =
                codex.type,
                indexOffset =
                codex.status,
                listPageSize =
                codex.category,
                subtitle =
                codex.title,
                title2 =
                codex.group?.id,
                query =
                codex.criteria.counterpart().query,
                description2 =
                codex.isDefault,
                second =
                codex.description,
                third =
                codex.expiresAt
            )
        ), listOf(
            codex.toSponsoredDestination(),
        ), listOf(
            codex.criteria.toSponsoredQueryEntity(),
            codex.criteria.counterpart().toSponsoredQueryEntity()
        ), 1)
        // Runs directly inside an open transaction, otherwise on the database dispatcher
        val db = ctx.db
        if (db.isOpen() && db.inTransaction()) {
            iterator.call()
        } else {
            // A dispatcher from a ContextElement in the current coroutine context is preferred.
            // Only when there is none does the call fall back to whatever
            // com.facebook.appevents.m.x returns for db.
            withContext(coroutineContext[ContextElement]?.dispatcher ?: com.facebook.appevents.m.x(db)) {
                iterator.call()
            }
        }
    }
}
