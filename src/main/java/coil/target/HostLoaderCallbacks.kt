/*
 * Routes a FragmentHostActivity's loader callbacks back to the activity held in target, which must
 * be a FragmentHostActivity, with each loader an AsyncActivityLoader, or the casts throw. A
 * finished or reset loader is handed to the activity, then destroyed.
 */
package coil.target

import android.os.Bundle
import androidx.loader.app.LoaderManager.LoaderCallbacks as LoaderListener
import androidx.loader.content.Loader
import app.loader.base.AsyncActivityLoader
import app.thread3.FragmentHostActivity

// RequestTarget's loader part (moved out of RequestTarget.kt): the callbacks of a FragmentHostActivity's loaders.

class RequestTarget(@JvmField var target: Any?) : LoaderListener<Bundle> {

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Bundle> {
        return (target as FragmentHostActivity).createLoader(id, args) as Loader<Bundle>
    }

    override fun onLoadFinished(loader: Loader<Bundle>, data: Bundle?) {
        val id = loader.id
        val asyncLoader = loader as AsyncActivityLoader
        val status = asyncLoader.status
        val host = target as FragmentHostActivity
        host.deliverLoadResult(id, asyncLoader, status, data)
        // Destroying after delivery means a later initLoader with this id starts a fresh load
        // instead of redelivering this result.
        host.supportLoaderManager.destroyLoader(id)
    }

    override fun onLoaderReset(loader: Loader<Bundle>) {
        val id = loader.id
        val asyncLoader = loader as AsyncActivityLoader
        val host = target as FragmentHostActivity
        host.resetLoader(id, asyncLoader)
        host.supportLoaderManager.destroyLoader(id)
    }
}
