/*
 * Assembles a ThreadLocalStore, the widest graph among these providers. get() pulls one dependency
 * from each of thirty-three injected providers and casts it to a DAO, mapper, dispatcher provider
 * or BadgeContext. It creates a UiComponentFactory itself and passes all thirty-four values
 * positionally to the store. Nothing is cached between calls, so each get() yields a separate
 * ThreadLocalStore. DAOs are imported from both app.database and app.database2, so CommentsDao
 * here resolves to app.database while ThreadDao resolves to app.database2; each cast uses
 * whichever import matches its simple name.
 */
package app.di3

import app.comments.store.BadgeContext
import app.consent.ui.UiComponentFactory
import app.coroutines.CoroutineDispatcherProvider
import app.database.CategoryDao
import app.database.CommentsDao
import app.database2.CouponDao
import app.database2.DisclaimerDao
import app.database2.EventDao
import app.database.ExpiredThreadDao
import app.database2.KeywordDao
import app.database.LinkDao
import app.database.MerchantDao
import app.database.MessageDao
import app.database2.NotificationDao
import app.database.PollDao
import app.database.PriceDao
import app.database.SavedThreadDao
import app.database2.SponsoredCriteriaDao
import app.database.TagDao
import app.database2.ThreadDao
import app.database2.VoteDao
import app.di2.DaoFactory
import app.di2.DaoProvider
import app.di2.DatabaseDaoFactory
import app.di2.DependencyFactory
import app.di2.SingletonFactory
import app.localstore.ThreadLocalStore
import app.data.db.BadgeMapper
import app.mapping.GroupMapper
import app.mapping.MerchantMapper
import app.mapping.PriceMapper
import app.mapping.RelatedEntityMapper
import app.mapping.ThreadActionsMapper
import app.mapping.ThreadDescriptionMapper
import app.mapping.ThreadIconMapper
import app.mapping.ThreadLinkMapper
import app.mapping.ThreadMapper
import app.mapping.ThreadMetaMapper
import app.mapping.ThreadTopMapper
import app.mapping.UserMapper
import ri.c_2
import si.a_2

/**
 * For the thirteen providers after the dispatcher source, names do not match what they must yield:
 * commentsSourceProvider gives a ThreadMapper and criteriaProvider gives a LinkDao. From
 * threadMetaMapperProvider onward, names and casts line up. The provider kind (DaoProvider,
 * DaoFactory, DatabaseDaoFactory, DependencyFactory or SingletonFactory) is fixed per slot, so
 * wiring in a different kind means changing its declaration here.
 */
class LargeGraphProvider(
    val coroutineDispatcherProviderProvider: a_2,
    val commentsSourceProvider: DatabaseDaoFactory,
    val criteriaRegistryProvider: DaoProvider,
    val criteriaRepositoryProvider: DaoProvider,
    val criteriaTransactionsProvider: DaoProvider,
    val criteriaAggregateProvider: DaoFactory,
    val commentsCacheProvider: DaoProvider,
    val criteriaCacheProvider: DaoProvider,
    val criteriaRecordStoreProvider: DatabaseDaoFactory,
    val commentStoreProvider: DaoFactory,
    val commentsRepositoryProvider: DaoFactory,
    val commentsRemoteSourceProvider: DaoFactory,
    val threadActionsProvider: DatabaseDaoFactory,
    val criteriaProvider: DatabaseDaoFactory,
    val threadMetaMapperProvider: DaoFactory,
    val relatedEntityMapperProvider: DatabaseDaoFactory,
    val merchantMapperProvider: DaoFactory,
    val priceMapperProvider: DaoFactory,
    val savedThreadDaoProvider: DaoFactory,
    val expiredThreadDaoProvider: DaoFactory,
    val tagDaoProvider: DaoProvider,
    val pollDaoProvider: DatabaseDaoFactory,
    val threadTopMapperProvider: DatabaseDaoFactory,
    val threadLinkMapperProvider: DatabaseDaoFactory,
    val groupMapperProvider: DaoFactory,
    val userMapperProvider: DatabaseDaoFactory,
    val eventDaoProvider: DependencyFactory,
    val badgeContextProvider: SingletonFactory,
    val threadIconMapperProvider: DaoFactory,
    val threadActionsMapperProvider: DaoFactory,
    val threadDescriptionMapperProvider: DaoFactory,
    val merchantDaoProvider: DaoFactory,
    val badgeMapperProvider: DaoFactory
) : c_2 {
    override fun get(): Any {
        // Providers are asked strictly in this sequence, one get() each per call. If a cast fails,
        // the ClassCastException leaves get() and the providers further down are never asked.
        val coroutineDispatcherProvider = coroutineDispatcherProviderProvider.get() as CoroutineDispatcherProvider
        // This is created here rather than injected, so each store gets its own
        // UiComponentFactory. It is passed second, right after the dispatcher provider.
        val clock = UiComponentFactory()
        val threadMapper = commentsSourceProvider.get() as ThreadMapper
        val threadDao = criteriaRegistryProvider.get() as ThreadDao
        val voteDao = criteriaRepositoryProvider.get() as VoteDao
        val priceDao = criteriaTransactionsProvider.get() as PriceDao
        val disclaimerDao = criteriaAggregateProvider.get() as DisclaimerDao
        val sponsoredCriteriaDao = commentsCacheProvider.get() as SponsoredCriteriaDao
        val couponDao = criteriaCacheProvider.get() as CouponDao
        val messageDao = criteriaRecordStoreProvider.get() as MessageDao
        val commentsDao = commentStoreProvider.get() as CommentsDao
        val keywordDao = commentsRepositoryProvider.get() as KeywordDao
        val categoryDao = commentsRemoteSourceProvider.get() as CategoryDao
        val notificationDao = threadActionsProvider.get() as NotificationDao
        val linkDao = criteriaProvider.get() as LinkDao
        val threadMetaMapper = threadMetaMapperProvider.get() as ThreadMetaMapper
        val relatedEntityMapper = relatedEntityMapperProvider.get() as RelatedEntityMapper
        val merchantMapper = merchantMapperProvider.get() as MerchantMapper
        val priceMapper = priceMapperProvider.get() as PriceMapper
        val savedThreadDao = savedThreadDaoProvider.get() as SavedThreadDao
        val expiredThreadDao = expiredThreadDaoProvider.get() as ExpiredThreadDao
        val tagDao = tagDaoProvider.get() as TagDao
        val pollDao = pollDaoProvider.get() as PollDao
        val threadTopMapper = threadTopMapperProvider.get() as ThreadTopMapper
        val threadLinkMapper = threadLinkMapperProvider.get() as ThreadLinkMapper
        val groupMapper = groupMapperProvider.get() as GroupMapper
        val userMapper = userMapperProvider.get() as UserMapper
        val eventDao = eventDaoProvider.get() as EventDao
        val badgeContext = badgeContextProvider.get() as BadgeContext
        // threadIconMapper is fetched before threadActionsMapper and threadDescriptionMapper, but
        // the constructor call takes it after both. Fetch order and argument order are
        // independent; only the argument order has to match ThreadLocalStore.
        val threadIconMapper = threadIconMapperProvider.get() as ThreadIconMapper
        val threadActionsMapper = threadActionsMapperProvider.get() as ThreadActionsMapper
        val threadDescriptionMapper = threadDescriptionMapperProvider.get() as ThreadDescriptionMapper
        val merchantDao = merchantDaoProvider.get() as MerchantDao
        val badgeMapper = badgeMapperProvider.get() as BadgeMapper
        // All thirty-four values go in by position. When ThreadLocalStore gains, loses or reorders
        // a parameter, three things must change together: this list, the matching constructor
        // parameter of this class, and its cast above.
        return ThreadLocalStore(
            coroutineDispatcherProvider,
            clock,
            threadMapper,
            threadDao,
            voteDao,
            priceDao,
            disclaimerDao,
            sponsoredCriteriaDao,
            couponDao,
            messageDao,
            commentsDao,
            keywordDao,
            categoryDao,
            notificationDao,
            linkDao,
            threadMetaMapper,
            relatedEntityMapper,
            merchantMapper,
            priceMapper,
            savedThreadDao,
            expiredThreadDao,
            tagDao,
            pollDao,
            threadTopMapper,
            threadLinkMapper,
            groupMapper,
            userMapper,
            eventDao,
            badgeContext,
            threadActionsMapper,
            threadDescriptionMapper,
            threadIconMapper,
            merchantDao,
            badgeMapper
        )
    }
}
