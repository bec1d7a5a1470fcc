/*
 * Stores the inputs of one of two jobs in a shared set of untyped slots, then runs that job when
 * the instance is invoked as a suspend function. Each public constructor writes a kind tag and
 * fills the ten slots in its own order. invoke checks the tag and casts the slots back in that
 * same order. Kind 0 builds a StandardThreadItem and calls it either in place or under a switched
 * context. Kind 1 builds a SyncTask and runs it under a fixed context.
 */
package app.sync

import account.AccountStore
import app.data.db.CountryEntity
import app.data.db.DetailRecord
import app.data.db.Merchant
import app.data.db.Thread
import storage.LocalStore
import app.database2.RemoteStore
import provider.DataProvider
import app.welrezo.SettingsStore
import analytics.EventTracker
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

/**
 * Slot names only fit kind 0; for kind 1 each slot holds an unrelated collaborator, so the name
 * says nothing about its contents.
 */
class SyncCoroutine private constructor(
    // Tells which of the two public constructors built this instance.
    private val kind: Int,
    private val scope: CommentsRepository,
    private val request: Any?,
    private val session: Any?,
    private val itemsA: Any?,
    private val itemsB: Any?,
    private val config: Any?,
    private val filtersA: Any?,
    private val target: Any?,
    private val filtersB: Any?,
    private val filtersC: Any?
) {
    /**
     * Tags the instance as kind 0 and stores every argument in the slot with the same name.
     */
    constructor(
        scope: CommentsRepository,
        request: Thread,
        session: DetailRecord,
        itemsA: List<String>?,
        itemsB: List<String>?,
        config: Merchant?,
        filtersA: List<String>?,
        target: CountryEntity?,
        filtersB: List<String>?,
        filtersC: List<String>?
    ) : this(0, scope, request, session, itemsA, itemsB, config, filtersA, target, filtersB, filtersC)

    /**
     * Tags the instance as kind 1 and stores the collaborators in a shuffled order: for example,
     * syncNotifier goes to request and dataProvider goes to target.
     */
    constructor(
        dataProvider: DataProvider,
        settingsStore: SettingsStore,
        eventTracker: EventTracker,
        accountStore: AccountStore,
        localStore: LocalStore,
        remoteStore: RemoteStore,
        syncState: SyncState,
        scope: CommentsRepository,
        syncScheduler: SyncScheduler,
        syncNotifier: SyncNotifier
    ) : this(
        1,
        scope,
        syncNotifier,
        syncState,
        remoteStore,
        syncScheduler,
        eventTracker,
        localStore,
        dataProvider,
        accountStore,
        settingsStore
    )

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        // Any tag other than 0 falls into the sync branch.
        when (kind) {
            0 -> {
                // A null filter list becomes an empty list, so StandardThreadItem never receives
                // null for these three lists.
                val fa: List<String> = (filtersA as List<String>?) ?: emptyList()
                val fb: List<String> = (filtersB as List<String>?) ?: emptyList()
                val fc: List<String> = (filtersC as List<String>?) ?: emptyList()
                // A null target or config becomes an empty list, and a present one becomes a
                // one-element list.
                val ee = listOfNotNull(target as CountryEntity?)
                val ef = listOfNotNull(config as Merchant?)
                val callable = StandardThreadItem(
                    scope,
                    request as Thread,
                    session as DetailRecord,
                    itemsA as List<String>?,
                    itemsB as List<String>?,
                    ef,
                    fa,
                    ee,
                    fb,
                    fc
                )
                val database = scope.db
                // Already inside an open transaction: run in place; otherwise switch to
                // the transaction's dispatcher or the database's query dispatcher.
                if (database.p() && database.m()) {
                    callable.call()
                } else {
                    // Uses the element stored under that key in the current coroutine context if
                    // one exists, otherwise a context built from the database.
                    val context = coroutineContext[B2.F_2.c]?.a ?: com.facebook.appevents.m.x(database)
                    withContext(context) {
                        callable.call()
                    }
                }
            }
            else -> {
                // These casts mirror the slot order of the second constructor. Changing that order
                // on only one side makes a cast throw ClassCastException at invoke time.
                val dataProvider = target as DataProvider
                val settingsStore = filtersC as SettingsStore
                val eventTracker = config as EventTracker
                val accountStore = filtersB as AccountStore
                val localStore = filtersA as LocalStore
                val remoteStore = itemsA as RemoteStore
                val syncState = session as SyncState
                val syncScheduler = itemsB as SyncScheduler
                val syncNotifier = request as SyncNotifier
                withContext(Yi.J_2.a) {
                    SyncTask(
                        dataProvider,
                        settingsStore,
                        eventTracker,
                        accountStore,
                        localStore,
                        remoteStore,
                        syncState,
                        scope,
                        syncScheduler,
                        syncNotifier
                    ).invoke()
                }
            }
        }
    }
}
