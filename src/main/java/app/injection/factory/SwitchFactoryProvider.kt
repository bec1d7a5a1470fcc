/*
 * get() builds an object on each call, chosen by index: 0 makes a NotificationsStore, 1 a
 * SubmissionRepository, and any other value, negatives included, a FlowHandler. Both providers are
 * read in each branch, but what they must yield changes with index; search must give a
 * CoroutineDispatcherProvider for 0 but an AnalyticsDispatcher for 1.
 */
package app.injection.factory

import app.coroutines.CoroutineDispatcherProvider
import analytics.AnalyticsDispatcher
import app.flow.FlowHandler
import app.notifications.NotificationsStore
import app.submission.SubmissionRepository
import app.thread.SubmissionImageListRepository
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

class SwitchFactoryProvider(
    val search: Provider<*>,
    val source: Provider<*>,
    val index: Int,
) : Factory<Any> {
    override fun get(): Any {
        return when (index) {
            0 -> {
                // These casts are checked only when get() runs, so a provider of the wrong type
                // throws ClassCastException here rather than when the factory is built.
                val dispatchers = search.get() as CoroutineDispatcherProvider
                val analyticsDispatcher = source.get() as AnalyticsDispatcher
                NotificationsStore(
                    dispatchers,
                    analyticsDispatcher,
                )
            }

            1 -> {
                val analyticsDispatcher = search.get() as AnalyticsDispatcher
                val submissionFormGalleryImageListRepository = source.get() as SubmissionImageListRepository
                SubmissionRepository(
                    analyticsDispatcher,
                    submissionFormGalleryImageListRepository,
                )
            }

            else -> {
                val dispatchers1 = search.get() as CoroutineDispatcherProvider
                val appScope = source.get() as CoroutineScope
                FlowHandler(
                    dispatchers1,
                    appScope,
                )
            }
        }
    }
}
