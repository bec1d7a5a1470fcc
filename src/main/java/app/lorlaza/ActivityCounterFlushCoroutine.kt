package app.lorlaza

import core.CounterFlush
import persistence.ContextElement
import app.model.type.UserActivityCounter
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

private suspend fun UserActivityCounterHolder.flushActivityCounter() {
    val counterKey = UserActivityCounter.counterKey
    val flush = CounterFlush(userActivityCounterDao)
    val database = userActivityCounterDao.database
    // Inside an open transaction the flush runs directly; otherwise on the transaction's or the query dispatcher
    if (database.isOpen() && database.inTransaction()) {
        flush.call()
    } else {
        // A dispatcher from the caller's ContextElement takes precedence. Only without one is a
        // dispatcher obtained from the database.
        val dispatcher = coroutineContext[ContextElement]?.dispatcher ?: com.facebook.appevents.m.x(database)
        withContext(dispatcher) { flush.call() }
    }
}
