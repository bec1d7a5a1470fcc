/*
 * Creates a new CommentLocalStore on each get() call. Eleven ordinal-named providers are asked in
 * turn, and each result is cast to the dispatcher provider, a config, highlighted-comment,
 * destination or comment DAO, or a mapper. A UiComponentFactory built here fills the second
 * constructor argument.
 */
package app.di3

import app.consent.ui.UiComponentFactory
import app.coroutines.CoroutineDispatcherProvider
import app.database2.CommentDao
import app.database2.ConfigDao
import app.database2.DestinationDao
import app.database2.HighlightedCommentDao
import app.di2.DaoFactory
import app.di2.DaoProvider
import app.di2.DatabaseDaoFactory
import app.localstore.CommentLocalStore
import app.mapping.ConfigMapper
import app.mapping.GroupMapper
import app.mapping.HighlightMapper
import app.mapping.PriceMapper
import app.mapping.RelatedEntityMapper
import app.mapping.UserMapper
import ri.c_2
import si.a_2

/**
 * Slot meaning comes only from the casts in get(). The first slot is the dispatcher source; the
 * second through eleventh supply, in order, ConfigDao, ConfigMapper, HighlightedCommentDao,
 * RelatedEntityMapper, DestinationDao, HighlightMapper, GroupMapper, UserMapper, PriceMapper and
 * CommentDao. Only sixthProvider is a DaoProvider.
 */
class WorkerProvider(
    val firstProvider: a_2,
    val secondProvider: DatabaseDaoFactory,
    val thirdProvider: DatabaseDaoFactory,
    val fourthProvider: DatabaseDaoFactory,
    val fifthProvider: DatabaseDaoFactory,
    val sixthProvider: DaoProvider,
    val seventhProvider: DatabaseDaoFactory,
    val eighthProvider: DaoFactory,
    val ninthProvider: DatabaseDaoFactory,
    val tenthProvider: DaoFactory,
    val eleventhProvider: DaoFactory
) : c_2 {

    override fun get(): Any {
        // Casts run in slot order without guards, so the first mismatched provider ends get() with
        // a ClassCastException.
        val coroutineDispatcherProvider = firstProvider.get() as CoroutineDispatcherProvider
        val clock = UiComponentFactory()
        val configDao = secondProvider.get() as ConfigDao
        val configMapper = thirdProvider.get() as ConfigMapper
        val highlightedCommentDao = fourthProvider.get() as HighlightedCommentDao
        val relatedEntityMapper = fifthProvider.get() as RelatedEntityMapper
        val destinationDao = sixthProvider.get() as DestinationDao
        val highlightMapper = seventhProvider.get() as HighlightMapper
        val groupMapper = eighthProvider.get() as GroupMapper
        val userMapper = ninthProvider.get() as UserMapper
        val priceMapper = tenthProvider.get() as PriceMapper
        val commentDao = eleventhProvider.get() as CommentDao
        // Argument order equals fetch order, with the clock second. The related-entity, group,
        // user and price mappers here are the same four mapper types ConversationProvider's store
        // takes.
        return CommentLocalStore(
            coroutineDispatcherProvider,
            clock,
            configDao,
            configMapper,
            highlightedCommentDao,
            relatedEntityMapper,
            destinationDao,
            highlightMapper,
            groupMapper,
            userMapper,
            priceMapper,
            commentDao
        )
    }
}
