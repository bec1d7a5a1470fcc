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
abstract class AsyncActivityLoader(context: Context, args: Bundle?) : AsyncTaskLoader<Any>(context) {

    @JvmField
    val bundle: Bundle = Bundle()

    private var result: Any? = null

    init {
        parseArguments(args)
    }

    open fun parseArguments(args: Bundle?) {}

    /** The status the work wrote under "arg:status" (0 until it ran). */
    val status: Int
        get() = bundle.getInt("arg:status")

    override fun onStartLoading() {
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
