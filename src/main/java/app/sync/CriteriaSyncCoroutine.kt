/*
 * Writes one fetched criteria result into local storage and returns how many thread rows it
 * stored. With includeSecondary set, rows stored under the query's criteriaHash are cleared first,
 * and new list-info rows for the query and its clone are added. Thread and entry data are mapped
 * into header, label, user, media, tag, link and reference rows and inserted in one
 * insertCriteriaResult call. List info, database, meta and details then go to their own savers,
 * and updater.update runs last.
 */
package app.sync

import app.api.ApiClient
import app.channel.LiveDataLifecycleCloser
import app.criteria.Criteria
import app.data.db.CriteriaThreadList
import app.data.db.CriteriaThreadListInfoEntity
import app.data.db.ThreadReferenceEntity
import app.data.db.VoucherLabel
import app.item.toItemIds
import app.link.toLinkEntities
import app.mapping.toMediaEntities
import app.criteria.CriteriaQuery
import app.tag.toTagEntities
import app.time.now
import app.coroutines.CoroutineDispatcherProvider
import app.user.toUserEntities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class CriteriaSyncCoroutine(

    private val criteria: Criteria,
    private val account: LiveDataLifecycleCloser,
    private val query: CriteriaQuery,
    private val clock: ApiClient,
    private val tracker: CoroutineDispatcherProvider,
    private val changes: Changes,
    private val config: AppConfig,
    private val repository: CriteriaRepository,
    private val store: LiveDataSlot,
    private val resolver: ThreadDao,
    private val dao: ThreadActionsDao,
    private val scope: DaoRegistry,
    private val updater: CriteriaTransactions,
    private val limit: Int?,
    private val includeSecondary: Boolean

) : suspend CoroutineScope.() -> Int {

    override suspend fun invoke(coroutineScope: CoroutineScope): Int {

        var i = 0
        val hash = query.criteriaHash

        // List info entries for the query and for its clone
        val threadItems = if (includeSecondary) {
            // Only the query row reuses this reading; the clone row makes its own clock.now()
            // call, so the two timestamps can differ.
            val timestamp = clock.now()
            listOf(
                CriteriaThreadListInfoEntity(
                    query.criteriaHash,
                    criteria.channelType,
                    timestamp,
                    criteria.database?.id,
                    criteria.hash
                ),
                CriteriaThreadListInfoEntity(
                    query.clone().criteriaHash,
                    criteria.channelType,
                    clock.now(),
                    criteria.database?.id,
                    criteria.hash
                )
            )
        } else {
            // Without includeSecondary no list-info rows are built here, and none are inserted
            // below.
            emptyList()
        }

        val listInfoEntities = xi.l.U0(
            xi.l.a1(
                com.facebook.appevents.m.y(criteria.threads),
                com.facebook.appevents.m.y(criteria.entries)
            )
        )

        // Deletes run before the insert so rows already stored under this hash are replaced, not
        // mixed with the new result; only the original query's hash is cleared, not the clone's.
        if (includeSecondary) {
            scope.deleteThreads(hash)
            scope.deleteThreadInfo(hash)
            scope.deleteLabels(hash)
            scope.deleteListInfo(hash)

            if (threadItems.isNotEmpty()) {
                scope.insertList(threadItems)
            }
        }

        // Runs whether or not includeSecondary is set.
        scope.insertListItems(listInfoEntities)

        // Each thread becomes one row keyed by the query hash, with its id and channel unwrapped
        // to raw values.
        val criteriaHeaders = criteria.threads.map { entry ->
            CriteriaThreadList(
                hash,
                entry.id.value,
                entry.channel.id,
                entry.timestamp,
                entry.title,
                entry.summary,
                entry.thumbnail
            )
        }

        // The returned count covers threads only: a result with two threads and five entries
        // returns 2.
        i = criteriaHeaders.size

        val voucherLabels = criteria.entries.map { entry ->
            VoucherLabel(
                entry.rank,
                entry.id.value,
                entry.timestamp,
                hash,
                entry.title,
                entry.summary,
                entry.thumbnail
            )
        }

        val userEntities = xi.l.U0(xi.l.a1(criteria.threads.toUserEntities(), criteria.entries.toUserEntities()))
        val itemIds = xi.l.U0(xi.l.a1(criteria.threads.toItemIds(), criteria.entries.toItemIds()))
        val mediaEntities = xi.l.U0(xi.l.a1(criteria.threads.toMediaEntities(), criteria.entries.toMediaEntities()))
        val tagEntities = xi.l.U0(xi.l.a1(criteria.threads.toTagEntities(), criteria.entries.toTagEntities()))
        val linkEntities = xi.l.U0(xi.l.a1(criteria.threads.toLinkEntities(), criteria.entries.toLinkEntities()))
        // Threads without info.reference are skipped, so this can hold fewer rows than there are
        // threads.
        val references = xi.l.q0(
            criteria.threads.mapNotNull { entry ->
                entry.info.reference?.let { ThreadReferenceEntity(it.kind, it.value) }
            }
        )

        scope.insertCriteriaResult(
            criteriaHeaders,
            voucherLabels,
            userEntities,
            mediaEntities,
            tagEntities,
            linkEntities,
            references
        )

        val listInfo = criteria.listInfo
        // When listInfo is null, its id is passed as null as well.
        dao.saveListInfo(changes, tracker, clock, listInfo, query.id, listInfo?.id, account, limit)

        criteria.database?.let { database ->
            withContext(Yi.J_2.a) {
                config.saveDatabase(database)
            }
        }

        repository.saveMeta(criteria.meta, query, tracker, clock, changes)

        resolver.saveDetails(query, clock, tracker, changes, store, updater, criteria.details, includeSecondary)

        // Runs after every write above, with item ids taken from both threads and entries.
        updater.update(tracker, itemIds)

        return i

    }

}
