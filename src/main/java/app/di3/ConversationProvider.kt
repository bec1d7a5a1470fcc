/*
 * Builds a ConversationLocalStore whenever get() is called. Each of the fourteen injected
 * providers is asked for one dependency, and the result is cast to the type the store needs. A
 * UiComponentFactory is created on the spot, and all fifteen values go to the store's constructor.
 * The class keeps no other state, so every call constructs a new store. Whether the fetched
 * dependencies are shared instances depends only on the providers passed in.
 */
package app.di3

import app.comments.store.BadgeContext
import app.consent.ui.UiComponentFactory
import app.coroutines.CoroutineDispatcherProvider
import app.database2.BannerCriteriaDao
import app.database2.CommentUpdateDao
import app.database2.ExplorationDao
import app.database2.ThreadAdditionalInfoDao
import app.database2.ThreadImageListDao
import app.database2.ThreadMetadataDao
import app.di2.DaoFactory
import app.di2.DaoProvider
import app.di2.DatabaseDaoFactory
import app.di2.SingletonFactory
import app.localstore.ConversationLocalStore
import app.mapping.CommentMapper
import app.mapping.ConversationMapper
import app.mapping.GroupMapper
import app.mapping.PriceMapper
import app.mapping.RelatedEntityMapper
import app.mapping.UserMapper
import ri.c_2
import si.a_2

/**
 * Each parameter's role is set by the cast its get() result meets below, not by its name. For
 * example, commentsLocalSourceProvider must yield a ConversationMapper,
 * coroutineDispatcherProvider must yield a BadgeContext, and the dispatcher comes from
 * coroutineDispatcherProviderProvider.
 */
class ConversationProvider(
    val coroutineDispatcherProviderProvider: a_2,
    val commentsLocalSourceProvider: DaoProvider,
    val criteriaRegistryProvider: DaoProvider,
    val criteriaRepositoryProvider: DatabaseDaoFactory,
    val criteriaTransactionsProvider: DatabaseDaoFactory,
    val criteriaAggregateProvider: DaoFactory,
    val commentsCacheProvider: DaoFactory,
    val criteriaCacheProvider: DaoFactory,
    val criteriaRecordStoreProvider: DaoProvider,
    val commentStoreProvider: DaoFactory,
    val commentsRepositoryProvider: DaoFactory,
    val commentsRemoteSourceProvider: DaoProvider,
    val threadActionsProvider: DaoProvider,
    val coroutineDispatcherProvider: SingletonFactory
) : c_2 {
    override fun get(): Any {
        // The casts run top to bottom and none is guarded. The first provider whose result has
        // another type ends get() with a ClassCastException, before any later provider is asked or
        // the store is built.
        val dispatcherProvider = coroutineDispatcherProviderProvider.get() as CoroutineDispatcherProvider
        val conversationMapper = commentsLocalSourceProvider.get() as ConversationMapper
        val commentMapper = criteriaRegistryProvider.get() as CommentMapper
        val relatedEntityMapper = criteriaRepositoryProvider.get() as RelatedEntityMapper
        val userMapper = criteriaTransactionsProvider.get() as UserMapper
        val priceMapper = criteriaAggregateProvider.get() as PriceMapper
        val groupMapper = commentsCacheProvider.get() as GroupMapper
        val threadMetadataDao = criteriaCacheProvider.get() as ThreadMetadataDao
        val bannerCriteriaDao = criteriaRecordStoreProvider.get() as BannerCriteriaDao
        val threadImageListDao = commentStoreProvider.get() as ThreadImageListDao
        val threadAdditionalInfoDao = commentsRepositoryProvider.get() as ThreadAdditionalInfoDao
        val explorationDao = commentsRemoteSourceProvider.get() as ExplorationDao
        val commentUpdateDao = threadActionsProvider.get() as CommentUpdateDao
        val badgeContext = coroutineDispatcherProvider.get() as BadgeContext
        // This is the only argument not fetched from a provider: a new UiComponentFactory is made
        // per call. WelrezoHmacInterceptor reads currentTimeIn from a UiComponentFactory as its
        // clock.
        val clock = UiComponentFactory()
        // Kotlin binds these arguments by position, so the order must match the
        // ConversationLocalStore constructor. Here it follows the fetch order, with the dispatcher
        // provider first and the new UiComponentFactory last.
        return ConversationLocalStore(
            dispatcherProvider,
            conversationMapper,
            commentMapper,
            relatedEntityMapper,
            userMapper,
            priceMapper,
            groupMapper,
            threadMetadataDao,
            bannerCriteriaDao,
            threadImageListDao,
            threadAdditionalInfoDao,
            explorationDao,
            commentUpdateDao,
            badgeContext,
            clock
        )
    }
}
