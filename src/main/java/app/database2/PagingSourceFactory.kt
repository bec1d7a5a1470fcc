/*
 * Creates a new Paging DataSource on each createDataSource call, casting owner and dependency
 * according to type. For types other than 0 another PagingSourceFactory is asked for its source
 * first. Factories can therefore be nested, and each call rebuilds the whole chain of sources.
 */
package app.database2

import androidx.arch.core.util.Function
import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import androidx.room.RoomSQLiteQuery
import datasource.RepositoryDataSource
import logging.LogCategory
import logging.Logger2
import repository.DealbotRepository

/**
 * type selects the source. 0 builds a lorlaza message source, 1 maps another factory's pages, and
 * any other value wraps another factory's source in RepositoryDataSource.
 */
class PagingSourceFactory(val type: Int, val owner: Any, val dependency: Any) {

    /**
     * Builds a type 1 factory, with the mapping function as owner and the wrapped factory as
     * dependency.
     */
    constructor(dependency: PagingSourceFactory, owner: Function<*, *>) : this(
        1,
        owner,
        dependency
    )

    /**
     * The casts are unchecked, so an owner or dependency of the wrong type fails with
     * ClassCastException only when a source is created.
     */
    @Suppress("UNCHECKED_CAST")
    fun createDataSource(): DataSource<*, *> {
        val result: DataSource<*, *>
        when (type) {
            0 -> {
                result = LorlazaMessageDataSource(
                    sqLiteDatabase = (owner as ThreadDescriptionData).database,
                    query = dependency as RoomSQLiteQuery,
                    arr = arrayOf("lorlaza_messages")
                )
            }

            // mapByPage runs the function on every page the inner source loads, taking a list and
            // returning a list.
            1 -> result =
                ((dependency as PagingSourceFactory).createDataSource() as DataSource<Any, Any>)
                    .mapByPage(owner as Function<List<Any>, List<Any>>)

            else -> {
                Logger2.log(
                    LogCategory.LORLAZA,
                    "RepositoryDataSource",
                    "create()",
                    null as Throwable?
                )
                // Here owner is the inner factory and must create a PositionalDataSource, while
                // dependency must be the repository.
                val factory = (owner as PagingSourceFactory).createDataSource()
                result =
                    RepositoryDataSource(factory as PositionalDataSource<*>, dependency as DealbotRepository)
            }
        }
        return result
    }
}
