/*
 * Builds the stored form of a list of search sections in three steps. First it runs two SyncTasks
 * for the criteria hash. Then it gathers section and item comments, and runs a ThreadSummary
 * transaction for any items that have entries. Last it maps every section, item and thread into
 * row lists and writes them in one SaveTask. Database work goes through runOnDatabase, which joins
 * an open transaction or switches dispatcher.
 */
package app.sync

import app.data.db.HighlightedCommentListRow
import app.data.db.SearchListEntity
import app.data.db.SearchSectionAndSectionItemsJoin
import app.data.db.SearchSectionItemEntity
import app.data.db.SearchSectionItemIndex
import java.util.concurrent.Callable
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class SectionBuilder(
    private val context: ThreadApiClient,
    private val criteriaHash: String,
    private val sections: List<SectionInput>,
    private val helper: SectionHelper,
    private val store: SectionStore,
    private val timeSource: ApiClient,
    private val source: CriteriaTransactions,
    private val scope: CoroutineDispatcherProvider,
    private val parser: SectionParser
) {
    suspend operator fun invoke() {
        val allThreads = mutableListOf<HighlightedCommentListRow>()

        // The two SyncTasks differ only in their last argument, 0 then 1, and both finish before
        // any rows are built.
        runOnDatabase(SyncTask(store, criteriaHash, 0))
        runOnDatabase(SyncTask(store, criteriaHash, 1))
        // This flatMap has a side effect. While it builds the pending list, it also appends each
        // section's comments to allThreads, one section at a time, in order.
        val pending = sections.flatMap {section->

            val postsx = sequence {
                section.comment?.let {
                    yield(it)
                }
            }
            val thex = sequence {
                section.items.forEach { item ->
                    yieldAll(
                        listOfNotNull(
                            item.comment
                        )
                    )
                }
            }
            // The section's own comment comes first, then item comments in item order. For
            // example, a section with a comment and three items, two of them with comments, adds
            // three rows.
            allThreads += (postsx + thex).map { it.toSerializableModel() }.toList()

            // An item is pending only when content.entries is non-null and non-empty; null and
            // empty lists are both dropped.
            section.items.mapNotNull { item ->
                item.content.entries?.takeIf { it.isNotEmpty() }?.let {
                    SectionWithItems(it, item.id)
                }
            }
        }

        // With nothing pending, the transaction is skipped and finish runs with only the section
        // and item comments.
        if (pending.isEmpty()) {
            finish(allThreads)
        } else {
            runInTransaction(pending)
            // Entry comments are added only after the transaction returns, so they follow every
            // section and item comment in allThreads.
            allThreads += pending.flatMap { items -> items.entries.mapNotNull { it.comment?.toSerializableModel() }  }
            finish(allThreads)
        }
    }

    /**
     * The pending entries and every dependency go to ThreadSummary, which runs through
     * withTransaction on source.db rather than store.db.
     */
    private suspend fun runInTransaction(pending: List<SectionWithItems>) =
        withTransaction(source.db, ThreadSummary(timeSource, scope, context, helper, source, parser, criteriaHash, pending))


    private suspend fun finish(allThreads: MutableList<HighlightedCommentListRow>) {

        val searchListEntity = sections.mapIndexed { index, section ->
            val timeToSet = section.updatedAt ?: timeSource.currentTimeMillis()
            SearchListEntity(
                timeToSet,
                criteriaHash = criteriaHash,
                index = index,
                title = section.id
            )
        }

        val searchSectionAndSectionItemsJoins = sections.map { item ->
            SearchSectionAndSectionItemsJoin(
                title = item.id,
                description = item.title,
                indexOffset = item.subtitle,
                listPageSize = item.isExpanded,
                articleId = item.thread?.id,
                endcursor = item.comment?.parentId
            )
        }

        // There is one row per item across all sections, in section order. The item's comment
        // parentId fills the field named criteriaHash, not this builder's criteriaHash.
        val searchSectionItems = sections.flatMap { items ->
            items.items.map { item ->
                SearchSectionItemEntity(
                    sectionItemId = item.content.id,
                    articleId = item.id,
                    articleEndCursor = item.thread?.id,
                    criteriaHash = item.comment?.parentId
                )
            }
        }

        val exploreSearchItems = sections.flatMap {  section ->
            section.items.map { it.content.asDisplay() }
        }

        val searchEntity = sections.flatMap {
            val section = it
            // The index restarts at 0 in every section, so two sections of two items each give 0,
            // 1, 0, 1.
            section.items.mapIndexed { index, item ->
                SearchSectionItemIndex(
                    index,
                    item.updatedAt ?: timeSource.currentTimeMillis(),
                    criteriaHash,
                    section.id,
                    item.id
                )
            }
        }

        // This list and the four after it each put the section's own thread first, then its items'
        // threads. Missing threads and null conversions are skipped.
        val allAThreads = sections.flatMap {
            sequence {
                it.thread?.let {
                    yield(it.toEntityThread())
                }
                yieldAll(it.items.mapNotNull { it.thread?.toEntityThread() })
            }
        }

        val allPosts = sections.flatMap {
            sequence {
                it.thread?.let {
                    yieldAll(it.toTimedItems(timeSource))
                }
                yieldAll(
                    it.items.flatMap {
                        // One thread can yield several timed items. An item without a thread adds
                        // an empty sequence instead of null.
                        it.thread?.toTimedItems(
                            timeSource
                        )?.asSequence() ?: sequenceOf()
                    }
                )
            }
        }

        val allComments = sections.flatMap {
            sequence {
                it.thread?.let {
                    yieldAll(listOfNotNull(it.toPostModel()))
                }
                yieldAll(it.items.mapNotNull { it.thread?.toPostModel() })
            }
        }

        val allSponsoredPosts = sections.flatMap {
            sequence {
                it.thread?.let {
                    yieldAll(listOfNotNull(it.toSponsoredPost()))
                }
                yieldAll(it.items.mapNotNull { it.thread?.toSponsoredPost() })
            }
        }

        val allSponsoredComments = sections.flatMap {
            sequence {
                it.thread?.let {
                    yieldAll(listOfNotNull(it.toSponsoredQuery()))
                }
                yieldAll(it.items.mapNotNull { it.thread?.toSponsoredQuery() })
            }
        }

        // allThreads goes last and holds the comments gathered in invoke, including those added
        // after the transaction.
        val detailQuery = SaveTask(
            store,
            searchListEntity,
            searchSectionAndSectionItemsJoins,
            searchSectionItems,
            exploreSearchItems,
            searchEntity,
            allAThreads,
            allPosts,
            allComments,
            allSponsoredPosts,
            allSponsoredComments,
            allThreads
        )
        // Every row list is written by this single call; finish writes nothing before it.
        return@finish runOnDatabase(detailQuery)
    }


    /**
     * Runs the task directly when the database is open and already in a transaction;
     * otherwise on the current transaction's dispatcher, or the database's query dispatcher.
     */
    private suspend fun runOnDatabase(execute: Callable<*>) {
        val db = store.db

        // isOpen is checked first, so inTransaction is only asked of an open database.
        val onCurrentThread = db.isOpen() && db.inTransaction()

        if (onCurrentThread) {
            execute.call()

        } else {
            withContext(
                context = coroutineContext[ContextElement]?.dispatcher
                    ?: com.facebook.appevents.m.x(db)
            ) {
                execute.call()
            }
        }
    }
}
