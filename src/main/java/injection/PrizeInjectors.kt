package injection

import android.app.Application
import android.content.Context
import app.comments.AuthenticatedUserStore
import app.threaddetail.callbacks.PrizeFragment
import appinfo.AppInstanceInfoCache
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import javax.inject.Provider

/** What the component gives the prize screen: what the app knows of its user, and the injector of its fragments. */
internal fun prizeInjectors(component: AppComponent): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> =
    prizeInjectors(component.application) { component.androidInjector }

/** The injector of the prize screen (the mascot card's claim). */
fun prizeInjectors(application: Application, androidInjector: () -> DispatchingAndroidInjector<Any>): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> =
    mapOf(
        PrizeFragment::class.java to Provider<AndroidInjector.Factory<*>> {
            AndroidInjector.Factory<PrizeFragment> {
                AndroidInjector { fragment ->
                    fragment.userSession = AppInstanceInfoCache(AuthenticatedUserStore(
                        application.getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE)))
                    fragment.accountState = androidInjector()
                }
            }
        },
    )
