/*
 * Implements a Room database whose accessors hand out 101 DAO-style objects. Each object is built
 * on first use by a lazily evaluated builder that receives this database and, for four builder
 * classes, an index. Room drives setup: createOpenHelper wraps a RoomOpenHelper carrying this
 * database's OpenHelperCallback, and createInvalidationTracker registers the 77 table names that
 * change tracking covers. clearAllTables runs a DELETE for each of those same 77 tables inside one
 * transaction on the writable database, then checkpoints and may vacuum, so it depends on the open
 * helper already existing. The remaining overrides report no auto migrations, no auto-migration
 * specs and an empty converter list for every DAO type.
 */
package com.pelnono.database

import androidx.room.RoomOpenHelper

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker

import androidx.sqlite.db.SupportSQLiteOpenHelper

import callback.OpenHelperCallback

import initializers.SearchSectionQueryFactory

import providers.DaoCreator
import providers.DaoFactory
import providers.DaoInitializer
import providers.DaoSupplier

import app.database2.ActivityApiClient
import app.database2.AndroidTemplateNotificationDao
import app.database2.AppDatabase
import app.database2.BackoffOptions
import app.database2.BannerCriteriaDao
import app.database2.ClearStatement
import app.database2.CleanupDao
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
import app.database2.UpdateDao
import app.database2.ThreadDetailViewModel2
import app.database2.ThreadFollowDao
import app.database2.ThreadImageListDao
import app.database2.ThreadMetaItem
import app.database2.ThreadMetadataDao
import app.database2.LorveVexDao
import app.database2.ThreadStateDao
import app.database2.ThreadStatements
import app.database2.ThreadStatementsHolder
import app.database2.ThreadStatusDao
import app.database2.ThreadSummary
import app.database2.CriteriaStatements
import app.database2.TierInfoDao
import app.database2.TierLevelInfoDao
import app.database2.UpdateCountDao
import app.database2.UserActivityHolder
import app.database2.UserRequest

import dao.ActionRequest
import app.sync.BannerDaos
import dao.CommentSyncDao
import app.sync.CommentsRepository
import app.sync.CommentsSource
import app.sync.CriteriaDaos
import app.sync.DaoRegistry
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

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

/**
 * Implements PepperDatabase by exposing its DAO accessors, each backed by its own provider field.
 * It also declares the table list, the full clear, and a class-to-converters map with one entry per
 * DAO type. Provider fields, accessors and map entries are one-to-one, so a DAO added or removed needs
 * all three changed together.
 */
class PepperDatabase_Impl : PepperDatabase() {
    /**
     * Each provider wraps a builder class plus an integer index. Within one builder class every
     * index appears at most once: DaoInitializer, DaoFactory and DaoCreator use indices from 0 to
     * 29, and DaoSupplier from 0 to 12. Giving two fields the same class and index would hand both the
     * same builder arguments.
     */
    val androidTemplateNotificationDaoProvider = lazy(DaoInitializer(this, 10))
    /**
     * Kotlin's lazy defaults to synchronized mode, so the DaoInitializer built here with index 22
     * runs at most once, on the first read of value, even when several threads call
     * contentHolder() together; later reads return the cached object. If the builder throws,
     * nothing is cached and the next read tries again. Building the field only stores the builder,
     * so no DAO is created while this class is being constructed.
     */
    val contentHolderProvider = lazy(DaoInitializer(this, 22))
    /**
     * DaoFactory index 4 is used only here. DaoInitializer, DaoSupplier and DaoCreator each also
     * use an index 4 (syncEntryDaoProvider, syncMetaDaoProvider, countStatementProvider), which is
     * allowed because uniqueness holds per builder class, not across classes.
     */
    val reactionDeleteDaoProvider = lazy(DaoFactory(this, 4))
    /**
     * Serves syncDaoHolder(), whose result is app.sync.DaoHolder, from DaoFactory index 16;
     * daoHolderProvider further down uses DaoCreator index 12 for the other DaoHolder type, so
     * swapping the two fields breaks both casts.
     */
    val syncDaoHolderProvider = lazy(DaoFactory(this, 16))
    val commentUpdateDaoProvider = lazy(DaoCreator(this, 10))
    val commentStoreAltProvider = lazy(DaoCreator(this, 22))
    val syncMetaDaoProvider = lazy(DaoSupplier(this, 4))
    val syncEntryDaoProvider = lazy(DaoInitializer(this, 4))
    /**
     * DaoFactory index 29 is the highest index that class uses here; DaoInitializer and DaoCreator
     * also reach 29, in syncQueueDaoProvider and threadStateDaoProvider.
     */
    val syncStatementDaoProvider = lazy(DaoFactory(this, 29))
    val cleanupDaoProvider = lazy(DaoCreator(this, 9))
    val dateInputControllerProvider = lazy(DaoCreator(this, 20))
    val singleStatementDaoProvider = lazy(DaoSupplier(this, 1))
    val profileRequestProvider = lazy(DaoSupplier(this, 12))
    /**
     * Despite its name, this DaoInitializer index 5 provider is read only by
     * keywordAlertFragment(), which casts its value to KeywordAlertFragment; renaming or retyping
     * it means changing that accessor as well.
     */
    val draraLixFragmentProvider = lazy(DaoInitializer(this, 5))
    val profileSearchDaoProvider = lazy(DaoInitializer(this, 6))
    val listBannerDaoProvider = lazy(DaoInitializer(this, 7))
    val requestSenderProvider = lazy(DaoInitializer(this, 8))
    val bannerCriteriaDaoProvider = lazy(DaoInitializer(this, 9))
    val sponsoredCriteriaDaoProvider = lazy(DaoInitializer(this, 11))
    val conversationStoreProvider = lazy(DaoInitializer(this, 14))
    val conversationCleanerProvider = lazy(DaoInitializer(this, 16))
    val syncDaoProvider = lazy(DaoInitializer(this, 18))
    /**
     * Read only by updateDao(), which casts its value to UpdateDao. threadDetailViewModel2() uses
     * the separate threadDetailViewModel2Provider at DaoSupplier index 7, so the two never share
     * an object.
     */
    val threadDetailViewModelProvider = lazy(DaoInitializer(this, 19))
    val disclaimerDaoProvider = lazy(DaoInitializer(this, 20))
    val eventDaoProvider = lazy(DaoInitializer(this, 21))
    val countDaoProvider = lazy(DaoInitializer(this, 23))
    val updateCountDaoProvider = lazy(DaoInitializer(this, 24))
    val listSyncDaoProvider = lazy(DaoInitializer(this, 25))
    val groupDaoProvider = lazy(DaoInitializer(this, 27))
    val groupListDaoProvider = lazy(DaoInitializer(this, 28))
    val syncQueueDaoProvider = lazy(DaoInitializer(this, 29))
    val standardThreadItemProvider = lazy(DaoFactory(this, 0))
    /**
     * DaoFactory index 1, read only by notificationPayloadDao(), which casts the result to
     * NotificationPayloadDao.
     */
    val lifecycleOwnerProvider = lazy(DaoFactory(this, 1))
    /**
     * Read only by criteriaStatements() and cast to CriteriaStatements. The similarly named
     * threadTopItemAltProvider is a separate DaoInitializer index 15 provider feeding
     * syncStatements(), so the two cache different objects.
     */
    val threadTopItemProvider = lazy(DaoFactory(this, 3))
    val userRequestProvider = lazy(DaoFactory(this, 5))
    val threadDaoProvider = lazy(DaoFactory(this, 6))
    val daoRegistryProvider = lazy(DaoFactory(this, 8))
    val threadDeleteDao2Provider = lazy(DaoFactory(this, 9))
    val threadStatementsHolderProvider = lazy(DaoFactory(this, 10))
    val profileAccessRequestProvider = lazy(DaoFactory(this, 11))
    val commentDao2Provider = lazy(DaoFactory(this, 12))
    val commentQueryDaoProvider = lazy(DaoFactory(this, 13))
    val threadSummaryProvider = lazy(DaoFactory(this, 14))
    val formatOptionsProvider = lazy(DaoFactory(this, 15))
    val commentsRepositoryProvider = lazy(DaoFactory(this, 17))
    val threadLinkItemProvider = lazy(DaoFactory(this, 19))
    val commentStoreProvider = lazy(DaoFactory(this, 20))
    val activityApiClientProvider = lazy(DaoFactory(this, 21))
    val searchDaoProvider = lazy(DaoFactory(this, 22))
    val retryOptionsProvider = lazy(DaoFactory(this, 23))
    val backoffOptionsProvider = lazy(DaoFactory(this, 24))
    val conversationDaoProvider = lazy(DaoFactory(this, 25))
    val appDatabaseProvider = lazy(DaoFactory(this, 26))
    val referralCampaignDaoProvider = lazy(DaoFactory(this, 27))
    /**
     * DaoCreator index 1; no DaoCreator field uses index 0, so its indices in use run from 1 to
     * 29.
     */
    val threadMetaItemProvider = lazy(DaoCreator(this, 1))
    val commentSyncDaoProvider = lazy(DaoCreator(this, 2))
    val threadActionsItemProvider = lazy(DaoCreator(this, 3))
    val countStatementProvider = lazy(DaoCreator(this, 4))
    val deleteByIdStatementProvider = lazy(DaoCreator(this, 5))
    val deleteByKeyStatementProvider = lazy(DaoCreator(this, 6))
    val clearStatementProvider = lazy(DaoCreator(this, 7))
    val deleteAllStatementProvider = lazy(DaoCreator(this, 8))
    /**
     * The only provider not built from one of the four indexed builder classes:
     * SearchSectionQueryFactory takes just this database, so it has no index to keep unique.
     */
    val searchSectionQueryProvider = lazy(SearchSectionQueryFactory(this))
    val threadApiClientProvider = lazy(DaoCreator(this, 11))
    val daoHolderProvider = lazy(DaoCreator(this, 12))
    val userActivityHolderProvider = lazy(DaoCreator(this, 13))
    val statementHolderProvider = lazy(DaoCreator(this, 14))
    val threadDeleteDaoProvider = lazy(DaoCreator(this, 15))
    val deletionDaoProvider = lazy(DaoCreator(this, 16))
    val threadImageListDaoProvider = lazy(DaoCreator(this, 17))
    val profileSyncDaoProvider = lazy(DaoCreator(this, 18))
    val countDao2Provider = lazy(DaoCreator(this, 19))
    val threadMetadataDaoProvider = lazy(DaoCreator(this, 21))
    val lorveVexDaoProvider = lazy(DaoCreator(this, 23))
    val syncTimerDaoProvider = lazy(DaoCreator(this, 24))
    val threadStatementsProvider = lazy(DaoCreator(this, 25))
    val tierLevelInfoDaoProvider = lazy(DaoCreator(this, 26))
    val actionRequestProvider = lazy(DaoCreator(this, 27))
    /**
     * Read only by shareTargetDao(), which casts the DaoCreator index 28 result to ShareTargetDao.
     */
    val shareTargetProvider = lazy(DaoCreator(this, 28))
    val threadStateDaoProvider = lazy(DaoCreator(this, 29))
    /**
     * DaoSupplier index 0 starts a block that runs to index 10 at threadBlockDaoProvider; together
     * with indices 4, 1 and 12 earlier, that class serves twelve fields.
     */
    val threadCommentDaoProvider = lazy(DaoSupplier(this, 0))
    val commentsSourceProvider = lazy(DaoSupplier(this, 2))
    val threadFollowDaoProvider = lazy(DaoSupplier(this, 3))
    val criteriaDaosProvider = lazy(DaoSupplier(this, 5))
    val threadStatusDaoProvider = lazy(DaoSupplier(this, 6))
    val threadDetailViewModel2Provider = lazy(DaoSupplier(this, 7))
    val bannerDaosProvider = lazy(DaoSupplier(this, 8))
    val rowDeleterProvider = lazy(DaoSupplier(this, 9))
    /**
     * Last field of the DaoSupplier block; DaoSupplier index 11 appears in no field.
     */
    val threadBlockDaoProvider = lazy(DaoSupplier(this, 10))
    /**
     * These four fill the DaoInitializer indices 1, 3, 15 and 26 that the block above skips. A
     * field's position in the list therefore says nothing about its index.
     */
    val threadFollowDataProvider = lazy(DaoInitializer(this, 1))
    val threadReactionDaoProvider = lazy(DaoInitializer(this, 3))
    val threadTopItemAltProvider = lazy(DaoInitializer(this, 15))
    val tierInfoDaoProvider = lazy(DaoInitializer(this, 26))
    /**
     * Equivalent to the lazy(DaoFactory(this, 7)) form used everywhere else. The let only passes
     * the freshly built DaoFactory into lazy.
     */
    val pinnedThreadDaoProvider = DaoFactory(this, 7).let { lazy(it) }
    /**
     * DaoFactory index 18, the value the main DaoFactory block passes over between
     * commentsRepositoryProvider (17) and threadLinkItemProvider (19).
     */
    val threadDeleteAllDaoProvider = lazy(DaoFactory(this, 18))
    /**
     * DaoInitializer index 0. With this field, the four above and the ones after it, every
     * DaoInitializer index from 0 to 29 is taken, so no free DaoInitializer index is left in that
     * range.
     */
    val threadAdditionalInfoDaoProvider = lazy(DaoInitializer(this, 0))
    /**
     * DaoFactory index 28; index 2 is the only value from 0 to 29 that no DaoFactory field uses.
     */
    val commentDaoProvider = lazy(DaoFactory(this, 28))
    val explorationDaoProvider = lazy(DaoInitializer(this, 13))
    val destinationDaoProvider = lazy(DaoInitializer(this, 12))
    val userActivityDaoProvider = lazy(DaoInitializer(this, 17))
    /**
     * The last provider field. There are 101 provider fields in all, matching the 101 accessors
     * below and the 101 puts in getRequiredTypeConverters.
     */
    val relatedEntityDaoProvider = lazy(DaoInitializer(this, 2))
    /**
     * Builds the open helper from config and this database's OpenHelperCallback. It wraps that
     * helper with config's context and name in a configuration, and returns whatever config's
     * open helper factory produces from it.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The two hex strings are fixed constants passed straight to RoomOpenHelper and are not computed
        // anywhere in this class.
        val openHelper = RoomOpenHelper(config, OpenHelperCallback(this), "c7797a790b6c974583845a79b6525ddb", "a6d98b2196be40aa715fb2f4cbbaec4f")
        // Both boolean arguments are always false here; only the context, the name and the new helper
        // vary.
        val configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, openHelper, false, false)
        // The factory is the one set in the database configuration; what it returns becomes the
        // open helper that clearAllTables later reaches through super.openHelper.
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /**
     * Registers 77 table names, the same names in the same order as the DELETE statements in
     * clearAllTables, with empty shadow-table and view maps. Room tracks changes only for tables
     * named here, so a new table needs adding both here and in clearAllTables.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap(0), HashMap(0), "additional_info", "android_template_notifications", "badges", "banners", "comments", "comment_gaps", "comment_lists", "conversation_lists", "conversations", "countries", "country_lists", "criteria", "criteria_keyword_alert_suggestion_list_banners", "criteria_list_banners", "criteria_pinned_thread", "criteria_sponsored_thread", "criteria_thread_list", "criteria_thread_list_info", "lorlaza_messages", "destinations", "destination_urls", "disclaimers", "events", "event_statistics", "exploration_definition", "groups", "group_lists", "header_banner", "header_banner_tag_display", "header_banner_tag", "highlighted_comment_list", "keyword_alerts", "keyword_alert_lists", "list_banners_metadata", "locations", "merchants", "messages", "notification_payload", "ocular_on_click_event", "pinned_comment_lists", "pinned_threads_metadata", "posted_comment_lists", "price_comparison_product", "price_comparison_title", "reaction_counters", "referral_campaign_additional_info", "referral_campaign_code_link", "search_history_item", "search_display", "search_list", "search_section_and_section_items_join", "search_section", "search_section_item", "search_section_item_thread_suggestions", "smileys", "subscribed_keyword_alerts", "threads", "thread_events", "thread_groups", "thread_image_lists", "thread_locations", "thread_metadata", "thread_reminders", "thread_suggestions", "tier_level_info", "tier_level_rewards", "top_display", "updates", "user_actions", "user_activities", "users", "users_badges", "user_lists", "user_statistics", "users_top_badges", "user_type_banners", "voucher_label")

    /**
     * Empties every table listed in the invalidation tracker while keeping the schema. The deletes
     * share one transaction, so a failure in any of them rolls back all the earlier ones.
     * Afterwards the finally block checkpoints and may vacuum, whether the deletes committed or
     * not.
     */
    override fun clearAllTables() {
        // Room throws here when called on the main thread unless main-thread queries were allowed
        // when the database was built.
        super.assertNotMainThread()
        // Fetched before the try, so if opening the writable database throws, no transaction has
        // begun, and the finally block with its endTransaction does not run.
        val db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            // A DELETE with no WHERE clause removes every row but leaves the table and its indexes
            // in place. Each statement runs on the same connection inside the transaction begun
            // above.
            db.execSQL("DELETE FROM `additional_info`")
            db.execSQL("DELETE FROM `android_template_notifications`")
            db.execSQL("DELETE FROM `badges`")
            db.execSQL("DELETE FROM `banners`")
            db.execSQL("DELETE FROM `comments`")
            db.execSQL("DELETE FROM `comment_gaps`")
            db.execSQL("DELETE FROM `comment_lists`")
            db.execSQL("DELETE FROM `conversation_lists`")
            db.execSQL("DELETE FROM `conversations`")
            db.execSQL("DELETE FROM `countries`")
            db.execSQL("DELETE FROM `country_lists`")
            db.execSQL("DELETE FROM `criteria`")
            db.execSQL("DELETE FROM `criteria_keyword_alert_suggestion_list_banners`")
            db.execSQL("DELETE FROM `criteria_list_banners`")
            db.execSQL("DELETE FROM `criteria_pinned_thread`")
            db.execSQL("DELETE FROM `criteria_sponsored_thread`")
            db.execSQL("DELETE FROM `criteria_thread_list`")
            db.execSQL("DELETE FROM `criteria_thread_list_info`")
            db.execSQL("DELETE FROM `lorlaza_messages`")
            db.execSQL("DELETE FROM `destinations`")
            db.execSQL("DELETE FROM `destination_urls`")
            db.execSQL("DELETE FROM `disclaimers`")
            db.execSQL("DELETE FROM `events`")
            db.execSQL("DELETE FROM `event_statistics`")
            db.execSQL("DELETE FROM `exploration_definition`")
            db.execSQL("DELETE FROM `groups`")
            db.execSQL("DELETE FROM `group_lists`")
            db.execSQL("DELETE FROM `header_banner`")
            db.execSQL("DELETE FROM `header_banner_tag_display`")
            db.execSQL("DELETE FROM `header_banner_tag`")
            db.execSQL("DELETE FROM `highlighted_comment_list`")
            db.execSQL("DELETE FROM `keyword_alerts`")
            db.execSQL("DELETE FROM `keyword_alert_lists`")
            db.execSQL("DELETE FROM `list_banners_metadata`")
            db.execSQL("DELETE FROM `locations`")
            db.execSQL("DELETE FROM `merchants`")
            db.execSQL("DELETE FROM `messages`")
            db.execSQL("DELETE FROM `notification_payload`")
            db.execSQL("DELETE FROM `ocular_on_click_event`")
            db.execSQL("DELETE FROM `pinned_comment_lists`")
            db.execSQL("DELETE FROM `pinned_threads_metadata`")
            db.execSQL("DELETE FROM `posted_comment_lists`")
            db.execSQL("DELETE FROM `price_comparison_product`")
            db.execSQL("DELETE FROM `price_comparison_title`")
            db.execSQL("DELETE FROM `reaction_counters`")
            db.execSQL("DELETE FROM `referral_campaign_additional_info`")
            db.execSQL("DELETE FROM `referral_campaign_code_link`")
            db.execSQL("DELETE FROM `search_history_item`")
            db.execSQL("DELETE FROM `search_display`")
            db.execSQL("DELETE FROM `search_list`")
            db.execSQL("DELETE FROM `search_section_and_section_items_join`")
            db.execSQL("DELETE FROM `search_section`")
            db.execSQL("DELETE FROM `search_section_item`")
            db.execSQL("DELETE FROM `search_section_item_thread_suggestions`")
            db.execSQL("DELETE FROM `smileys`")
            db.execSQL("DELETE FROM `subscribed_keyword_alerts`")
            db.execSQL("DELETE FROM `threads`")
            db.execSQL("DELETE FROM `thread_events`")
            db.execSQL("DELETE FROM `thread_groups`")
            db.execSQL("DELETE FROM `thread_image_lists`")
            db.execSQL("DELETE FROM `thread_locations`")
            db.execSQL("DELETE FROM `thread_metadata`")
            db.execSQL("DELETE FROM `thread_reminders`")
            db.execSQL("DELETE FROM `thread_suggestions`")
            db.execSQL("DELETE FROM `tier_level_info`")
            db.execSQL("DELETE FROM `tier_level_rewards`")
            db.execSQL("DELETE FROM `top_display`")
            db.execSQL("DELETE FROM `updates`")
            db.execSQL("DELETE FROM `user_actions`")
            db.execSQL("DELETE FROM `user_activities`")
            db.execSQL("DELETE FROM `users`")
            db.execSQL("DELETE FROM `users_badges`")
            db.execSQL("DELETE FROM `user_lists`")
            db.execSQL("DELETE FROM `user_statistics`")
            db.execSQL("DELETE FROM `users_top_badges`")
            db.execSQL("DELETE FROM `user_type_banners`")
            db.execSQL("DELETE FROM `voucher_label`")
            // Reached only when all 77 DELETE statements succeed; without this mark,
            // endTransaction rolls back every delete.
            super.setTransactionSuccessful()
        } finally {
            // Runs on both paths. It commits when setTransactionSuccessful was reached and
            // otherwise rolls back; any exception from a failing DELETE propagates once the rest
            // of this block finishes.
            super.endTransaction()
            // Flush the write-ahead log and compact the file once no transaction is open.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction. If clearAllTables was called within a
            // caller's transaction, endTransaction above closes only the inner level,
            // inTransaction() stays true, and the vacuum is skipped, leaving the freed pages in
            // the file.
            if (!db.inTransaction()) {
                // Rewrites the whole database file, so pages freed by the 77 deletes are given
                // back and the file shrinks; its cost grows with whatever data is left.
                db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Returns a fresh empty HashSet on every call, so this database requires no AutoMigrationSpec
     * classes.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    /**
     * Ignores the specs map it receives and returns a new empty list, so Room gets no auto
     * migrations from this class.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

    /**
     * Every DAO type returned by an accessor below maps to the same value, emptyList<Class<*>>(). Keys are Class
     * objects in a HashMap, so listing one class twice would silently keep only one entry.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        // Built anew on each call, so every caller receives its own HashMap; 101 keys are put, one
        // per type returned by the accessors below.
        val typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        // An empty list means that DAO needs no type converter classes. Kotlin's emptyList returns
        // a shared immutable list, so all 101 entries hold the same instance.
        typeConvertersMap[AndroidTemplateNotificationDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ContentHolder::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ReactionDeleteDao::class.java] = emptyList<Class<*>>()
        // This is app.sync.DaoHolder, the type returned by syncDaoHolder(). DaoHolder further down is
        // app.database2.DaoHolder, returned by daoHolder(). They are different classes, so each
        // needs its own entry.
        typeConvertersMap[app.sync.DaoHolder::class.java] = emptyList<Class<*>>()
        typeConvertersMap[CommentUpdateDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[CommentStoreAlt::class.java] = emptyList<Class<*>>()
        typeConvertersMap[SyncMetaDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[SyncEntryDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[SyncStatementDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[CleanupDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[DateInputController::class.java] = emptyList<Class<*>>()
        typeConvertersMap[SingleStatementDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ProfileRequest::class.java] = emptyList<Class<*>>()
        typeConvertersMap[KeywordAlertFragment::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ProfileSearchDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ListBannerDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[RequestSender::class.java] = emptyList<Class<*>>()
        typeConvertersMap[BannerCriteriaDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[SponsoredCriteriaDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ConversationStore::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ConversationCleaner::class.java] = emptyList<Class<*>>()
        typeConvertersMap[SyncDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[UpdateDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[DisclaimerDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[EventDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[CountDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[UpdateCountDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ListSyncDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[GroupDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[GroupListDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[SyncQueueDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[StandardThreadItem::class.java] = emptyList<Class<*>>()
        typeConvertersMap[NotificationPayloadDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[CriteriaStatements::class.java] = emptyList<Class<*>>()
        typeConvertersMap[UserRequest::class.java] = emptyList<Class<*>>()
        // This key is app.database2.ThreadDao, the type threadDao() returns, even though its
        // import sits among the dao package imports; the key must be that exact Class object.
        typeConvertersMap[ThreadDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[DaoRegistry::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadDeleteDao2::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadStatementsHolder::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ProfileAccessRequest::class.java] = emptyList<Class<*>>()
        typeConvertersMap[CommentDao2::class.java] = emptyList<Class<*>>()
        typeConvertersMap[CommentQueryDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadSummary::class.java] = emptyList<Class<*>>()
        typeConvertersMap[FormatOptions::class.java] = emptyList<Class<*>>()
        typeConvertersMap[CommentsRepository::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadLinkItem::class.java] = emptyList<Class<*>>()
        typeConvertersMap[CommentStore::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ActivityApiClient::class.java] = emptyList<Class<*>>()
        typeConvertersMap[SearchDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[RetryOptions::class.java] = emptyList<Class<*>>()
        typeConvertersMap[BackoffOptions::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ConversationDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[AppDatabase::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ReferralCampaignDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadMetaItem::class.java] = emptyList<Class<*>>()
        typeConvertersMap[CommentSyncDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadActionsItem::class.java] = emptyList<Class<*>>()
        typeConvertersMap[CountStatement::class.java] = emptyList<Class<*>>()
        typeConvertersMap[DeleteByIdStatement::class.java] = emptyList<Class<*>>()
        typeConvertersMap[DeleteByKeyStatement::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ClearStatement::class.java] = emptyList<Class<*>>()
        typeConvertersMap[DeleteAllStatement::class.java] = emptyList<Class<*>>()
        // SearchSectionQuery is the type behind the one provider built by
        // SearchSectionQueryFactory; it needs an entry like any indexed provider's type.
        typeConvertersMap[SearchSectionQuery::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadApiClient::class.java] = emptyList<Class<*>>()
        typeConvertersMap[DaoHolder::class.java] = emptyList<Class<*>>()
        typeConvertersMap[UserActivityHolder::class.java] = emptyList<Class<*>>()
        typeConvertersMap[StatementHolder::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadDeleteDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[DeletionDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadImageListDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ProfileSyncDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[CountDao2::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadMetadataDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[LorveVexDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[SyncTimerDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadStatements::class.java] = emptyList<Class<*>>()
        typeConvertersMap[TierLevelInfoDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ActionRequest::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ShareTargetDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadStateDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadCommentDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[CommentsSource::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadFollowDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[CriteriaDaos::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadStatusDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadDetailViewModel2::class.java] = emptyList<Class<*>>()
        typeConvertersMap[BannerDaos::class.java] = emptyList<Class<*>>()
        typeConvertersMap[RowDeleter::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadBlockDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadFollowData::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadReactionDao::class.java] = emptyList<Class<*>>()
        // SyncStatements is the return type of syncStatements(), served by threadTopItemAltProvider,
        // whose name doesn't match the type.
        typeConvertersMap[SyncStatements::class.java] = emptyList<Class<*>>()
        typeConvertersMap[TierInfoDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[PinnedThreadDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadDeleteAllDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ThreadAdditionalInfoDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[CommentDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[ExplorationDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[DestinationDao::class.java] = emptyList<Class<*>>()
        typeConvertersMap[UserActivityDao::class.java] = emptyList<Class<*>>()
        // The final put. Keys mirror the accessors one to one, so an accessor added without a
        // matching put leaves its type absent from the map Room reads.
        typeConvertersMap[RelatedEntityDao::class.java] = emptyList<Class<*>>()
        // Returned through the read-only Map type, though the object is still the mutable HashMap
        // built above.
        return typeConvertersMap
    }


    /**
     * Reading value runs the provider's builder on the first call only and returns the cached
     * object afterwards. The as cast is checked at run time, so a builder that yields some other
     * type makes this accessor throw ClassCastException on every call.
     */
    override fun androidTemplateNotificationDao(): AndroidTemplateNotificationDao = androidTemplateNotificationDaoProvider.value as AndroidTemplateNotificationDao

    override fun contentHolder(): ContentHolder = contentHolderProvider.value as ContentHolder

    override fun reactionDeleteDao(): ReactionDeleteDao = reactionDeleteDaoProvider.value as ReactionDeleteDao

    /**
     * Accessor names follow the DAO types; syncDaoHolder() returns app.sync.DaoHolder, while
     * daoHolder() returns app.database2.DaoHolder.
     */
    override fun syncDaoHolder(): app.sync.DaoHolder = syncDaoHolderProvider.value as app.sync.DaoHolder

    override fun commentUpdateDao(): CommentUpdateDao = commentUpdateDaoProvider.value as CommentUpdateDao

    override fun commentStoreAlt(): CommentStoreAlt = commentStoreAltProvider.value as CommentStoreAlt

    override fun syncMetaDao(): SyncMetaDao = syncMetaDaoProvider.value as SyncMetaDao

    override fun syncEntryDao(): SyncEntryDao = syncEntryDaoProvider.value as SyncEntryDao

    override fun syncStatementDao(): SyncStatementDao = syncStatementDaoProvider.value as SyncStatementDao

    override fun cleanupDao(): CleanupDao = cleanupDaoProvider.value as CleanupDao

    override fun dateInputController(): DateInputController = dateInputControllerProvider.value as DateInputController

    override fun singleStatementDao(): SingleStatementDao = singleStatementDaoProvider.value as SingleStatementDao

    /**
     * Reads DaoSupplier index 12, the highest DaoSupplier index in use.
     */
    override fun profileRequest(): ProfileRequest = profileRequestProvider.value as ProfileRequest

    override fun keywordAlertFragment(): KeywordAlertFragment = draraLixFragmentProvider.value as KeywordAlertFragment

    override fun profileSearchDao(): ProfileSearchDao = profileSearchDaoProvider.value as ProfileSearchDao

    override fun listBannerDao(): ListBannerDao = listBannerDaoProvider.value as ListBannerDao

    override fun requestSender(): RequestSender = requestSenderProvider.value as RequestSender

    override fun bannerCriteriaDao(): BannerCriteriaDao = bannerCriteriaDaoProvider.value as BannerCriteriaDao

    override fun sponsoredCriteriaDao(): SponsoredCriteriaDao = sponsoredCriteriaDaoProvider.value as SponsoredCriteriaDao

    override fun conversationStore(): ConversationStore = conversationStoreProvider.value as ConversationStore

    override fun conversationCleaner(): ConversationCleaner = conversationCleanerProvider.value as ConversationCleaner

    /**
     * syncDao() returns the dao-package SyncDao from DaoInitializer index 18; syncDaoHolder(),
     * syncMetaDao() and syncStatements() each read their own provider and cache separate objects.
     */
    override fun syncDao(): SyncDao = syncDaoProvider.value as SyncDao

    /**
     * The UpdateDao key in getRequiredTypeConverters belongs to this accessor; no provider field
     * is named after UpdateDao.
     */
    override fun updateDao(): UpdateDao = threadDetailViewModelProvider.value as UpdateDao

    override fun disclaimerDao(): DisclaimerDao = disclaimerDaoProvider.value as DisclaimerDao

    override fun eventDao(): EventDao = eventDaoProvider.value as EventDao

    override fun countDao(): CountDao = countDaoProvider.value as CountDao

    override fun updateCountDao(): UpdateCountDao = updateCountDaoProvider.value as UpdateCountDao

    override fun listSyncDao(): ListSyncDao = listSyncDaoProvider.value as ListSyncDao

    override fun groupDao(): GroupDao = groupDaoProvider.value as GroupDao

    override fun groupListDao(): GroupListDao = groupListDaoProvider.value as GroupListDao

    override fun syncQueueDao(): SyncQueueDao = syncQueueDaoProvider.value as SyncQueueDao

    override fun standardThreadItem(): StandardThreadItem = standardThreadItemProvider.value as StandardThreadItem

    override fun notificationPayloadDao(): NotificationPayloadDao = lifecycleOwnerProvider.value as NotificationPayloadDao

    override fun criteriaStatements(): CriteriaStatements = threadTopItemProvider.value as CriteriaStatements

    override fun userRequest(): UserRequest = userRequestProvider.value as UserRequest

    override fun threadDao(): ThreadDao = threadDaoProvider.value as ThreadDao

    override fun daoRegistry(): DaoRegistry = daoRegistryProvider.value as DaoRegistry

    override fun threadDeleteDao2(): ThreadDeleteDao2 = threadDeleteDao2Provider.value as ThreadDeleteDao2

    override fun threadStatementsHolder(): ThreadStatementsHolder = threadStatementsHolderProvider.value as ThreadStatementsHolder

    override fun profileAccessRequest(): ProfileAccessRequest = profileAccessRequestProvider.value as ProfileAccessRequest

    override fun commentDao2(): CommentDao2 = commentDao2Provider.value as CommentDao2

    override fun commentQueryDao(): CommentQueryDao = commentQueryDaoProvider.value as CommentQueryDao

    override fun threadSummary(): ThreadSummary = threadSummaryProvider.value as ThreadSummary

    override fun formatOptions(): FormatOptions = formatOptionsProvider.value as FormatOptions

    override fun commentsRepository(): CommentsRepository = commentsRepositoryProvider.value as CommentsRepository

    override fun threadLinkItem(): ThreadLinkItem = threadLinkItemProvider.value as ThreadLinkItem

    override fun commentStore(): CommentStore = commentStoreProvider.value as CommentStore

    override fun activityApiClient(): ActivityApiClient = activityApiClientProvider.value as ActivityApiClient

    override fun searchDao(): SearchDao = searchDaoProvider.value as SearchDao

    override fun retryOptions(): RetryOptions = retryOptionsProvider.value as RetryOptions

    override fun backoffOptions(): BackoffOptions = backoffOptionsProvider.value as BackoffOptions

    override fun conversationDao(): ConversationDao = conversationDaoProvider.value as ConversationDao

    override fun appDatabase(): AppDatabase = appDatabaseProvider.value as AppDatabase

    override fun referralCampaignDao(): ReferralCampaignDao = referralCampaignDaoProvider.value as ReferralCampaignDao

    override fun threadMetaItem(): ThreadMetaItem = threadMetaItemProvider.value as ThreadMetaItem

    /**
     * commentSyncDao(), commentDao(), commentDao2() and commentStore() each read their own
     * provider (DaoCreator 2, DaoFactory 28, 12 and 20), so each call path caches a different
     * object even where names overlap.
     */
    override fun commentSyncDao(): CommentSyncDao = commentSyncDaoProvider.value as CommentSyncDao

    override fun threadActionsItem(): ThreadActionsItem = threadActionsItemProvider.value as ThreadActionsItem

    override fun countStatement(): CountStatement = countStatementProvider.value as CountStatement

    override fun deleteByIdStatement(): DeleteByIdStatement = deleteByIdStatementProvider.value as DeleteByIdStatement

    override fun deleteByKeyStatement(): DeleteByKeyStatement = deleteByKeyStatementProvider.value as DeleteByKeyStatement

    override fun clearStatement(): ClearStatement = clearStatementProvider.value as ClearStatement

    override fun deleteAllStatement(): DeleteAllStatement = deleteAllStatementProvider.value as DeleteAllStatement

    /**
     * Differs from its neighbours only in its provider, which comes from SearchSectionQueryFactory
     * instead of an indexed builder; the cast is checked the same way.
     */
    override fun searchSectionQuery(): SearchSectionQuery = searchSectionQueryProvider.value as SearchSectionQuery

    override fun threadApiClient(): ThreadApiClient = threadApiClientProvider.value as ThreadApiClient

    /**
     * This is app.database2.DaoHolder, a different type from the app.sync.DaoHolder returned by
     * syncDaoHolder().
     */
    override fun daoHolder(): DaoHolder = daoHolderProvider.value as DaoHolder

    override fun userActivityHolder(): UserActivityHolder = userActivityHolderProvider.value as UserActivityHolder

    override fun statementHolder(): StatementHolder = statementHolderProvider.value as StatementHolder

    override fun threadDeleteDao(): ThreadDeleteDao = threadDeleteDaoProvider.value as ThreadDeleteDao

    override fun deletionDao(): DeletionDao = deletionDaoProvider.value as DeletionDao

    override fun threadImageListDao(): ThreadImageListDao = threadImageListDaoProvider.value as ThreadImageListDao

    override fun profileSyncDao(): ProfileSyncDao = profileSyncDaoProvider.value as ProfileSyncDao

    override fun countDao2(): CountDao2 = countDao2Provider.value as CountDao2

    override fun threadMetadataDao(): ThreadMetadataDao = threadMetadataDaoProvider.value as ThreadMetadataDao

    override fun lorveVexDao(): LorveVexDao = lorveVexDaoProvider.value as LorveVexDao

    override fun syncTimerDao(): SyncTimerDao = syncTimerDaoProvider.value as SyncTimerDao

    override fun threadStatements(): ThreadStatements = threadStatementsProvider.value as ThreadStatements

    override fun tierLevelInfoDao(): TierLevelInfoDao = tierLevelInfoDaoProvider.value as TierLevelInfoDao

    override fun actionRequest(): ActionRequest = actionRequestProvider.value as ActionRequest

    override fun shareTargetDao(): ShareTargetDao = shareTargetProvider.value as ShareTargetDao

    override fun threadStateDao(): ThreadStateDao = threadStateDaoProvider.value as ThreadStateDao

    override fun threadCommentDao(): ThreadCommentDao = threadCommentDaoProvider.value as ThreadCommentDao

    override fun commentsSource(): CommentsSource = commentsSourceProvider.value as CommentsSource

    override fun threadFollowDao(): ThreadFollowDao = threadFollowDaoProvider.value as ThreadFollowDao

    override fun criteriaDaos(): CriteriaDaos = criteriaDaosProvider.value as CriteriaDaos

    override fun threadStatusDao(): ThreadStatusDao = threadStatusDaoProvider.value as ThreadStatusDao

    override fun threadDetailViewModel2(): ThreadDetailViewModel2 = threadDetailViewModel2Provider.value as ThreadDetailViewModel2

    override fun bannerDaos(): BannerDaos = bannerDaosProvider.value as BannerDaos

    override fun rowDeleter(): RowDeleter = rowDeleterProvider.value as RowDeleter

    override fun threadBlockDao(): ThreadBlockDao = threadBlockDaoProvider.value as ThreadBlockDao

    /**
     * threadFollowData() reads DaoInitializer index 1, while threadFollowDao() above reads
     * DaoSupplier index 3; the similar names point to different providers and types.
     */
    override fun threadFollowData(): ThreadFollowData = threadFollowDataProvider.value as ThreadFollowData

    /**
     * Reads DaoInitializer index 3, one of the four indices filled by the fields placed after the
     * main DaoInitializer block.
     */
    override fun threadReactionDao(): ThreadReactionDao = threadReactionDaoProvider.value as ThreadReactionDao

    /**
     * Returns SyncStatements from threadTopItemAltProvider. It shares no type with
     * criteriaStatements().
     */
    override fun syncStatements(): SyncStatements = threadTopItemAltProvider.value as SyncStatements

    override fun tierInfoDao(): TierInfoDao = tierInfoDaoProvider.value as TierInfoDao

    /**
     * Reads the provider built with let; since that field is an ordinary Lazy like the rest, the
     * first call builds through DaoFactory index 7 and later calls reuse the result.
     */
    override fun pinnedThreadDao(): PinnedThreadDao = pinnedThreadDaoProvider.value as PinnedThreadDao

    override fun threadDeleteAllDao(): ThreadDeleteAllDao = threadDeleteAllDaoProvider.value as ThreadDeleteAllDao

    override fun threadAdditionalInfoDao(): ThreadAdditionalInfoDao = threadAdditionalInfoDaoProvider.value as ThreadAdditionalInfoDao

    override fun commentDao(): CommentDao = commentDaoProvider.value as CommentDao

    override fun explorationDao(): ExplorationDao = explorationDaoProvider.value as ExplorationDao

    override fun destinationDao(): DestinationDao = destinationDaoProvider.value as DestinationDao

    override fun userActivityDao(): UserActivityDao = userActivityDaoProvider.value as UserActivityDao

    /**
     * The last accessor reads DaoInitializer index 2, which is set on the final provider field
     * rather than in the main DaoInitializer block.
     */
    override fun relatedEntityDao(): RelatedEntityDao = relatedEntityDaoProvider.value as RelatedEntityDao
}
