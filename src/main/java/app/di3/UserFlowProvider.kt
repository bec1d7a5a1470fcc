/*
 * Constructs a new UserLocalStore on each get() call. It uses thirteen injected providers plus a
 * UiComponentFactory it creates itself, and casts every provider result to the DAO, mapper or
 * dispatcher provider the store takes. The UserLocalStore it returns is the type TwoWayProvider's
 * index-1 branch reads from criteriaDaosProvider to build a UserRepository.
 */
package app.di3

import app.consent.ui.UiComponentFactory
import app.coroutines.CoroutineDispatcherProvider
import app.database.CommentsDao
import app.database.FollowDao
import app.database.TierDao
import app.database.UserBadgeDao
import app.database.UserDao
import app.di2.DaoFactory
import app.di2.DatabaseDaoFactory
import app.di2.DependencyFactory
import app.localstore.UserLocalStore
import app.mapping.CommentStatusMapper
import app.mapping.GroupMapper
import app.mapping.PriceMapper
import app.mapping.RelatedEntityMapper
import app.mapping.ThreadIconMapper
import app.mapping.UserBadgeMapper
import app.mapping.UserMapper
import ri.c_2
import si.a_2

/**
 * Apart from the first and last parameters, names do not describe what each yields:
 * commentsSourceProvider must give a UserDao and commentsCacheProvider a CommentStatusMapper. The
 * two DependencyFactory slots supply the UserBadgeDao and the UserBadgeMapper.
 */
class UserFlowProvider(
    val coroutineDispatcherProviderProvider: a_2,
    val commentsSourceProvider: DatabaseDaoFactory,
    val criteriaRegistryProvider: DatabaseDaoFactory,
    val criteriaRepositoryProvider: DependencyFactory,
    val criteriaTransactionsProvider: DatabaseDaoFactory,
    val criteriaAggregateProvider: DaoFactory,
    val commentsCacheProvider: DatabaseDaoFactory,
    val criteriaCacheProvider: DaoFactory,
    val criteriaRecordStoreProvider: DatabaseDaoFactory,
    val commentStoreProvider: DaoFactory,
    val commentsRepositoryProvider: DaoFactory,
    val commentsRemoteSourceProvider: DependencyFactory,
    val followDaoProvider: DatabaseDaoFactory
) : c_2 {

    override fun get(): Any {
        // No cast is checked before use. A mismatch throws ClassCastException here and stops the
        // build before later providers run.
        val coroutineDispatcherProvider = coroutineDispatcherProviderProvider.get() as CoroutineDispatcherProvider
        val userDao = commentsSourceProvider.get() as UserDao
        val relatedEntityMapper = criteriaRegistryProvider.get() as RelatedEntityMapper
        val userBadgeDao = criteriaRepositoryProvider.get() as UserBadgeDao
        val tierDao = criteriaTransactionsProvider.get() as TierDao
        val priceMapper = criteriaAggregateProvider.get() as PriceMapper
        val commentStatusMapper = commentsCacheProvider.get() as CommentStatusMapper
        val groupMapper = criteriaCacheProvider.get() as GroupMapper
        val userMapper = criteriaRecordStoreProvider.get() as UserMapper
        val commentsDao = commentStoreProvider.get() as CommentsDao
        val threadIconMapper = commentsRepositoryProvider.get() as ThreadIconMapper
        val userBadgeMapper = commentsRemoteSourceProvider.get() as UserBadgeMapper
        val followDao = followDaoProvider.get() as FollowDao
        // This value is made last and passed last, after the FollowDao.
        val clock = UiComponentFactory()
        return UserLocalStore(
            coroutineDispatcherProvider,
            userDao,
            relatedEntityMapper,
            userBadgeDao,
            tierDao,
            priceMapper,
            commentStatusMapper,
            groupMapper,
            userMapper,
            commentsDao,
            threadIconMapper,
            userBadgeMapper,
            followDao,
            clock
        )
    }
}
