/*
 * Maps a fixed integer index to one accessor on the database that a delegating provider supplies,
 * so one provider class can serve thirty different DAO and option objects. Each result passes
 * through a non-null check before it is handed out.
 */
package app.di2

import com.pelnono.database.PepperDatabase
import inject.Provider2
import provision.DelegatingProvider
import provision.ProvisionChecks

/**
 * Factory for database DAO instances.
 */
class DaoProvider(
    val databaseProvider: DelegatingProvider<PepperDatabase>,
    val index: Int,
) : Provider2<Any> {

    /**
     * The database is fetched again from databaseProvider on every call, and the index is read
     * only here. Any index outside 0 to 28, negatives included, falls to the else branch. For
     * example, index 13 returns daoRegistry(), while 30 or -1 both return threadMetaItem().
     */
    override fun get(): Any = when (index) {
        0 -> databaseProvider.get().threadSyncDao().notNull() // 0 (threadSyncDao)
        1 -> databaseProvider.get().updateDao().notNull() // 1 (updateDao)
        2 -> databaseProvider.get().disclaimerDao().notNull() // 2 (disclaimerDao)
        3 -> databaseProvider.get().eventDao().notNull() // 3 (eventDao)
        // The accessors at 4, 15 and 21 carry a get prefix, unlike the others, so match names
        // exactly when editing this table.
        4 -> databaseProvider.get().getActivityDao().notNull() // 4 (activityDao)
        5 -> databaseProvider.get().groupDao().notNull() // 5 (groupDao)
        6 -> databaseProvider.get().groupListDao().notNull() // 6 (groupListDao)
        7 -> databaseProvider.get().filterDao().notNull() // 7 (filterDao)
        8 -> databaseProvider.get().statsDao().notNull() // 8 (statsDao)
        9 -> databaseProvider.get().highlightedCommentDao().notNull() // 9 (highlightedCommentDao)
        10 -> databaseProvider.get().criteriaStatements().notNull() // 10 (criteriaStatements)
        11 -> databaseProvider.get().draraLixDao().notNull() // 11 (draraLixDao)
        12 -> databaseProvider.get().threadDao().notNull() // 12 (threadDao)
        13 -> databaseProvider.get().daoRegistry().notNull() // 13 (daoRegistry)
        14 -> databaseProvider.get().threadDeleteDao().notNull() // 14 (threadDeleteDao)
        15 -> databaseProvider.get().getProfileDao().notNull() // 15 (profileDao)
        16 -> databaseProvider.get().commentDao().notNull() // 16 (commentDao)
        17 -> databaseProvider.get().replyDao().notNull() // 17 (replyDao)
        18 -> databaseProvider.get().formatOptions().notNull() // 18 (formatOptions)
        19 -> databaseProvider.get().commentsRepository().notNull() // 19 (commentsRepository)
        20 -> databaseProvider.get().linkDao().notNull() // 20 (linkDao)
        21 -> databaseProvider.get().getCommentStore().notNull() // 21 (commentStore)
        22 -> databaseProvider.get().tagDao().notNull() // 22 (tagDao)
        23 -> databaseProvider.get().reactionDao().notNull() // 23 (reactionDao)
        24 -> databaseProvider.get().retryOptions().notNull() // 24 (retryOptions)
        25 -> databaseProvider.get().backoffOptions().notNull() // 25 (backoffOptions)
        26 -> databaseProvider.get().appDatabase().notNull() // 26 (appDatabase)
        27 -> databaseProvider.get().searchHistoryRepository().notNull() // 27 (searchHistoryRepository)
        28 -> databaseProvider.get().threadActionsItem().notNull() // 28 (threadActionsItem)
        else -> databaseProvider.get().threadMetaItem().notNull() // 29 (threadMetaItem)
    }
}

// Rejects a null instance from a providing method, otherwise hands it back unchanged
private fun <T> T.notNull(): T {
    // Every branch of get runs through this check, so a null from any accessor is handled here and
    // not by the caller.
    ProvisionChecks.requireNotNull(this)
    return this
}
