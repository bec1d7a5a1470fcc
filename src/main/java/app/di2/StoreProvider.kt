/*
 * Turns one upstream ri.e_2 dependency into the object picked by index. Most branches call
 * source.get() once, cast the result to the type that index needs and wrap it in a new repository,
 * holder or store. Indices 0, 8 and 10 pull an object from a database and pass it through me.b_2.f
 * before returning it. Indices 1, 2 and 15 build services through HashUtil.createService, and
 * index 18 hands over the source itself.
 */
package app.di2

import Oj.S_2
import Y2.I_2
import app.analytics.AnalyticSessionHolder
import app.analytics.GetAnalyticSessionUseCase
import app.androidnotification.AndroidNotificationRepository
import app.welrezo.NotificationStore
import app.welrezo.SettingsStore
import app.apppreferences.ApplicationPreferencesRepository
import cleanup.CleanupRepository
import app.elvito.ContinuationHolder
import app.eventrepo.AnalyticsEventReportRepository
import app.eventrepo.NotificationPayloadRepository
import app.localrepo.LocalStoreRepository
import app.localsettings.LocalStoreSettings
import app.localstore.ApplicationPreferencesLocalStore
import storage.LocalStore
import app.localstore.PostDevicePreferencesLocalStore
import app.teldelor.MssuRepositoryImpl
import app.remote.AnalyticsEventReportRemoteStore
import app.api.ApiService
import app.session.LazyRepository
import app.stores.AndroidNotificationLocalStore
import app.stores.CleanupLocalStore
import app.comments.store.DaoWrapper
import util.HashUtil
import wrapper.ValueHolder
import app.work.WorkScheduler
import com.pelnono.analytics.database.AnalyticsDatabase
import com.pelnono.configstorage.database.PreferencesDatabase
import com.pelnono.database.PepperDatabase
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.CookieStore

/** Creates the dependency selected by [index] from the single [source] dependency. */
class StoreProvider(
    val source: ri.e_2,
    val index: Int,
) : ri.c_2 {

    /**
     * If the source's get() returns another type than the branch expects, the cast throws
     * ClassCastException, so each index ties a StoreProvider to one kind of source.
     */
    override fun get(): Any = when (index) {
        0 -> {
            // The same reference that went to me.b_2.f is returned, and indices 8 and 10 follow
            // the same steps.
            val dao = (source.get() as AnalyticsDatabase).analyticsEventDao()
            me.b_2.f(dao)
            dao
        }

        1 -> {
            // The source must be an S_2. It goes to HashUtil.createService with the fixed strings
            // and the service interface, and the result is cast to that interface, as in indices 2
            // and 15.
            HashUtil.createService(source.get() as S_2, "retrofit", NotificationStore::class.java, "create(...)") as NotificationStore
        }

        2 -> {
            HashUtil.createService(source.get() as S_2, "retrofit", SettingsStore::class.java, "create(...)") as SettingsStore
        }

        3 -> {
            ApplicationPreferencesRepository(source.get() as ApplicationPreferencesLocalStore)
        }

        4 -> {
            // CookiePolicy.ACCEPT_ORIGINAL_SERVER makes the new CookieManager keep a cookie only
            // when its domain matches the host that sent it, and the source CookieStore holds
            // those cookies.
            CookieManager(source.get() as CookieStore, CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        }

        5 -> {
            ContinuationHolder(source.get() as ApplicationPreferencesRepository)
        }

        6 -> {
            CleanupRepository(source.get() as CleanupLocalStore)
        }

        7 -> {
            AnalyticSessionHolder(source.get() as GetAnalyticSessionUseCase)
        }

        8 -> {
            val store = (source.get() as PepperDatabase).conversationStore()
            me.b_2.f(store)
            store
        }

        9 -> {
            WorkScheduler(source.get() as I_2)
        }

        10 -> {
            val dao = (source.get() as PreferencesDatabase).preferencesDao()
            me.b_2.f(dao)
            dao
        }

        11 -> {
            AnalyticsEventReportRepository(source.get() as AnalyticsEventReportRemoteStore)
        }

        12 -> {
            AndroidNotificationRepository(source.get() as AndroidNotificationLocalStore)
        }

        13 -> {
            NotificationPayloadRepository(source.get() as DaoWrapper)
        }

        14 -> {
            LocalStoreRepository(source.get() as LocalStore)
        }

        15 -> {
            HashUtil.createService(source.get() as S_2, "retrofit", ApiService::class.java, "create(...)") as ApiService
        }

        16 -> {
            ValueHolder(source.get() as LocalStore)
        }

        17 -> {
            MssuRepositoryImpl(source.get() as PostDevicePreferencesLocalStore)
        }

        // This is the only branch that passes the ri.e_2 itself, not the result of its get(), so
        // no source value is fetched when this branch runs.
        18 -> LazyRepository(source)

        else -> {
            // Any index other than 0 through 18, for example 19 or -1, ends here and needs a
            // LocalStore source, like indices 14 and 16.
            LocalStoreSettings(source.get() as LocalStore)
        }
    }


}
