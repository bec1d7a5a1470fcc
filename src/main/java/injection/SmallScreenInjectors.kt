package injection

import android.app.Application
import android.content.Context
import app.api.CsatRemoteStore
import app.api.CsatService
import app.command.GlobalCommandHandlerFactory
import app.comments.AuthenticatedUserStore
import app.csat.CsatSurveyBottomSheet
import app.factory.CsatViewModelFactory
import app.threaddetail.callbacks.PrizeFragment
import appinfo.AppInstanceInfoCache
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import javax.inject.Provider
import notifications.NotificationPermissionSheet
import retrofit2.Retrofit

/** What the component gives the small screens: what the app knows of its user, the API's client and the injector of their fragments. */
internal fun smallScreenInjectors(component: AppComponent): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> =
    smallScreenInjectors(component.application, component.retrofit::get) { component.androidInjector }

/** The injectors of the prize screen, the satisfaction survey and the notification permission sheet. */
fun smallScreenInjectors(
    application: Application, retrofit: () -> Retrofit, androidInjector: () -> DispatchingAndroidInjector<Any>,
): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> {
    fun appInstanceInfoCache() = AppInstanceInfoCache(
        AuthenticatedUserStore(application.getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE)))
    return mapOf(
        injector<PrizeFragment> {
            it.userSession = appInstanceInfoCache()
            it.accountState = androidInjector()
        },
        injector<CsatSurveyBottomSheet> {
            it.viewModelFactory = CsatViewModelFactory(CsatRemoteStore(retrofit().create(CsatService::class.java)))
            it.globalCommandHandlerFactory = GlobalCommandHandlerFactory()
            it.appInstanceInfoCache = appInstanceInfoCache()
        },
        // The sheet has nothing to inject; its injector lets it ask.
        injector<NotificationPermissionSheet> { },
    )
}

/** The injector of [T]'s instances: [inject] sets their fields. */
private inline fun <reified T : Any> injector(crossinline inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
    T::class.java to Provider { AndroidInjector.Factory<T> { AndroidInjector { instance -> inject(instance) } } }
