/*
 * Returns one accessor of a PepperDatabase, chosen by an index fixed at construction. Each get()
 * call reads the database from the provider and asks it for the accessor its branch names. It
 * passes that result to me.b_2.f and returns the same reference typed as Any. Indices 0 to 28 have
 * their own branches, and any other value, negatives included, yields imageDao. Nothing is cached
 * here, so whether repeated calls give the same accessor depends on what the provider and the
 * database return.
 */
package app.di2

import com.pelnono.database.PepperDatabase

/**
 * Returns the DAO of [PepperDatabase] selected by [switchIndex].
 */
class PepperDatabaseDaoFactory(
    val pepperDatabaseProvider: si.a_2,
    val switchIndex: Int
) : ri.c_2 {

    /**
     * Every branch casts the provider's value to PepperDatabase. A provider that supplies anything
     * else therefore makes get() throw, whatever the index.
     */
    override fun get(): Any {
        return when (switchIndex) {
            0 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val syncDao = database.syncDao()
                // The call to me.b_2.f comes before the return. Whatever it does with the value
                // happens on every get() call, before the caller holds the accessor.
                me.b_2.f(syncDao)
                syncDao
            }
            1 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                // Indices 1, 2, 6 and 14 return objects named as statements rather than DAOs. The
                // caller still receives them as Any and must cast them to the type the database
                // method declares.
                val clearStatement = database.clearStatement()
                me.b_2.f(clearStatement)
                clearStatement
            }
            2 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val deleteAllStatement = database.deleteAllStatement()
                me.b_2.f(deleteAllStatement)
                deleteAllStatement
            }
            3 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val searchSectionQuery = database.searchSectionQuery()
                me.b_2.f(searchSectionQuery)
                searchSectionQuery
            }
            4 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                // Indices 0, 4, 9, 13 and 16 each return a different sync-named accessor. When
                // wiring a sync dependency, match the exact index rather than the name prefix.
                val syncRecordDao = database.syncRecordDao()
                me.b_2.f(syncRecordDao)
                syncRecordDao
            }
            5 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val userActivityHolder = database.userActivityHolder()
                me.b_2.f(userActivityHolder)
                userActivityHolder
            }
            6 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val statementHolder = database.statementHolder()
                me.b_2.f(statementHolder)
                statementHolder
            }
            7 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val deletionDao = database.deletionDao()
                me.b_2.f(deletionDao)
                deletionDao
            }
            8 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                // Index 8 returns threadImageListDao, and index 11 returns threadMetadataDao from
                // the same database.
                val threadImageListDao = database.threadImageListDao()
                me.b_2.f(threadImageListDao)
                threadImageListDao
            }
            9 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val syncMetadataDao = database.syncMetadataDao()
                me.b_2.f(syncMetadataDao)
                syncMetadataDao
            }
            10 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                // The local countDao2 holds the result of countDao(). Only the index, 10, decides
                // that this accessor is returned.
                val countDao2 = database.countDao()
                me.b_2.f(countDao2)
                countDao2
            }
            11 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val threadMetadataDao = database.threadMetadataDao()
                me.b_2.f(threadMetadataDao)
                threadMetadataDao
            }
            12 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val lorveVexDao = database.lorveVexDao()
                me.b_2.f(lorveVexDao)
                lorveVexDao
            }
            13 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                // Index 13 returns syncStateDao through the same fetch, pass and return steps as
                // every other branch.
                val syncStateDao = database.syncStateDao()
                me.b_2.f(syncStateDao)
                syncStateDao
            }
            14 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val threadStatements = database.threadStatements()
                me.b_2.f(threadStatements)
                threadStatements
            }
            15 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val tierLevelInfoDao = database.tierLevelInfoDao()
                me.b_2.f(tierLevelInfoDao)
                tierLevelInfoDao
            }
            16 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val syncInfoDao = database.syncInfoDao()
                me.b_2.f(syncInfoDao)
                syncInfoDao
            }
            17 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val shareTargetDao = database.shareTargetDao()
                me.b_2.f(shareTargetDao)
                shareTargetDao
            }
            18 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val readStatusDao = database.readStatusDao()
                me.b_2.f(readStatusDao)
                readStatusDao
            }
            19 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                // Index 19 returns commentsSource, one of the few accessors here not named as a
                // DAO. Callers must cast it to the type commentsSource() declares.
                val commentsSource = database.commentsSource()
                me.b_2.f(commentsSource)
                commentsSource
            }
            20 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val pollDao = database.pollDao()
                me.b_2.f(pollDao)
                pollDao
            }
            21 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                // Indices 21, 27 and 28 each return a different criteria accessor. These are
                // criteriaDao, criteriaRepository and criteriaTransactions, so a caller needing
                // one must use its exact index.
                val criteriaDaos = database.criteriaDao()
                me.b_2.f(criteriaDaos)
                criteriaDaos
            }
            22 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val voteDao = database.voteDao()
                me.b_2.f(voteDao)
                voteDao
            }
            23 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val threadStatisticsDao = database.threadStatisticsDao()
                me.b_2.f(threadStatisticsDao)
                threadStatisticsDao
            }
            24 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                // The local bannerDaos holds the single result of bannerDao() for index 24.
                val bannerDaos = database.bannerDao()
                me.b_2.f(bannerDaos)
                bannerDaos
            }
            25 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                // Index 25 returns rowDeleter, and index 7 returns deletionDao, a separate
                // accessor.
                val rowDeleter = database.rowDeleter()
                me.b_2.f(rowDeleter)
                rowDeleter
            }
            26 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val postDao = database.postDao()
                me.b_2.f(postDao)
                postDao
            }
            27 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val criteriaRepository = database.criteriaRepository()
                me.b_2.f(criteriaRepository)
                criteriaRepository
            }
            28 -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                val criteriaTransactions = database.criteriaTransactions()
                me.b_2.f(criteriaTransactions)
                criteriaTransactions
            }
            else -> {
                val database = pepperDatabaseProvider.get() as PepperDatabase
                // Any index other than 0 to 28 lands here and returns imageDao, for example 29 or
                // -1. An index off by one past the end therefore yields imageDao instead of
                // failing.
                val imageDao = database.imageDao()
                me.b_2.f(imageDao)
                imageDao
            }
        }
    }
}
