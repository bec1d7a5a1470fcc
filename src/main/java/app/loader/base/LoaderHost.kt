package app.loader.base

import android.os.Bundle

/**
 * A screen that runs its background jobs as [AsyncActivityLoader]s: it makes them by id and takes
 * their results.
 */
interface LoaderHost {
    fun getLoaderIds(loaderId: Int): IntArray

    fun createLoader(loaderId: Int, arguments: Bundle?): AsyncActivityLoader

    /** The loader [loaderId] ended with the status [id] and the results in [data]. */
    fun deliverLoadResult(loaderId: Int, loader: AsyncActivityLoader, id: Int, data: Bundle)

    fun resetLoader(loaderId: Int, loader: AsyncActivityLoader)
}
