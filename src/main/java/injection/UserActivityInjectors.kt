/*
 * Builds the injector for the notifications tab's UserActivityFragment. The internal function
 * passes the component's providers as method references. The public function's only entry calls
 * the private inject extension, which sets every field of the fragment. Retrofit, the application
 * scope and the dispatchers are resolved once per injection. The user repository stays a function
 * all the way into the workflow lambda and is read only when a workflow is created.
 */
package injection

import android.app.Application
import android.content.Context
import androidx.work.WorkManager
import app.activity.ActivityWorkflow
import app.activitylist.ActivityListRemoteStore
import app.api.ActivityApi
import app.api.ActivityApiClient
import app.api.ApiCaller
import app.auth.AuthenticationChecker
import app.bridge.Bridge
import app.cleanup.CommunityCacheCleaner
import app.command.GlobalCommandHandlerFactory
import app.comments.AuthenticatedUserRepository
import app.comments.AuthenticatedUserStore
import app.core.ImageLoaderFactory
import app.adapter.AdapterFactory
import app.coroutines.CoroutineDispatcherProvider
import app.delegates.CommonFactory
import app.delegates.factory.ContentDelegateFactory
import app.delegates.factory.ItemDelegateFactory
import app.destination.DestinationIntentFactory
import app.listfactory.ListDelegateFactory
import app.main.UserActivityFragment
import app.useractivity.UserActivityListViewModelFactory
import appinfo.AppInstanceInfoCache
import dagger.android.AndroidInjector
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import notification.CancelAndroidNotificationScheduler
import retrofit2.Retrofit

/** What the component gives the notifications tab: the API client, the signed-in user, the scope and dispatchers. */
internal fun userActivityInjectors(component: AppComponent): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = userActivityInjectors(
    component.application, component.retrofit::get, component.authenticatedUserRepository::get,
    component.applicationScope::get, component.coroutineDispatcherProvider::get,
)

/** The injector of the notifications tab (the user's activity feed from [retrofit]'s server). */
fun userActivityInjectors(
    application: Application, retrofit: () -> Retrofit, users: () -> AuthenticatedUserRepository,
    applicationScope: () -> CoroutineScope, dispatchers: () -> CoroutineDispatcherProvider,
): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
    UserActivityFragment::class.java to Provider {
        // Retrofit, the scope and the dispatchers are read each time a fragment is injected, while
        // users is passed on unread.
        AndroidInjector.Factory<UserActivityFragment> { AndroidInjector { it.inject(application, retrofit(), users, applicationScope(), dispatchers()) } }
    },
)

private fun UserActivityFragment.inject(
    application: Application, retrofit: Retrofit, users: () -> AuthenticatedUserRepository,
    applicationScope: CoroutineScope, dispatchers: CoroutineDispatcherProvider,
) {
    // A single ApiCaller serves both the ActivityApiClient and every ActivityListRemoteStore that
    // the workflow lambda creates.
    val apiCaller = ApiCaller(retrofit.create(ActivityApi::class.java))
    // A single scheduler per injection is set on the fragment and given to every
    // CommunityCacheCleaner, so both work through the same WorkManager instance.
    val notifications = CancelAndroidNotificationScheduler(WorkManager.getInstance(application))
    globalCommandHandlerFactory = GlobalCommandHandlerFactory()
    imageLoaderFactory = ImageLoaderFactory()
    dateFormatterFactory = CommonFactory()
    badgeUserActivityAdapterDelegateFactory = CommonFactory()
    // DestinationIntentFactory is passed as the object itself, without a constructor call, and the
    // same object also fills the expired-discussion field.
    activeDealUserActivityAdapterDelegateFactory = DestinationIntentFactory
    expiredDealUserActivityAdapterDelegateFactory = ItemDelegateFactory()
    activeDiscussionUserActivityAdapterDelegateFactory = ContentDelegateFactory()
    expiredDiscussionUserActivityAdapterDelegate = DestinationIntentFactory
    simpleUserActivityAdapterDelegateFactory = Bridge()
    emptyViewAdapterDelegateFactory = Bridge()
    userActivityBadgePreviewAdapterDelegateFactory = ListDelegateFactory()
    userActivityPlaceholderAdapterDelegateFactory = CommonFactory()
    footerAdapterDelegateFactory = ListDelegateFactory()
    adapterFactory = AdapterFactory()
    androidNotificationScheduler = notifications
    // The trailing lambda builds a new ActivityWorkflow each time the factory calls it, and
    // users() is read at that point, not at injection.
    userActivityListViewModelFactory = UserActivityListViewModelFactory(dispatchers, applicationScope, ActivityApiClient(apiCaller)) {
        ActivityWorkflow(ActivityListRemoteStore(apiCaller), AuthenticationChecker(users()), CommunityCacheCleaner(notifications), 0)
    }
    // Built from the private shared preferences named PREFERENCES_NAME, not from the user
    // repository passed in.
    appInstanceInfoCache = AppInstanceInfoCache(
        AuthenticatedUserStore(application.getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE)))
}
