/*
 * Resolves one binding per instance from a single upstream dependency, and caseIndex chooses the
 * branch of get(). Indices 0, 3 and 9 to 28 fetch a database object from dep, as does any index
 * not listed. Each of them returns one of that database's DAOs after handing it to
 * ProvisionChecks.checkProvidesNotNull. Indices 1, 2 and 4 to 8 instead wrap dep's value in a
 * newly built object. Index 0 needs dep to yield an AnalyticsDatabase and the other DAO branches
 * need a PepperDatabase, so dep and caseIndex have to be chosen together.
 */
package app.di2

import app.lorlaza.AuthenticatedApiClient
import com.pelnono.analytics.database.AnalyticsDatabase
import com.pelnono.database.PepperDatabase
import com.squareup.moshi.Moshi
import app.effect2.ErrorHandlerFactory
import app.interceptor.MultipartToFormInterceptor
import app.consent.ui.UiComponentFactory
import banner.C40Encoder
import inbox.data.UnseenFilterResolver
import checks.ProvisionChecks
import app.coroutines.CoroutineDispatcherProvider
import repository.Repository
import adapters.RepositoryAdapter
import serialization.MoshiAdapter
import scheduling.TaskScheduler
import ocular.OcularScheduler
import providers.Provider2
import provision.DelegatingProvider

/**
 * Switching provider for database DAOs and small single-dependency bindings; [caseIndex] selects the binding.
 */
class DatabaseProvider(@JvmField val dep: DelegatingProvider, @JvmField val caseIndex: Int) : Provider2<Any?> {
    /**
     * Nothing is cached: every call asks dep for its value again, and the wrapping branches
     * construct a fresh instance each time, so any caching or scoping has to come from whoever
     * holds this provider. If dep yields a type other than the one a branch casts to, the cast
     * throws ClassCastException before any object is built.
     */
    override fun get(): Any? = when (caseIndex) {
        0 -> {
            // This is the only branch that casts dep to AnalyticsDatabase, so a provider built
            // with index 0 over a PepperDatabase dependency fails at this cast.
            val localStore = (dep.get() as AnalyticsDatabase).analyticsEventDao()
            // Every DAO branch follows this same shape: read the DAO, pass it to
            // checkProvidesNotNull, then return that same reference.
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        // ServiceProvider case 1 casts a DatabaseProvider's result to TaskScheduler, and only this
        // index returns one.
        1 -> TaskScheduler(dep.get() as Y2.I_2)
        // The UiComponentFactory is created here on each call rather than taken from dep, so two
        // results never share one.
        2 -> OcularScheduler(
            dep.get() as Y2.I_2,
            UiComponentFactory()
        )
        3 -> {
            val analyticsPreferencesLocalStore = (dep.get() as PepperDatabase).threadSummaryDao()
            ProvisionChecks.checkProvidesNotNull(analyticsPreferencesLocalStore)
            analyticsPreferencesLocalStore
        }
        // Only the dispatcher provider comes from dep, and the C40Encoder is built inline with a
        // fixed argument on every call.
        4 -> ErrorHandlerFactory(
            dep.get() as CoroutineDispatcherProvider,
            C40Encoder(20)
        )
        5 -> RepositoryAdapter(dep.get() as Repository)
        6 -> MoshiAdapter(dep.get() as Moshi)
        7 -> MultipartToFormInterceptor(dep.get() as Rj.a_2)
        8 -> UnseenFilterResolver(dep.get() as AuthenticatedApiClient)
        9 -> {
            val analyticsPreferencesLocalStore = (dep.get() as PepperDatabase).threadAdditionalInfoDao()
            ProvisionChecks.checkProvidesNotNull(analyticsPreferencesLocalStore)
            analyticsPreferencesLocalStore
        }
        10 -> {
            val localStore = (dep.get() as PepperDatabase).androidTemplateNotificationDao()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        11 -> {
            val localStore = (dep.get() as PepperDatabase).daoHolder()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        12 -> {
            val localStore = (dep.get() as PepperDatabase).contentSyncDao()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        13 -> {
            val localStore = (dep.get() as PepperDatabase).commentDao()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        14 -> {
            val localStore = (dep.get() as PepperDatabase).commentUpdateDao()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        15 -> {
            val localStore = (dep.get() as PepperDatabase).messageDao()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        16 -> {
            val localStore = (dep.get() as PepperDatabase).syncQueueDao()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        17 -> {
            val localStore = (dep.get() as PepperDatabase).syncStatusDao()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        18 -> {
            val localStore = (dep.get() as PepperDatabase).cleanupDao()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        19 -> {
            val localStore = (dep.get() as PepperDatabase).userTierDao()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        20 -> {
            val localStore = (dep.get() as PepperDatabase).singleStatementDao()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        21 -> {
            val localStore = (dep.get() as PepperDatabase).syncVersionDao()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        22 -> {
            val localStore = (dep.get() as PepperDatabase).notificationTemplateDao()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        23 -> {
            val localStore = (dep.get() as PepperDatabase).requestSenderDao()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        24 -> {
            val localStore = (dep.get() as PepperDatabase).bannerCriteriaDao()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        25 -> {
            val localStore = (dep.get() as PepperDatabase).sponsoredCriteriaDao()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        26 -> {
            val localStore = (dep.get() as PepperDatabase).relatedEntityDao()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        27 -> {
            val localStore = (dep.get() as PepperDatabase).explorationDao()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        28 -> {
            val localStore = (dep.get() as PepperDatabase).conversationCleanerDao()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
        else -> {
            // Reached for any caseIndex outside 0 to 28, negative ones included. It is the only
            // branch returning a DestinationDao, so ServiceProvider case 8 needs a
            // DatabaseProvider whose index falls here.
            val localStore = (dep.get() as PepperDatabase).destinationDao()
            ProvisionChecks.checkProvidesNotNull(localStore)
            localStore
        }
    }

}
