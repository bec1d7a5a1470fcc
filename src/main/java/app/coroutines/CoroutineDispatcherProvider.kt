package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the app runs its coroutines on, in one place so that they can be swapped.
 */
open class CoroutineDispatcherProvider {
    open val main: CoroutineDispatcher get() = Dispatchers.Main
    open val io: CoroutineDispatcher get() = Dispatchers.IO
    open val default: CoroutineDispatcher get() = Dispatchers.Default

    /** Work off the main thread: disk, database and network. */
    open val background: CoroutineDispatcher get() = io

    /** The dispatcher the application's startup work runs on. */
    open val dispatcher: CoroutineDispatcher get() = io
}
