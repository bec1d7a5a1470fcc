package coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** Runs a suspending [block] on [context] from blocking code, as the sync tasks do, and gives its result. */
object CoroutineRunner {
    @JvmStatic
    fun runBlocking(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?): Any? = kotlinx.coroutines.runBlocking(context, block)
}
