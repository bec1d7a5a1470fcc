/*
 * Builds one of four objects by kind from a dispatcher slot and eight more providers. Kind 0 gives
 * a vj.A_2 built with a CookieBridge and nine interceptors, and kind 1 gives a DeviceSyncUseCase.
 * Kind 2 gives a SyncBundle of banner, criteria, group, alert, user and thread storage objects,
 * and any other value gives a RepoBundle of thread-related DAOs. Each slot is cast to a concrete
 * factory class that depends on kind, so the caller must pass the provider types the chosen kind
 * expects, or get throws ClassCastException. Every call rebuilds the result from fresh provider
 * lookups.
 */
package app.di2

import app.consent.ui.UiComponentFactory
import app.cookies.CookieBridge
import app.coroutines.CoroutineDispatcherProvider
import app.database2.BannerStatements
import app.database2.DestinationDao
import app.database2.GroupDao
import app.database2.HotnessDao
import app.database2.DraraLixDao
import app.database2.KeywordDao
import app.database2.ListBannerDao
import app.database2.LocalThreadDao
import app.database2.ThreadDao
import app.database2.ThreadImageDao
import app.deals.LorlazaRepository
import app.device.registration.DeviceRepository
import app.devicesync.DeviceSyncUseCase
import app.di3.MultiSwitchProvider
import app.di3.PrivacySwitchProvider
import app.di3.SwitchProvider
import app.interceptor.AnalyticsInterceptor
import app.interceptor.CacheInterceptor
import app.interceptor.ClientInfoInterceptor
import app.interceptor.ErrorInterceptor
import app.interceptor.HeaderInterceptor
import app.interceptor.LanguageInterceptor
import app.interceptor.OAuthInterceptor
import app.interceptor.SessionInterceptor
import app.preferences.PostDevicePreferencesRepository
import app.preferences.SharedPreferencesRepository
import app.privacy.PrivacyChoicesRepository
import privacyconfig.UserPrivacyChoiceConfigurationProvider
import app.privacyusecase.GetReallyApprovedUserPrivacyChoicesUseCase
import app.comments.store.RepoBundle
import app.repository.SyncBundle
import app.sync.AlertTransactions
import app.sync.BannerDaos
import app.sync.CriteriaTransactions
import app.sync.ThreadTransactions
import app.sync.UserTransactions
import app.time.TimeProvider
import app.comments.AuthenticatedUserRepository
import java.net.CookieManager
import ri.c_2
import si.a_2

/**
 * Parameters are typed only as a_2 and c_2, and what each slot holds depends on kind. For example,
 * providerFour is a ContextProvider for kind 0, an ri.a_2 for kind 1 and a DaoProvider for the
 * other kinds.
 */
class RepositoryFactory(
    val dispatcherProvider: a_2,
    val providerOne: c_2,
    val providerTwo: c_2,
    val providerThree: c_2,
    val providerFour: c_2,
    val providerFive: c_2,
    val providerSix: c_2,
    val providerSeven: c_2,
    val providerEight: c_2,
    val kind: Int
) : c_2 {
    
    override fun get(): Any {
        return when (kind) {
            0 -> {
                // For kind 0 the dispatcherProvider slot carries an ItemFactory that supplies the
                // CookieManager, not a dispatcher source.
                val manager = (dispatcherProvider as ItemFactory).get() as CookieManager
                val sessionInterceptor = (providerOne as InterceptorProvider).get() as SessionInterceptor
                val oAuthInterceptor = (providerTwo as UseCaseFactory).get() as OAuthInterceptor
                val clientInfoInterceptor = (providerThree as NetworkComponentsProvider).get() as ClientInfoInterceptor
                val headerInterceptor = (providerFour as ContextProvider).get() as HeaderInterceptor
                val languageInterceptor = (providerFive as NetworkComponentsProvider).get() as LanguageInterceptor
                val errorInterceptor = (providerSix as RepositoryProvider).get() as ErrorInterceptor
                // The only dependency in this branch that does not come from a constructor
                // argument; it is read from the shared StaticProviders holder.
                val sharedInterceptor = StaticProviders.interceptorProvider.get() as Kj.a_2
                val cacheInterceptor = (providerSeven as DatabaseProvider).get() as CacheInterceptor
                val analyticsInterceptor = (providerEight as ComponentProvider).get() as AnalyticsInterceptor
                // HTTP client with the cookie jar and interceptors in this order
                val builder = vj.z_2()
                // The CookieManager reaches the builder only through this CookieBridge wrapper,
                // which is assigned to j.
                builder.j = CookieBridge(manager)
                builder.a(sessionInterceptor)
                // Registration order differs from the lookup order above. The cache interceptor,
                // looked up near the end, is added second, right after the session interceptor,
                // and the analytics interceptor is added last.
                builder.a(cacheInterceptor)
                builder.a(oAuthInterceptor)
                builder.a(clientInfoInterceptor)
                builder.a(headerInterceptor)
                builder.a(languageInterceptor)
                builder.a(errorInterceptor)
                builder.a(sharedInterceptor)
                builder.a(analyticsInterceptor)
                // The builder is passed whole to vj.A_2, so every call returns a new instance
                // built from these settings.
                vj.A_2(builder)
            }
            // Only the dispatchers come from the a_2 slot here; each of the eight providers is
            // cast to its own factory type before its repository, use case or configuration is
            // fetched.
            1 -> {
                val dispatchers = dispatcherProvider.get() as CoroutineDispatcherProvider
                val deviceRepository = (providerOne as SwitchProvider).get() as DeviceRepository
                val preferencesRepository = (providerTwo as MultiSwitchProvider).get() as SharedPreferencesRepository
                val privacyChoicesRepository = (providerThree as PrivacySwitchProvider).get() as PrivacyChoicesRepository
                val authenticatedUserRepository = (providerFour as ri.a_2).get() as AuthenticatedUserRepository
                val postDevicePreferencesRepository =
                    (providerFive as ItemFactory).get() as PostDevicePreferencesRepository
                val lorlazaRepository = (providerSix as RepositoryProvider).get() as LorlazaRepository
                val approvedChoicesUseCase =
                    (providerSeven as ComponentProvider).get() as GetReallyApprovedUserPrivacyChoicesUseCase
                val configurationProvider =
                    (providerEight as ConfigurationProvider).get() as UserPrivacyChoiceConfigurationProvider
                // Arguments are reordered to match provideDeviceSyncUseCase, and a new
                // UiComponentFactory fills its TimeProvider parameter.
                provideDeviceSyncUseCase(
                    preferencesRepository,
                    postDevicePreferencesRepository,
                    deviceRepository,
                    UiComponentFactory(),
                    dispatchers,
                    authenticatedUserRepository,
                    privacyChoicesRepository,
                    configurationProvider,
                    lorlazaRepository,
                    approvedChoicesUseCase
                )
            }
            // Kind 2 and the default both include the dispatchers first and a new
            // UiComponentFactory, but at different positions: second for SyncBundle and last for
            // RepoBundle. Both also take a GroupDao from a DaoProvider slot.
            2 -> SyncBundle(
                dispatcherProvider.get() as CoroutineDispatcherProvider,
                UiComponentFactory(),
                (providerOne as DatabaseDaoFactory).get() as ListBannerDao,
                (providerTwo as DatabaseDaoFactory).get() as BannerStatements,
                (providerThree as DatabaseDaoFactory).get() as BannerDaos,
                (providerFour as DaoProvider).get() as CriteriaTransactions,
                (providerFive as DaoProvider).get() as GroupDao,
                (providerSix as DaoProvider).get() as AlertTransactions,
                (providerSeven as DatabaseDaoFactory).get() as UserTransactions,
                (providerEight as DatabaseProvider).get() as ThreadTransactions
            )
            else -> RepoBundle(
                dispatcherProvider.get() as CoroutineDispatcherProvider,
                (providerOne as DatabaseProvider).get() as ThreadDao,
                (providerTwo as DatabaseProvider).get() as ThreadImageDao,
                (providerThree as DatabaseProvider).get() as DestinationDao,
                (providerFour as DaoProvider).get() as LocalThreadDao,
                (providerFive as DaoProvider).get() as HotnessDao,
                (providerSix as DaoProvider).get() as GroupDao,
                (providerSeven as DaoProvider).get() as DraraLixDao,
                (providerEight as DaoProvider).get() as KeywordDao,
                UiComponentFactory()
            )
        }
    }

    companion object {
        /**
         * Forwards its ten arguments unchanged and in the same order to DeviceSyncUseCase, so a
         * change to that constructor's parameter order must be mirrored here and in the kind 1
         * call.
         */
        fun provideDeviceSyncUseCase(
            pepperPreferencesRepository: SharedPreferencesRepository,
            postDevicePreferencesRepository: PostDevicePreferencesRepository,
            deviceRepository: DeviceRepository,
            timeProvider: TimeProvider,
            coroutineDispatcherProvider: CoroutineDispatcherProvider,
            authenticatedUserRepository: AuthenticatedUserRepository,
            privacyChoicesRepository: PrivacyChoicesRepository,
            userPrivacyChoiceConfigurationProvider: UserPrivacyChoiceConfigurationProvider,
            lorlazaRepository: LorlazaRepository,
            getReallyApprovedUserPrivacyChoicesUseCase: GetReallyApprovedUserPrivacyChoicesUseCase
        ): DeviceSyncUseCase {
            return DeviceSyncUseCase(
                pepperPreferencesRepository,
                postDevicePreferencesRepository,
                deviceRepository,
                timeProvider,
                coroutineDispatcherProvider,
                authenticatedUserRepository,
                privacyChoicesRepository,
                userPrivacyChoiceConfigurationProvider,
                lorlazaRepository,
                getReallyApprovedUserPrivacyChoicesUseCase
            )
        }
    }
}
