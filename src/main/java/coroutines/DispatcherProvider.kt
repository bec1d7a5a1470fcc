package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers that code without an injected CoroutineDispatcherProvider runs on. */
object DispatcherProvider {
    val io: CoroutineDispatcher get() = Dispatchers.IO
}
