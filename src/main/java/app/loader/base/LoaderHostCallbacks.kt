package app.loader.base

import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

/**
 * The LoaderManager callbacks of a [LoaderHost]: each loader's bundle goes to the host with the
 * status the loader wrote in it.
 */
class LoaderHostCallbacks(private val host: LoaderHost) : LoaderManager.LoaderCallbacks<Any> {

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Any> = host.createLoader(id, args)

    override fun onLoadFinished(loader: Loader<Any>, data: Any?) {
        val activityLoader = loader as AsyncActivityLoader
        host.deliverLoadResult(loader.id, activityLoader, activityLoader.status, data as? Bundle ?: activityLoader.bundle)
    }

    override fun onLoaderReset(loader: Loader<Any>) {
        host.resetLoader(loader.id, loader as AsyncActivityLoader)
    }
}
