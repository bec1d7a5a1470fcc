package app.loader.base

import android.content.Context
import android.os.Bundle
import androidx.loader.content.AsyncTaskLoader

/**
 * A screen's background job run as a loader: [parseArguments] reads the arguments when the loader is
 * made, [loadInBackground] does the work once and gives back [bundle], in which "arg:status" says how it
 * went ([status]) and the work puts what it found. The result is kept and delivered again when the
 * screen comes back.
 */
abstract class AsyncActivityLoader(context: Context, private val args: Bundle?) : AsyncTaskLoader<Any>(context) {

    @JvmField
    val bundle: Bundle = Bundle()

    private var result: Any? = null

    // Read when the loader first starts, not while it is built: a Java loader's field initializers
    // run after this class's constructor and would overwrite what was read there.
    private var argumentsRead = false

    open fun parseArguments(args: Bundle?) {}

    /** [parseArguments] under the name some loaders give it. */
    open fun readArguments(args: Bundle?) = parseArguments(args)

    /** The status the work wrote under "arg:status" (0 until it ran). */
    val status: Int
        get() = bundle.getInt("arg:status")

    override fun onStartLoading() {
        if (!argumentsRead) {
            argumentsRead = true
            readArguments(args)
        }
        val done = result
        if (done != null) {
            deliverResult(done)
        } else {
            forceLoad()
        }
    }

    override fun deliverResult(data: Any?) {
        result = data
        super.deliverResult(data)
    }

    override fun onStopLoading() {
        cancelLoad()
    }

    override fun onReset() {
        super.onReset()
        onStopLoading()
        result = null
    }
}
