package com.pelnono.database

import A2.j_2

import B2.h_2
import B2.r_2

import H2.b_2
import H2.d_2

import callback.OpenHelperCallback

import initializers.SearchSectionQueryFactory

import providers.DaoCreator
import app.di2.DaoFactory
import providers.DaoInitializer
import providers.DaoSupplier

import app.database2.ActivityApiClient
import app.database2.AndroidTemplateNotificationDao
import app.database2.AppDatabase
import app.database2.BackoffOptions
import app.database2.BannerCriteriaDao
import app.database2.ClearStatement
import app.database2.CleanupDao
import app.database2.CommentDao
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
import app.sync.CriteriaTransactions
import app.database2.DaoHolder
import app.database2.DateInputController
import app.database2.DeleteAllStatement
import app.database2.DeleteByIdStatement
import app.database2.DeleteByKeyStatement
import app.database2.DeletionDao
import app.database2.DestinationDao
import app.database2.DisclaimerDao
import app.database2.EventDao
import app.database2.ExplorationDao
import app.database2.FormatOptions
import app.database2.GroupDao
import app.database2.GroupListDao
import app.database2.HighlightedCommentDao
import app.database2.ListBannerDao
import app.database2.PinnedThreadDao
import app.userprofile.ProfileAccessRequest
import profile.ProfileRequest
import app.database2.ProfileSearchDao
import app.database2.ReactionDeleteDao
import app.database2.ReferralCampaignDao
import app.database2.RelatedEntityDao
import app.database2.RequestSender
import app.database2.RetryOptions
import app.database2.RowDeleter
import app.database2.SearchDao
import app.database2.SearchHistoryRepository
import app.database2.SearchSectionQuery
import app.database2.ShareTargetDao
import app.database2.SingleStatementDao
import app.database2.SponsoredCriteriaDao
import coroutines.StandardThreadItem
import app.database2.StatementHolder
import app.database2.SyncStatements
import app.database2.ThreadAdditionalInfoDao
import app.database2.ThreadBlockDao
import app.database2.ThreadCommentDao
import app.database2.ThreadDeleteAllDao
import app.database2.ThreadDeleteDao
import app.database2.ThreadDeleteDao2
import app.database2.ThreadDetailViewModel
import app.database2.ThreadDetailViewModel2
import app.database2.ThreadFollowDao
import app.database2.ThreadImageListDao
import app.threaddetail.display.ThreadMetaItem
import app.database2.ThreadMetadataDao
import app.database2.LorveVexDao
import app.database2.ThreadStateDao
import app.database2.ThreadStatements
import app.database2.ThreadStatementsHolder
import app.database2.ThreadStatusDao
import app.database2.ThreadSummary
import app.database2.ThreadTopItem
import app.database2.TierInfoDao
import app.database2.TierLevelInfoDao
import app.database2.UpdateCountDao
import app.database2.UserActivityHolder
import requests.UserRequest

import sync.ActionRequest
import app.sync.BannerDaos
import dao.CommentSyncDao
import app.sync.CommentsRepository
import app.sync.CommentsSource
import app.sync.CriteriaDaos
import app.sync.CriteriaRepository
import app.sync.DaoRegistry
import dao.KeywordAlertFragment
import dao.ListSyncDao
import dao.NotificationPayloadDao
import dao.ProfileSyncDao
import dao.SyncDao
import dao.SyncEntryDao
import app.sync.SyncMetaDao
import dao.SyncQueueDao
import dao.SyncStatementDao
import dao.SyncTimerDao
import app.api.ThreadActionsItem
import dao.ThreadApiClient
import app.database2.ThreadDao
import dao.ThreadFollowData
import app.display.model.ThreadLinkItem
import dao.ThreadReactionDao

import app.image.a_2

import xi.t_2

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

/**
 * Implements PepperDatabase by exposing 104 DAO accessors, each backed by its own provider field.
 * It also declares the table list, the full clear, and a class-to-t_2.a map with one entry per DAO
 * type. Provider fields, accessors and map entries are one-to-one, so a DAO added or removed needs
 * all three changed together.
 */
class PepperDatabase_Impl : PepperDatabase() {
    /**
     * Each provider wraps a builder class plus an integer index. Within one builder class every
     * index appears once: DaoInitializer, DaoFactory and DaoCreator each use 0 to 29, and
     * DaoSupplier uses 0 to 12. Giving two fields the same class and index would hand both the
     * same builder arguments.
     */
    val threadAdditionalInfoDaoProvider = a_2.p(DaoInitializer(this, 0))
    val androidTemplateNotificationDaoProvider = a_2.p(DaoInitializer(this, 10))
    val contentHolderProvider = a_2.p(DaoInitializer(this, 22))
    val reactionDeleteDaoProvider = a_2.p(DaoFactory(this, 4))
    val syncDaoHolderProvider = a_2.p(DaoFactory(this, 16))
    val commentDaoProvider = a_2.p(DaoFactory(this, 28))
    val commentUpdateDaoProvider = a_2.p(DaoCreator(this, 10))
    val commentStoreAltProvider = a_2.p(DaoCreator(this, 22))
    val syncMetaDaoProvider = a_2.p(DaoSupplier(this, 4))
    val syncEntryDaoProvider = a_2.p(DaoInitializer(this, 4))
    val syncStatementDaoProvider = a_2.p(DaoFactory(this, 29))
    val cleanupDaoProvider = a_2.p(DaoCreator(this, 9))
    val dateInputControllerProvider = a_2.p(DaoCreator(this, 20))
    val singleStatementDaoProvider = a_2.p(DaoSupplier(this, 1))
    val profileRequestProvider = a_2.p(DaoSupplier(this, 12))
    val draraLixFragmentProvider = a_2.p(DaoInitializer(this, 5))
    val profileSearchDaoProvider = a_2.p(DaoInitializer(this, 6))
    val listBannerDaoProvider = a_2.p(DaoInitializer(this, 7))
    val requestSenderProvider = a_2.p(DaoInitializer(this, 8))
    val bannerCriteriaDaoProvider = a_2.p(DaoInitializer(this, 9))
    val sponsoredCriteriaDaoProvider = a_2.p(DaoInitializer(this, 11))
    val relatedEntityDaoProvider = a_2.p(DaoInitializer(this, 12))
    val explorationDaoProvider = a_2.p(DaoInitializer(this, 13))
    val conversationStoreProvider = a_2.p(DaoInitializer(this, 14))
    val conversationCleanerProvider = a_2.p(DaoInitializer(this, 16))
    val destinationDaoProvider = a_2.p(DaoInitializer(this, 17))
    val syncDaoProvider = a_2.p(DaoInitializer(this, 18))
    val threadDetailViewModelProvider = a_2.p(DaoInitializer(this, 19))
    val disclaimerDaoProvider = a_2.p(DaoInitializer(this, 20))
    val eventDaoProvider = a_2.p(DaoInitializer(this, 21))
    val countDaoProvider = a_2.p(DaoInitializer(this, 23))
    val updateCountDaoProvider = a_2.p(DaoInitializer(this, 24))
    val listSyncDaoProvider = a_2.p(DaoInitializer(this, 25))
    val groupDaoProvider = a_2.p(DaoInitializer(this, 27))
    val groupListDaoProvider = a_2.p(DaoInitializer(this, 28))
    val syncQueueDaoProvider = a_2.p(DaoInitializer(this, 29))
    val standardThreadItemProvider = a_2.p(DaoFactory(this, 0))
    val lifecycleOwnerProvider = a_2.p(DaoFactory(this, 1))
    val highlightedCommentDaoProvider = a_2.p(DaoFactory(this, 2))
    val threadTopItemProvider = a_2.p(DaoFactory(this, 3))
    val userRequestProvider = a_2.p(DaoFactory(this, 5))
    val threadDaoProvider = a_2.p(DaoFactory(this, 6))
    val daoRegistryProvider = a_2.p(DaoFactory(this, 8))
    val threadDeleteDao2Provider = a_2.p(DaoFactory(this, 9))
    val threadStatementsHolderProvider = a_2.p(DaoFactory(this, 10))
    val profileAccessRequestProvider = a_2.p(DaoFactory(this, 11))
    val commentDao2Provider = a_2.p(DaoFactory(this, 12))
    val commentQueryDaoProvider = a_2.p(DaoFactory(this, 13))
    val threadSummaryProvider = a_2.p(DaoFactory(this, 14))
    val formatOptionsProvider = a_2.p(DaoFactory(this, 15))
    val commentsRepositoryProvider = a_2.p(DaoFactory(this, 17))
    val threadLinkItemProvider = a_2.p(DaoFactory(this, 19))
    val commentStoreProvider = a_2.p(DaoFactory(this, 20))
    val activityApiClientProvider = a_2.p(DaoFactory(this, 21))
    val searchDaoProvider = a_2.p(DaoFactory(this, 22))
    val retryOptionsProvider = a_2.p(DaoFactory(this, 23))
    val backoffOptionsProvider = a_2.p(DaoFactory(this, 24))
    val conversationDaoProvider = a_2.p(DaoFactory(this, 25))
    val appDatabaseProvider = a_2.p(DaoFactory(this, 26))
    val referralCampaignDaoProvider = a_2.p(DaoFactory(this, 27))
    val searchHistoryRepositoryProvider = a_2.p(DaoCreator(this, 0))
    val threadMetaItemProvider = a_2.p(DaoCreator(this, 1))
    val commentSyncDaoProvider = a_2.p(DaoCreator(this, 2))
    val threadActionsItemProvider = a_2.p(DaoCreator(this, 3))
    val countStatementProvider = a_2.p(DaoCreator(this, 4))
    val deleteByIdStatementProvider = a_2.p(DaoCreator(this, 5))
    val deleteByKeyStatementProvider = a_2.p(DaoCreator(this, 6))
    val clearStatementProvider = a_2.p(DaoCreator(this, 7))
    val deleteAllStatementProvider = a_2.p(DaoCreator(this, 8))
    /**
     * SearchSectionQueryFactory is the only builder here that takes no index, so it is outside the
     * four index ranges above.
     */
    val searchSectionQueryProvider = a_2.p(SearchSectionQueryFactory(this))
    val threadApiClientProvider = a_2.p(DaoCreator(this, 11))
    val daoHolderProvider = a_2.p(DaoCreator(this, 12))
    val userActivityHolderProvider = a_2.p(DaoCreator(this, 13))
    val statementHolderProvider = a_2.p(DaoCreator(this, 14))
    val threadDeleteDaoProvider = a_2.p(DaoCreator(this, 15))
    val deletionDaoProvider = a_2.p(DaoCreator(this, 16))
    val threadImageListDaoProvider = a_2.p(DaoCreator(this, 17))
    val profileSyncDaoProvider = a_2.p(DaoCreator(this, 18))
    val countDao2Provider = a_2.p(DaoCreator(this, 19))
    val threadMetadataDaoProvider = a_2.p(DaoCreator(this, 21))
    val lorveVexDaoProvider = a_2.p(DaoCreator(this, 23))
    val syncTimerDaoProvider = a_2.p(DaoCreator(this, 24))
    val threadStatementsProvider = a_2.p(DaoCreator(this, 25))
    val tierLevelInfoDaoProvider = a_2.p(DaoCreator(this, 26))
    val actionRequestProvider = a_2.p(DaoCreator(this, 27))
    val shareTargetProvider = a_2.p(DaoCreator(this, 28))
    val threadStateDaoProvider = a_2.p(DaoCreator(this, 29))
    val threadCommentDaoProvider = a_2.p(DaoSupplier(this, 0))
    val commentsSourceProvider = a_2.p(DaoSupplier(this, 2))
    val threadFollowDaoProvider = a_2.p(DaoSupplier(this, 3))
    val criteriaDaosProvider = a_2.p(DaoSupplier(this, 5))
    val threadStatusDaoProvider = a_2.p(DaoSupplier(this, 6))
    val threadDetailViewModel2Provider = a_2.p(DaoSupplier(this, 7))
    val bannerDaosProvider = a_2.p(DaoSupplier(this, 8))
    val rowDeleterProvider = a_2.p(DaoSupplier(this, 9))
    val threadBlockDaoProvider = a_2.p(DaoSupplier(this, 10))
    val criteriaRepositoryProvider = a_2.p(DaoSupplier(this, 11))
    /**
     * These five fill the DaoInitializer indices 1, 2, 3, 15 and 26 that the block above skips. A
     * field's position in the list therefore says nothing about its index.
     */
    val threadFollowDataProvider = a_2.p(DaoInitializer(this, 1))
    val criteriaTransactionsProvider = a_2.p(DaoInitializer(this, 2))
    val threadReactionDaoProvider = a_2.p(DaoInitializer(this, 3))
    val threadTopItemAltProvider = a_2.p(DaoInitializer(this, 15))
    val tierInfoDaoProvider = a_2.p(DaoInitializer(this, 26))
    /**
     * Equivalent to the a_2.p(DaoFactory(this, 7)) form used everywhere else. The let only passes
     * the freshly built DaoFactory into a_2.p.
     */
    val pinnedThreadDaoProvider = DaoFactory(this, 7).let { a_2.p(it) }
    val threadDeleteAllDaoProvider = a_2.p(DaoFactory(this, 18))
    /**
     * Builds the open helper from config and this database's OpenHelperCallback. It wraps that
     * helper with config.a and config.b in a b_2, and returns whatever config.c.a produces from
     * it.
     */
    override fun g(config: h_2): d_2 {
        // The two hex strings are fixed constants passed straight to j_2 and are not computed
        // anywhere in this class.
        val openHelper = j_2(config, OpenHelperCallback(this), "c7797a790b6c974583845a79b6525ddb", "a6d98b2196be40aa715fb2f4cbbaec4f")
        // Both boolean arguments are always false here; only config.a, config.b and the new helper
        // vary.
        val configuration = b_2(config.a, config.b, openHelper, false, false)
        return config.c.a(configuration)
    }

    /**
     * The two maps are always empty. The table names after them must match, name for name and in
     * the same order, the 77 DELETE statements in d(). A table added to one list and not the other
     * is either declared but never cleared, or cleared but never declared.
     */
    override fun f(): r_2 = r_2(this, HashMap(0), HashMap(0), "additional_info", "android_template_notifications", "badges", "banners", "comments", "comment_gaps", "comment_lists", "conversation_lists", "conversations", "countries", "country_lists", "criteria", "criteria_keyword_alert_suggestion_list_banners", "criteria_list_banners", "criteria_pinned_thread", "criteria_sponsored_thread", "criteria_thread_list", "criteria_thread_list_info", "lorlaza_messages", "destinations", "destination_urls", "disclaimers", "events", "event_statistics", "exploration_definition", "groups", "group_lists", "header_banner", "header_banner_tag_display", "header_banner_tag", "highlighted_comment_list", "keyword_alerts", "keyword_alert_lists", "list_banners_metadata", "locations", "merchants", "messages", "notification_payload", "ocular_on_click_event", "pinned_comment_lists", "pinned_threads_metadata", "posted_comment_lists", "price_comparison_product", "price_comparison_title", "reaction_counters", "referral_campaign_additional_info", "referral_campaign_code_link", "search_history_item", "search_display", "search_list", "search_section_and_section_items_join", "search_section", "search_section_item", "search_section_item_thread_suggestions", "smileys", "subscribed_keyword_alerts", "threads", "thread_events", "thread_groups", "thread_image_lists", "thread_locations", "thread_metadata", "thread_reminders", "thread_suggestions", "tier_level_info", "tier_level_rewards", "top_display", "updates", "user_actions", "user_activities", "users", "users_badges", "user_lists", "user_statistics", "users_top_badges", "user_type_banners", "voucher_label")

    /**
     * Empties every table listed in f() inside one try block, then always runs the cleanup in
     * finally, whether or not a DELETE failed.
     */
    override fun d() {
        // Called before the handle is fetched and outside the try, so if a() or j().O() throws,
        // none of the finally steps run.
        super.a()
        val db = super.j().O()
        try {
            // Placed inside the try so that n() in finally still runs if c() itself throws.
            super.c()
            // DELETE without WHERE removes every row but keeps the table and its schema. Each
            // statement runs on the same db handle, between c() and t().
            db.m("DELETE FROM `additional_info`")
            db.m("DELETE FROM `android_template_notifications`")
            db.m("DELETE FROM `badges`")
            db.m("DELETE FROM `banners`")
            db.m("DELETE FROM `comments`")
            db.m("DELETE FROM `comment_gaps`")
            db.m("DELETE FROM `comment_lists`")
            db.m("DELETE FROM `conversation_lists`")
            db.m("DELETE FROM `conversations`")
            db.m("DELETE FROM `countries`")
            db.m("DELETE FROM `country_lists`")
            db.m("DELETE FROM `criteria`")
            db.m("DELETE FROM `criteria_keyword_alert_suggestion_list_banners`")
            db.m("DELETE FROM `criteria_list_banners`")
            db.m("DELETE FROM `criteria_pinned_thread`")
            db.m("DELETE FROM `criteria_sponsored_thread`")
            db.m("DELETE FROM `criteria_thread_list`")
            db.m("DELETE FROM `criteria_thread_list_info`")
            db.m("DELETE FROM `lorlaza_messages`")
            db.m("DELETE FROM `destinations`")
            db.m("DELETE FROM `destination_urls`")
            db.m("DELETE FROM `disclaimers`")
            db.m("DELETE FROM `events`")
            db.m("DELETE FROM `event_statistics`")
            db.m("DELETE FROM `exploration_definition`")
            db.m("DELETE FROM `groups`")
            db.m("DELETE FROM `group_lists`")
            db.m("DELETE FROM `header_banner`")
            db.m("DELETE FROM `header_banner_tag_display`")
            db.m("DELETE FROM `header_banner_tag`")
            db.m("DELETE FROM `highlighted_comment_list`")
            db.m("DELETE FROM `keyword_alerts`")
            db.m("DELETE FROM `keyword_alert_lists`")
            db.m("DELETE FROM `list_banners_metadata`")
            db.m("DELETE FROM `locations`")
            db.m("DELETE FROM `merchants`")
            db.m("DELETE FROM `messages`")
            db.m("DELETE FROM `notification_payload`")
            db.m("DELETE FROM `ocular_on_click_event`")
            db.m("DELETE FROM `pinned_comment_lists`")
            db.m("DELETE FROM `pinned_threads_metadata`")
            db.m("DELETE FROM `posted_comment_lists`")
            db.m("DELETE FROM `price_comparison_product`")
            db.m("DELETE FROM `price_comparison_title`")
            db.m("DELETE FROM `reaction_counters`")
            db.m("DELETE FROM `referral_campaign_additional_info`")
            db.m("DELETE FROM `referral_campaign_code_link`")
            db.m("DELETE FROM `search_history_item`")
            db.m("DELETE FROM `search_display`")
            db.m("DELETE FROM `search_list`")
            db.m("DELETE FROM `search_section_and_section_items_join`")
            db.m("DELETE FROM `search_section`")
            db.m("DELETE FROM `search_section_item`")
            db.m("DELETE FROM `search_section_item_thread_suggestions`")
            db.m("DELETE FROM `smileys`")
            db.m("DELETE FROM `subscribed_keyword_alerts`")
            db.m("DELETE FROM `threads`")
            db.m("DELETE FROM `thread_events`")
            db.m("DELETE FROM `thread_groups`")
            db.m("DELETE FROM `thread_image_lists`")
            db.m("DELETE FROM `thread_locations`")
            db.m("DELETE FROM `thread_metadata`")
            db.m("DELETE FROM `thread_reminders`")
            db.m("DELETE FROM `thread_suggestions`")
            db.m("DELETE FROM `tier_level_info`")
            db.m("DELETE FROM `tier_level_rewards`")
            db.m("DELETE FROM `top_display`")
            db.m("DELETE FROM `updates`")
            db.m("DELETE FROM `user_actions`")
            db.m("DELETE FROM `user_activities`")
            db.m("DELETE FROM `users`")
            db.m("DELETE FROM `users_badges`")
            db.m("DELETE FROM `user_lists`")
            db.m("DELETE FROM `user_statistics`")
            db.m("DELETE FROM `users_top_badges`")
            db.m("DELETE FROM `user_type_banners`")
            db.m("DELETE FROM `voucher_label`")
            // Reached only if all 77 DELETE statements returned normally. If any one throws, t()
            // is skipped and the exception leaves d() after the finally block.
            super.t()
        } finally {
            // n() runs on every path out of the try, including after a failed DELETE, before the
            // checkpoint and VACUUM.
            super.n()
            // Flush the write-ahead log and compact the file once no transaction is open.
            app.database2.Q("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM depends only on db.e0() being false, not on whether the deletes succeeded. It
            // can therefore also run after a partial failure.
            if (!db.e0()) {
                db.m("VACUUM")
            }
        }
    }

    /**
     * Always a new, empty set.
     */
    override fun k(): Set<*> = HashSet<Any>()

    /**
     * The autoMigrationSpecs argument is never read, and the result is always a new, empty list.
     */
    override fun i(autoMigrationSpecs: LinkedHashMap<*, *>): List<*> = ArrayList<Any>()

    /**
     * Every DAO type returned by an accessor below maps to the same value, t_2.a. Keys are Class
     * objects in a HashMap, so listing one class twice would silently keep only one entry.
     */
    override fun l(): Map<*, *> {
        val typeConvertersMap = HashMap<Class<*>, Any>()
        typeConvertersMap[ThreadAdditionalInfoDao::class.java] = t_2.a
        typeConvertersMap[AndroidTemplateNotificationDao::class.java] = t_2.a
        typeConvertersMap[ContentHolder::class.java] = t_2.a
        typeConvertersMap[ReactionDeleteDao::class.java] = t_2.a
        // This is dao.DaoHolder, the type returned by comments(). DaoHolder further down is
        // app.database2.DaoHolder, returned by deleteByIds(). They are different classes, so each
        // needs its own entry.
        typeConvertersMap[dao.DaoHolder::class.java] = t_2.a
        typeConvertersMap[CommentDao::class.java] = t_2.a
        typeConvertersMap[CommentUpdateDao::class.java] = t_2.a
        typeConvertersMap[CommentStoreAlt::class.java] = t_2.a
        typeConvertersMap[SyncMetaDao::class.java] = t_2.a
        typeConvertersMap[SyncEntryDao::class.java] = t_2.a
        typeConvertersMap[SyncStatementDao::class.java] = t_2.a
        typeConvertersMap[CleanupDao::class.java] = t_2.a
        typeConvertersMap[DateInputController::class.java] = t_2.a
        typeConvertersMap[SingleStatementDao::class.java] = t_2.a
        typeConvertersMap[ProfileRequest::class.java] = t_2.a
        typeConvertersMap[KeywordAlertFragment::class.java] = t_2.a
        typeConvertersMap[ProfileSearchDao::class.java] = t_2.a
        typeConvertersMap[ListBannerDao::class.java] = t_2.a
        typeConvertersMap[RequestSender::class.java] = t_2.a
        typeConvertersMap[BannerCriteriaDao::class.java] = t_2.a
        typeConvertersMap[SponsoredCriteriaDao::class.java] = t_2.a
        typeConvertersMap[RelatedEntityDao::class.java] = t_2.a
        typeConvertersMap[ExplorationDao::class.java] = t_2.a
        typeConvertersMap[ConversationStore::class.java] = t_2.a
        typeConvertersMap[ConversationCleaner::class.java] = t_2.a
        typeConvertersMap[DestinationDao::class.java] = t_2.a
        typeConvertersMap[SyncDao::class.java] = t_2.a
        typeConvertersMap[ThreadDetailViewModel::class.java] = t_2.a
        typeConvertersMap[DisclaimerDao::class.java] = t_2.a
        typeConvertersMap[EventDao::class.java] = t_2.a
        typeConvertersMap[CountDao::class.java] = t_2.a
        typeConvertersMap[UpdateCountDao::class.java] = t_2.a
        typeConvertersMap[ListSyncDao::class.java] = t_2.a
        typeConvertersMap[GroupDao::class.java] = t_2.a
        typeConvertersMap[GroupListDao::class.java] = t_2.a
        typeConvertersMap[SyncQueueDao::class.java] = t_2.a
        typeConvertersMap[StandardThreadItem::class.java] = t_2.a
        // NotificationPayloadDao is served by lifecycleOwnerProvider, so no field named after this
        // type exists.
        typeConvertersMap[NotificationPayloadDao::class.java] = t_2.a
        typeConvertersMap[HighlightedCommentDao::class.java] = t_2.a
        typeConvertersMap[ThreadTopItem::class.java] = t_2.a
        typeConvertersMap[UserRequest::class.java] = t_2.a
        typeConvertersMap[ThreadDao::class.java] = t_2.a
        typeConvertersMap[DaoRegistry::class.java] = t_2.a
        typeConvertersMap[ThreadDeleteDao2::class.java] = t_2.a
        typeConvertersMap[ThreadStatementsHolder::class.java] = t_2.a
        typeConvertersMap[ProfileAccessRequest::class.java] = t_2.a
        typeConvertersMap[CommentDao2::class.java] = t_2.a
        typeConvertersMap[CommentQueryDao::class.java] = t_2.a
        typeConvertersMap[ThreadSummary::class.java] = t_2.a
        typeConvertersMap[FormatOptions::class.java] = t_2.a
        typeConvertersMap[CommentsRepository::class.java] = t_2.a
        typeConvertersMap[ThreadLinkItem::class.java] = t_2.a
        typeConvertersMap[CommentStore::class.java] = t_2.a
        typeConvertersMap[ActivityApiClient::class.java] = t_2.a
        typeConvertersMap[SearchDao::class.java] = t_2.a
        typeConvertersMap[RetryOptions::class.java] = t_2.a
        typeConvertersMap[BackoffOptions::class.java] = t_2.a
        typeConvertersMap[ConversationDao::class.java] = t_2.a
        typeConvertersMap[AppDatabase::class.java] = t_2.a
        typeConvertersMap[ReferralCampaignDao::class.java] = t_2.a
        typeConvertersMap[SearchHistoryRepository::class.java] = t_2.a
        typeConvertersMap[ThreadMetaItem::class.java] = t_2.a
        typeConvertersMap[CommentSyncDao::class.java] = t_2.a
        typeConvertersMap[ThreadActionsItem::class.java] = t_2.a
        typeConvertersMap[CountStatement::class.java] = t_2.a
        typeConvertersMap[DeleteByIdStatement::class.java] = t_2.a
        typeConvertersMap[DeleteByKeyStatement::class.java] = t_2.a
        typeConvertersMap[ClearStatement::class.java] = t_2.a
        typeConvertersMap[DeleteAllStatement::class.java] = t_2.a
        typeConvertersMap[SearchSectionQuery::class.java] = t_2.a
        typeConvertersMap[ThreadApiClient::class.java] = t_2.a
        typeConvertersMap[DaoHolder::class.java] = t_2.a
        typeConvertersMap[UserActivityHolder::class.java] = t_2.a
        typeConvertersMap[StatementHolder::class.java] = t_2.a
        typeConvertersMap[ThreadDeleteDao::class.java] = t_2.a
        typeConvertersMap[DeletionDao::class.java] = t_2.a
        typeConvertersMap[ThreadImageListDao::class.java] = t_2.a
        typeConvertersMap[ProfileSyncDao::class.java] = t_2.a
        typeConvertersMap[CountDao2::class.java] = t_2.a
        typeConvertersMap[ThreadMetadataDao::class.java] = t_2.a
        typeConvertersMap[LorveVexDao::class.java] = t_2.a
        typeConvertersMap[SyncTimerDao::class.java] = t_2.a
        typeConvertersMap[ThreadStatements::class.java] = t_2.a
        typeConvertersMap[TierLevelInfoDao::class.java] = t_2.a
        typeConvertersMap[ActionRequest::class.java] = t_2.a
        typeConvertersMap[ShareTargetDao::class.java] = t_2.a
        typeConvertersMap[ThreadStateDao::class.java] = t_2.a
        typeConvertersMap[ThreadCommentDao::class.java] = t_2.a
        typeConvertersMap[CommentsSource::class.java] = t_2.a
        typeConvertersMap[ThreadFollowDao::class.java] = t_2.a
        typeConvertersMap[CriteriaDaos::class.java] = t_2.a
        typeConvertersMap[ThreadStatusDao::class.java] = t_2.a
        typeConvertersMap[ThreadDetailViewModel2::class.java] = t_2.a
        typeConvertersMap[BannerDaos::class.java] = t_2.a
        typeConvertersMap[RowDeleter::class.java] = t_2.a
        typeConvertersMap[ThreadBlockDao::class.java] = t_2.a
        typeConvertersMap[CriteriaRepository::class.java] = t_2.a
        typeConvertersMap[ThreadFollowData::class.java] = t_2.a
        typeConvertersMap[CriteriaTransactions::class.java] = t_2.a
        typeConvertersMap[ThreadReactionDao::class.java] = t_2.a
        // SyncStatements is the return type of topItem(), served by threadTopItemAltProvider.
        // Neither name matches the type.
        typeConvertersMap[SyncStatements::class.java] = t_2.a
        typeConvertersMap[TierInfoDao::class.java] = t_2.a
        typeConvertersMap[PinnedThreadDao::class.java] = t_2.a
        typeConvertersMap[ThreadDeleteAllDao::class.java] = t_2.a
        return typeConvertersMap
    }

    /**
     * Each accessor reads its provider's value and casts it with as. If a provider yields a
     * different type, the call throws ClassCastException rather than returning null.
     */
    override fun additionalInfo(): ThreadAdditionalInfoDao = threadAdditionalInfoDaoProvider.value as ThreadAdditionalInfoDao

    override fun androidTemplateNotifications(): AndroidTemplateNotificationDao = androidTemplateNotificationDaoProvider.value as AndroidTemplateNotificationDao

    override fun badges(): ContentHolder = contentHolderProvider.value as ContentHolder

    override fun banners(): ReactionDeleteDao = reactionDeleteDaoProvider.value as ReactionDeleteDao

    /**
     * Accessor names follow the table names, not the DAO types. For example, comments() returns
     * dao.DaoHolder from syncDaoHolderProvider. Tracing an accessor therefore has to go through
     * its provider field.
     */
    override fun comments(): dao.DaoHolder = syncDaoHolderProvider.value as dao.DaoHolder

    override fun commentGaps(): CommentDao = commentDaoProvider.value as CommentDao

    override fun commentLists(): CommentUpdateDao = commentUpdateDaoProvider.value as CommentUpdateDao

    override fun conversationLists(): CommentStoreAlt = commentStoreAltProvider.value as CommentStoreAlt

    override fun conversations(): SyncMetaDao = syncMetaDaoProvider.value as SyncMetaDao

    override fun countries(): SyncEntryDao = syncEntryDaoProvider.value as SyncEntryDao

    override fun countryLists(): SyncStatementDao = syncStatementDaoProvider.value as SyncStatementDao

    override fun criteria(): CleanupDao = cleanupDaoProvider.value as CleanupDao

    override fun criteriaDraraLixSuggestionListBanners(): DateInputController = dateInputControllerProvider.value as DateInputController

    override fun criteriaListBanners(): SingleStatementDao = singleStatementDaoProvider.value as SingleStatementDao

    override fun criteriaPinnedThread(): ProfileRequest = profileRequestProvider.value as ProfileRequest

    override fun criteriaSponsoredThread(): KeywordAlertFragment = draraLixFragmentProvider.value as KeywordAlertFragment

    override fun criteriaThreadList(): ProfileSearchDao = profileSearchDaoProvider.value as ProfileSearchDao

    override fun criteriaThreadListInfo(): ListBannerDao = listBannerDaoProvider.value as ListBannerDao

    override fun lorlazaMessages(): RequestSender = requestSenderProvider.value as RequestSender

    override fun destinations(): BannerCriteriaDao = bannerCriteriaDaoProvider.value as BannerCriteriaDao

    override fun destinationUrls(): SponsoredCriteriaDao = sponsoredCriteriaDaoProvider.value as SponsoredCriteriaDao

    override fun disclaimers(): RelatedEntityDao = relatedEntityDaoProvider.value as RelatedEntityDao

    override fun events(): ExplorationDao = explorationDaoProvider.value as ExplorationDao

    override fun eventStatistics(): ConversationStore = conversationStoreProvider.value as ConversationStore

    override fun explorationDefinition(): ConversationCleaner = conversationCleanerProvider.value as ConversationCleaner

    override fun groups(): DestinationDao = destinationDaoProvider.value as DestinationDao

    override fun groupLists(): SyncDao = syncDaoProvider.value as SyncDao

    override fun headerBanner(): ThreadDetailViewModel = threadDetailViewModelProvider.value as ThreadDetailViewModel

    override fun headerBannerTagDisplay(): DisclaimerDao = disclaimerDaoProvider.value as DisclaimerDao

    override fun headerBannerTag(): EventDao = eventDaoProvider.value as EventDao

    override fun highlightedCommentList(): CountDao = countDaoProvider.value as CountDao

    override fun keywordAlerts(): UpdateCountDao = updateCountDaoProvider.value as UpdateCountDao

    override fun draraLixLists(): ListSyncDao = listSyncDaoProvider.value as ListSyncDao

    override fun listBannersMetadata(): GroupDao = groupDaoProvider.value as GroupDao

    override fun locations(): GroupListDao = groupListDaoProvider.value as GroupListDao

    override fun merchants(): SyncQueueDao = syncQueueDaoProvider.value as SyncQueueDao

    override fun threadContent(): StandardThreadItem = standardThreadItemProvider.value as StandardThreadItem

    /**
     * The field name does not match the type: lifecycleOwnerProvider is the source of the
     * NotificationPayloadDao returned here.
     */
    override fun notificationPayload(): NotificationPayloadDao = lifecycleOwnerProvider.value as NotificationPayloadDao

    override fun ocularOnClickEvent(): HighlightedCommentDao = highlightedCommentDaoProvider.value as HighlightedCommentDao

    override fun pinnedCommentLists(): ThreadTopItem = threadTopItemProvider.value as ThreadTopItem

    override fun pinnedThreadsMetadata(): UserRequest = userRequestProvider.value as UserRequest

    override fun postedCommentLists(): ThreadDao = threadDaoProvider.value as ThreadDao

    override fun priceComparisonProduct(): DaoRegistry = daoRegistryProvider.value as DaoRegistry

    override fun priceComparisonTitle(): ThreadDeleteDao2 = threadDeleteDao2Provider.value as ThreadDeleteDao2

    override fun reactionCounters(): ThreadStatementsHolder = threadStatementsHolderProvider.value as ThreadStatementsHolder

    override fun referralCampaignAdditionalInfo(): ProfileAccessRequest = profileAccessRequestProvider.value as ProfileAccessRequest

    override fun referralCampaignCodeLink(): CommentDao2 = commentDao2Provider.value as CommentDao2

    override fun searchHistoryItem(): CommentQueryDao = commentQueryDaoProvider.value as CommentQueryDao

    override fun searchDisplay(): ThreadSummary = threadSummaryProvider.value as ThreadSummary

    override fun searchList(): FormatOptions = formatOptionsProvider.value as FormatOptions

    override fun commentsRepository(): CommentsRepository = commentsRepositoryProvider.value as CommentsRepository

    override fun searchSectionAndSectionItemsJoin(): ThreadLinkItem = threadLinkItemProvider.value as ThreadLinkItem

    override fun searchStore(): CommentStore = commentStoreProvider.value as CommentStore

    override fun searchSectionItem(): ActivityApiClient = activityApiClientProvider.value as ActivityApiClient

    override fun searchQuery(): SearchDao = searchDaoProvider.value as SearchDao

    override fun searchThreads(): RetryOptions = retryOptionsProvider.value as RetryOptions

    override fun smileys(): BackoffOptions = backoffOptionsProvider.value as BackoffOptions

    override fun conversationDao(): ConversationDao = conversationDaoProvider.value as ConversationDao

    override fun appDatabase(): AppDatabase = appDatabaseProvider.value as AppDatabase

    override fun referralCampaignDao(): ReferralCampaignDao = referralCampaignDaoProvider.value as ReferralCampaignDao

    override fun searchHistoryRepository(): SearchHistoryRepository = searchHistoryRepositoryProvider.value as SearchHistoryRepository

    override fun valuesItem(): ThreadMetaItem = threadMetaItemProvider.value as ThreadMetaItem

    override fun manager(): CommentSyncDao = commentSyncDaoProvider.value as CommentSyncDao

    override fun peek(): ThreadActionsItem = threadActionsItemProvider.value as ThreadActionsItem

    override fun query(): CountStatement = countStatementProvider.value as CountStatement

    override fun listSegments(): DeleteByIdStatement = deleteByIdStatementProvider.value as DeleteByIdStatement

    override fun cycle(): DeleteByKeyStatement = deleteByKeyStatementProvider.value as DeleteByKeyStatement

    override fun drops(): ClearStatement = clearStatementProvider.value as ClearStatement

    override fun fetch(): DeleteAllStatement = deleteAllStatementProvider.value as DeleteAllStatement

    override fun latest(): SearchSectionQuery = searchSectionQueryProvider.value as SearchSectionQuery

    override fun results(): ThreadApiClient = threadApiClientProvider.value as ThreadApiClient

    /**
     * This is app.database2.DaoHolder, a different type from the dao.DaoHolder returned by
     * comments().
     */
    override fun deleteByIds(): DaoHolder = daoHolderProvider.value as DaoHolder

    override fun klass(): UserActivityHolder = userActivityHolderProvider.value as UserActivityHolder

    override fun threadData(): StatementHolder = statementHolderProvider.value as StatementHolder

    override fun histories(): ThreadDeleteDao = threadDeleteDaoProvider.value as ThreadDeleteDao

    override fun current(): DeletionDao = deletionDaoProvider.value as DeletionDao

    override fun details(): ThreadImageListDao = threadImageListDaoProvider.value as ThreadImageListDao

    override fun fields(): ProfileSyncDao = profileSyncDaoProvider.value as ProfileSyncDao

    override fun currentThread(): CountDao2 = countDao2Provider.value as CountDao2

    override fun getResults(): ThreadMetadataDao = threadMetadataDaoProvider.value as ThreadMetadataDao

    override fun draft(): LorveVexDao = lorveVexDaoProvider.value as LorveVexDao

    override fun thread(): SyncTimerDao = syncTimerDaoProvider.value as SyncTimerDao

    override fun content(): ThreadStatements = threadStatementsProvider.value as ThreadStatements

    override fun container(): TierLevelInfoDao = tierLevelInfoDaoProvider.value as TierLevelInfoDao

    override fun discussion(): ActionRequest = actionRequestProvider.value as ActionRequest

    /**
     * shareTargetProvider supplies ShareTargetDao; its field name drops the Dao suffix, unlike
     * most others.
     */
    override fun fragment(): ShareTargetDao = shareTargetProvider.value as ShareTargetDao

    override fun following(): ThreadStateDao = threadStateDaoProvider.value as ThreadStateDao

    override fun reactions(): ThreadCommentDao = threadCommentDaoProvider.value as ThreadCommentDao

    override fun toItem(): CommentsSource = commentsSourceProvider.value as CommentsSource

    override fun newThread(): ThreadFollowDao = threadFollowDaoProvider.value as ThreadFollowDao

    override fun spec(): CriteriaDaos = criteriaDaosProvider.value as CriteriaDaos

    override fun latestItem(): ThreadStatusDao = threadStatusDaoProvider.value as ThreadStatusDao

    override fun thread2(): ThreadDetailViewModel2 = threadDetailViewModel2Provider.value as ThreadDetailViewModel2

    override fun view(): BannerDaos = bannerDaosProvider.value as BannerDaos

    override fun last(): RowDeleter = rowDeleterProvider.value as RowDeleter

    override fun transaction(): ThreadBlockDao = threadBlockDaoProvider.value as ThreadBlockDao

    override fun factory(): CriteriaRepository = criteriaRepositoryProvider.value as CriteriaRepository

    override fun threadFollow(): ThreadFollowData = threadFollowDataProvider.value as ThreadFollowData

    override fun pair(): CriteriaTransactions = criteriaTransactionsProvider.value as CriteriaTransactions

    override fun threadReaction(): ThreadReactionDao = threadReactionDaoProvider.value as ThreadReactionDao

    /**
     * Returns SyncStatements from threadTopItemAltProvider. It shares no type with
     * pinnedCommentLists(), which returns ThreadTopItem.
     */
    override fun topItem(): SyncStatements = threadTopItemAltProvider.value as SyncStatements

    override fun tierInfo(): TierInfoDao = tierInfoDaoProvider.value as TierInfoDao

    override fun pinnedThread(): PinnedThreadDao = pinnedThreadDaoProvider.value as PinnedThreadDao

    override fun delete(): ThreadDeleteAllDao = threadDeleteAllDaoProvider.value as ThreadDeleteAllDao
}
