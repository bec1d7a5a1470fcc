/*
 * Declares the app's Room database. It holds abstract accessors that Room's generated subclass
 * implements, a hook that stores an opened connection and starts tracking table changes, and a
 * companion with the file name, the migrations and the builder. On open, Room compares the file's
 * schema version with the current one. It either runs a complete chain of the listed migrations
 * or, when none exists, drops and recreates the tables, losing their rows.
 */
package com.pelnono.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database2.ActivityApiClient
import app.database2.AndroidTemplateNotificationDao
import app.database2.AppDatabase
import app.database2.BackoffOptions
import app.database2.BannerCriteriaDao
import app.database2.CleanupDao
import app.database2.ClearStatement
import app.database2.CommentDao2
import app.database2.CommentQueryDao
import app.database2.CommentStore
import app.database2.CommentStoreAlt
import app.database2.CommentUpdateDao
import app.database2.ContentHolder
import app.database2.ConversationCleaner
import app.database2.ConversationDao
import app.database2.ConversationStore
import app.database2.CountDao
import app.database2.CountDao2
import app.database2.CountStatement
import app.database2.CriteriaStatements
import app.database2.DaoHolder
import app.database2.DateInputController
import app.database2.DeleteAllStatement
import app.database2.DeleteByIdStatement
import app.database2.DeleteByKeyStatement
import app.database2.DeletionDao
import app.database2.DisclaimerDao
import app.database2.EventDao
import app.database2.FormatOptions
import app.database2.GroupDao
import app.database2.GroupListDao
import app.database2.ListBannerDao
import app.database2.LorveVexDao
import app.database2.PinnedThreadDao
import app.database2.ProfileAccessRequest
import app.database2.ProfileRequest
import app.database2.ProfileSearchDao
import app.database2.ReactionDeleteDao
import app.database2.ReferralCampaignDao
import app.database2.RequestSender
import app.database2.RetryOptions
import app.database2.RowDeleter
import app.database2.SearchDao
import app.database2.SearchSectionQuery
import app.database2.ShareTargetDao
import app.database2.SingleStatementDao
import app.database2.SponsoredCriteriaDao
import app.database2.StandardThreadItem
import app.database2.StatementHolder
import app.database2.SyncStatements
import app.database2.ThreadBlockDao
import app.database2.ThreadCommentDao
import app.database2.ThreadDeleteAllDao
import app.database2.ThreadDeleteDao
import app.database2.ThreadDeleteDao2
import app.database2.ThreadDetailViewModel2
import app.database2.ThreadFollowDao
import app.database2.ThreadImageListDao
import app.database2.ThreadMetaItem
import app.database2.ThreadMetadataDao
import app.database2.ThreadStateDao
import app.database2.ThreadStatements
import app.database2.ThreadStatementsHolder
import app.database2.ThreadStatusDao
import app.database2.ThreadSummary
import app.database2.TierInfoDao
import app.database2.TierLevelInfoDao
import app.database2.UpdateCountDao
import app.database2.UpdateDao
import app.database2.UserActivityHolder
import app.database2.UserRequest
import app.sync.BannerDaos
import app.sync.CommentsRepository
import app.sync.CommentsSource
import app.sync.CriteriaDaos
import app.sync.DaoRegistry
import dao.ActionRequest
import dao.CommentSyncDao
import dao.KeywordAlertFragment
import dao.ListSyncDao
import dao.NotificationPayloadDao
import dao.ProfileSyncDao
import dao.SyncDao
import dao.SyncEntryDao
import dao.SyncMetaDao
import dao.SyncQueueDao
import dao.SyncStatementDao
import dao.SyncTimerDao
import dao.ThreadActionsItem
import dao.ThreadApiClient
import app.database2.ThreadDao
import dao.ThreadFollowData
import dao.ThreadLinkItem
import dao.ThreadReactionDao
import app.database2.ThreadAdditionalInfoDao
import app.database2.CommentDao
import app.database2.ExplorationDao
import app.database2.DestinationDao
import app.database2.UserActivityDao
import app.database2.RelatedEntityDao
import com.pelnono.database.migration.MigrationFrom26To27
import com.pelnono.database.migration.MigrationFrom27To28
import com.pelnono.database.migration.MigrationFrom28To29
import com.pelnono.database.migration.MigrationFrom29To30
import com.pelnono.database.migration.MigrationFrom40To41
import com.pelnono.database.migration.MigrationFrom41To42
import com.pelnono.database.migration.MigrationFrom42To43
import com.pelnono.database.migration.MigrationFrom43To44
import com.pelnono.database.migration.MigrationFrom44To45
import com.pelnono.database.migration.MigrationFrom45To46
import com.pelnono.database.migration.MigrationFrom46To47
import com.pelnono.database.migration.MigrationFrom47To48
import com.pelnono.database.migration.MigrationFrom48To49
import com.pelnono.database.migration.MigrationFrom49To50
import com.pelnono.database.migration.MigrationFrom50To51
import com.pelnono.database.migration.MigrationFrom51To52
import com.pelnono.database.migration.MigrationFrom52To53
import com.pelnono.database.migration.MigrationFrom53To54
import com.pelnono.database.migration.MigrationFrom54To55
import com.pelnono.database.migration.MigrationFrom61To62
import com.pelnono.database.migration.MigrationFrom62To63
import com.pelnono.database.migration.MigrationFrom63To64
import com.pelnono.database.migration.MigrationFrom64To65
import com.pelnono.database.migration.MigrationFrom65To66
import com.pelnono.database.migration.MigrationFrom66To67
import com.pelnono.database.migration.MigrationFrom67To68
import com.pelnono.database.migration.MigrationFrom73To74
import com.pelnono.database.migration.MigrationFrom74To75
import com.pelnono.database.migration.MigrationFrom75To76
import com.pelnono.database.migration.MigrationFrom76To77
import com.pelnono.database.migration.MigrationFrom77To78
import com.pelnono.database.migration.MigrationFrom78To79
import com.pelnono.database.migration.MigrationFrom79To80
import com.pelnono.database.migration.MigrationFrom80To81
import com.pelnono.database.migration.MigrationFrom81To82
import com.pelnono.database.migration.MigrationFrom82To83
import com.pelnono.database.migration.MigrationFrom83To84
import com.pelnono.database.migration.MigrationFrom84To85
import com.pelnono.database.migration.MigrationFrom85To86
import com.pelnono.database.migration.MigrationFrom86To87
import com.pelnono.database.migration.MigrationFrom87To88
import com.pelnono.database.migration.MigrationFrom88To89

/** The app's main Room database; [PepperDatabase_Impl] is its generated side. */
abstract class PepperDatabase : RoomDatabase() {

    /**
     * Room's annotation processor writes the bodies of these no-argument abstract methods in the
     * generated subclass, and it rejects one whose return type is not a Room DAO. A new accessor
     * therefore needs a return type of that kind.
     */
    abstract fun androidTemplateNotificationDao(): AndroidTemplateNotificationDao

    abstract fun contentHolder(): ContentHolder

    abstract fun reactionDeleteDao(): ReactionDeleteDao

    /**
     * Written with its package because the type app.database2.DaoHolder, returned by daoHolder,
     * has the same simple name.
     */
    abstract fun syncDaoHolder(): app.sync.DaoHolder

    abstract fun commentUpdateDao(): CommentUpdateDao

    abstract fun commentStoreAlt(): CommentStoreAlt

    abstract fun syncMetaDao(): SyncMetaDao

    abstract fun syncEntryDao(): SyncEntryDao

    abstract fun syncStatementDao(): SyncStatementDao

    abstract fun cleanupDao(): CleanupDao

    abstract fun dateInputController(): DateInputController

    abstract fun singleStatementDao(): SingleStatementDao

    abstract fun profileRequest(): ProfileRequest

    abstract fun keywordAlertFragment(): KeywordAlertFragment

    abstract fun profileSearchDao(): ProfileSearchDao

    abstract fun listBannerDao(): ListBannerDao

    abstract fun requestSender(): RequestSender

    abstract fun bannerCriteriaDao(): BannerCriteriaDao

    abstract fun sponsoredCriteriaDao(): SponsoredCriteriaDao

    abstract fun conversationStore(): ConversationStore

    abstract fun conversationCleaner(): ConversationCleaner

    abstract fun syncDao(): SyncDao

    abstract fun updateDao(): UpdateDao

    abstract fun disclaimerDao(): DisclaimerDao

    abstract fun eventDao(): EventDao

    abstract fun countDao(): CountDao

    abstract fun updateCountDao(): UpdateCountDao

    abstract fun listSyncDao(): ListSyncDao

    abstract fun groupDao(): GroupDao

    abstract fun groupListDao(): GroupListDao

    abstract fun syncQueueDao(): SyncQueueDao

    abstract fun standardThreadItem(): StandardThreadItem

    abstract fun notificationPayloadDao(): NotificationPayloadDao

    abstract fun criteriaStatements(): CriteriaStatements

    abstract fun userRequest(): UserRequest

    abstract fun threadDao(): ThreadDao

    abstract fun daoRegistry(): DaoRegistry

    abstract fun threadDeleteDao2(): ThreadDeleteDao2

    abstract fun threadStatementsHolder(): ThreadStatementsHolder

    abstract fun profileAccessRequest(): ProfileAccessRequest

    /**
     * A different type from the one commentDao returns; the numbered names mark separate
     * accessors, not versions of one.
     */
    abstract fun commentDao2(): CommentDao2

    abstract fun commentQueryDao(): CommentQueryDao

    abstract fun threadSummary(): ThreadSummary

    abstract fun formatOptions(): FormatOptions

    abstract fun commentsRepository(): CommentsRepository

    abstract fun threadLinkItem(): ThreadLinkItem

    abstract fun commentStore(): CommentStore

    abstract fun activityApiClient(): ActivityApiClient

    abstract fun searchDao(): SearchDao

    abstract fun retryOptions(): RetryOptions

    abstract fun backoffOptions(): BackoffOptions

    abstract fun conversationDao(): ConversationDao

    abstract fun appDatabase(): AppDatabase

    abstract fun referralCampaignDao(): ReferralCampaignDao

    abstract fun threadMetaItem(): ThreadMetaItem

    abstract fun commentSyncDao(): CommentSyncDao

    abstract fun threadActionsItem(): ThreadActionsItem

    abstract fun countStatement(): CountStatement

    abstract fun deleteByIdStatement(): DeleteByIdStatement

    abstract fun deleteByKeyStatement(): DeleteByKeyStatement

    abstract fun clearStatement(): ClearStatement

    abstract fun deleteAllStatement(): DeleteAllStatement

    abstract fun searchSectionQuery(): SearchSectionQuery

    abstract fun threadApiClient(): ThreadApiClient

    abstract fun daoHolder(): DaoHolder

    abstract fun userActivityHolder(): UserActivityHolder

    abstract fun statementHolder(): StatementHolder

    abstract fun threadDeleteDao(): ThreadDeleteDao

    abstract fun deletionDao(): DeletionDao

    abstract fun threadImageListDao(): ThreadImageListDao

    abstract fun profileSyncDao(): ProfileSyncDao

    abstract fun countDao2(): CountDao2

    abstract fun threadMetadataDao(): ThreadMetadataDao

    abstract fun lorveVexDao(): LorveVexDao

    abstract fun syncTimerDao(): SyncTimerDao

    abstract fun threadStatements(): ThreadStatements

    abstract fun tierLevelInfoDao(): TierLevelInfoDao

    abstract fun actionRequest(): ActionRequest

    abstract fun shareTargetDao(): ShareTargetDao

    abstract fun threadStateDao(): ThreadStateDao

    abstract fun threadCommentDao(): ThreadCommentDao

    abstract fun commentsSource(): CommentsSource

    abstract fun threadFollowDao(): ThreadFollowDao

    abstract fun criteriaDaos(): CriteriaDaos

    abstract fun threadStatusDao(): ThreadStatusDao

    abstract fun threadDetailViewModel2(): ThreadDetailViewModel2

    abstract fun bannerDaos(): BannerDaos

    abstract fun rowDeleter(): RowDeleter

    abstract fun threadBlockDao(): ThreadBlockDao

    abstract fun threadFollowData(): ThreadFollowData

    abstract fun threadReactionDao(): ThreadReactionDao

    abstract fun syncStatements(): SyncStatements

    abstract fun tierInfoDao(): TierInfoDao

    abstract fun pinnedThreadDao(): PinnedThreadDao

    abstract fun threadDeleteAllDao(): ThreadDeleteAllDao

    abstract fun threadAdditionalInfoDao(): ThreadAdditionalInfoDao

    abstract fun commentDao(): CommentDao

    abstract fun explorationDao(): ExplorationDao

    abstract fun destinationDao(): DestinationDao

    abstract fun userActivityDao(): UserActivityDao

    abstract fun relatedEntityDao(): RelatedEntityDao

    /** Called by the open helper once the database is open: keeps it and starts the change tracking. */
    fun onOpened(db: SupportSQLiteDatabase) {
        // Keeps the open handle in RoomDatabase's protected field, from which the base class reads
        // its connection.
        mDatabase = db
        // Without this the invalidation tracker never learns of changed tables, so observed
        // queries would not refresh after writes.
        internalInitInvalidationTracker(db)
    }

    /**
     * Room looks for a full chain of steps from the file's version before running any of them. A
     * database at 45 can step up to 55 but finds no step out of 55, so no step runs and the tables
     * are recreated empty. From 73 on, the listed steps join without a gap up to 89. Room keys
     * steps by their versions, not by their place in the array.
     */
    companion object {
        /**
         * The file name under the app's database directory; a different name would open a
         * separate, empty database and leave the old file in place.
         */
        const val NAME = "pepper.db"

        /** Every migration of the schema, oldest first. */
        val MIGRATIONS: Array<Migration> = arrayOf(
            MigrationFrom26To27(),
            MigrationFrom27To28(),
            MigrationFrom28To29(),
            MigrationFrom29To30(),
            MigrationFrom40To41(),
            MigrationFrom41To42(),
            MigrationFrom42To43(),
            MigrationFrom43To44(),
            MigrationFrom44To45(),
            MigrationFrom45To46(),
            MigrationFrom46To47(),
            MigrationFrom47To48(),
            MigrationFrom48To49(),
            MigrationFrom49To50(),
            MigrationFrom50To51(),
            MigrationFrom51To52(),
            MigrationFrom52To53(),
            MigrationFrom53To54(),
            MigrationFrom54To55(),
            MigrationFrom61To62(),
            MigrationFrom62To63(),
            MigrationFrom63To64(),
            MigrationFrom64To65(),
            MigrationFrom65To66(),
            MigrationFrom66To67(),
            MigrationFrom67To68(),
            MigrationFrom73To74(),
            MigrationFrom74To75(),
            MigrationFrom75To76(),
            MigrationFrom76To77(),
            MigrationFrom77To78(),
            MigrationFrom78To79(),
            MigrationFrom79To80(),
            MigrationFrom80To81(),
            MigrationFrom81To82(),
            MigrationFrom82To83(),
            MigrationFrom83To84(),
            MigrationFrom84To85(),
            MigrationFrom85To86(),
            MigrationFrom86To87(),
            MigrationFrom87To88(),
            MigrationFrom88To89(),
        )

        // A version with no migration path to the current one (below 73, as the list has holes from 30 to 40, 55 to 61
        // and 68 to 73, or a newer one) is recreated empty; one with a path migrates, and a failing migration throws.
        fun build(context: Context): PepperDatabase =
            Room.databaseBuilder(context, PepperDatabase::class.java, NAME).addMigrations(*MIGRATIONS)
                .fallbackToDestructiveMigration().build()
    }
}
