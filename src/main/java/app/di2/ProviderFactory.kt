/*
 * Builds one of nine components on demand (an analytics repository, an HTTP client, a user-agent
 * interceptor, a consent provider, a logout cleanup, a privacy-choices controller, a tracker
 * consent manager, a database accessor or a thread repository), chosen by the integer index fixed
 * at construction. Five provider fields hold the inputs. get() reads them and casts each one to
 * the concrete factory or value type its branch expects. It then passes the results to a
 * constructor or to one of the companion's static builders. The same five fields mean different
 * things for each index, so an instance works only when its providers were wired in the slot order
 * that its branch reads.
 */
package app.di2

import analytics.AnalyticsAppInstanceInfoCache
import analytics.AnalyticsRepository
import android.content.Context
import async.AppCoroutineScope
import app.notification.shortcut.CleanupEnvironment
import cleanup.CleanupRepository
import consent.SaveAcceptedTrackersUseCase
import consent.ShouldShowConsentManagementPlatformUseCase
import consent.TrackerConsentManager
import consentapi.ConsentLocalSource
import consentapi.ConsentRemoteSource
import consentflow.ConsentProvider
import settings.ConsentSettings
import consentstore.ConsentStore
import cookies.CookieJarAdapter
import app.coroutines.CoroutineDispatcherProvider
import datamodule.SettingsFactory
import app.database2.CriteriaStatements
import app.database2.DraraLixDao
import app.database2.UserActivityHolder
import http.HttpClient
import http.HttpClientBuilder
import app.api.ThreadRemoteStore
import javax.inject.Provider
import app.flow2.ProviderHolder
import inject.ProviderSource
import app.provider.TypedProvider
import interceptor.AuthInterceptor
import app.interceptor.HeaderInterceptor
import interceptor.SigningInterceptor
import app.interceptor.UserAgentInterceptor
import iterable.IterableBasedOnUserConsentsUseCase
import java.net.CookieManager
import app.preferences.AnonymousUserPreferencesLocalStore
import localstore.ThreadListPreferencesLocalStore
import localstore.TrackingLocalStore
import logging.LoggingInterceptor
import logout.LogoutCleanup
import logout.PushTokenUpdateUseCase
import preferencemodule.PreferencesRepositoryFactory
import preferencemodule.PrivacyChoicesFactory
import preferences.PreferencesRepository
import privacy.PrivacyChoicesController
import privacychoices.UserPrivacyChoicesRepository
import privacyconfig.UserPrivacyChoiceConfigurationProvider
import provision.DelegatingProvider
import repository.ThreadRepositoryImpl
import store.DatabaseAccessor
import app.localstore.ThreadLocalStore
import sync.SyncStub
import app.time.TimeProvider
import app.consent.ui.UiComponentFactory
import app.comments.AuthenticatedUserRepository

/**
 * Provides network, consent, logout and thread components built from up to five dependencies, selected by [index].
 */
public class ProviderFactory : Provider<Any> {
    /**
     * Selects the branch of get(). Values 0 through 7 pick explicit cases, and every other value
     * falls through to the thread-repository branch, including the 8 set by the thread-repository
     * constructor.
     */
    @JvmField public val index: Int
    /**
     * Slot read by every branch. By index it supplies the dispatcher provider, a cookie manager,
     * the version name, a push-token use case, the app coroutine scope or the thread remote store.
     */
    @JvmField public val firstProvider: DelegatingProvider
    /**
     * Like the other slots, this field has no fixed meaning: each branch of get() casts it to its
     * own expected type, so a mismatched provider surfaces as a ClassCastException only when get()
     * runs, not at construction.
     */
    @JvmField public val secondProvider: DelegatingProvider
    @JvmField public val thirdProvider: DelegatingProvider
    /**
     * The only slot declared as TypedProvider. Branches still cast it to the factory type they
     * need, and the fall-through branch reads the thread-list preferences store from it.
     */
    @JvmField public val fourthProvider: TypedProvider
    @JvmField public val fifthProvider: DelegatingProvider

    /**
     * General constructor with an explicit index. Its parameters list secondProvider first, so
     * callers must follow this order rather than the field order.
     */
    public constructor(
        secondProvider: Provider,
        firstProvider: DelegatingProvider,
        thirdProvider: DelegatingProvider,
        fourthProvider: Provider,
        fifthProvider: Provider,
        index: Int
    ) {
        this.secondProvider = secondProvider
        this.firstProvider = firstProvider
        this.thirdProvider = thirdProvider
        this.fourthProvider = fourthProvider
        this.fifthProvider = fifthProvider
        this.index = index
    }

    /**
     * Second general constructor. It differs from the first only in parameter order and in the
     * declared slot types, so which overload a call resolves to depends on the argument types.
     */
    public constructor(
        firstProvider: DelegatingProvider,
        secondProvider: Provider,
        thirdProvider: Provider,
        fourthProvider: TypedProvider,
        fifthProvider: Provider,
        index: Int
    ) {
        this.index = index
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
        this.fourthProvider = fourthProvider
        this.fifthProvider = fifthProvider
    }

    /**
     * Fixes index 6, the tracker consent manager branch, and stores each argument where that
     * branch reads it: context factory in third, iterable use-case factory in second,
     * configuration singleton in fifth, tracker-saving helper in fourth and dispatcher provider in
     * first.
     */
    public constructor(
        contextFactory: ContextProviderFactory,
        iterableUseCaseFactory: RepositoryProviderFactory,
        configurationFactory: SingletonFactory,
        saveAcceptedTrackersFactory: HelperProviderFactory,
        coroutineDispatcherProvider: DelegatingProvider
    ) {
        this.index = 6
        this.thirdProvider = contextFactory
        this.secondProvider = iterableUseCaseFactory
        this.fifthProvider = configurationFactory
        this.fourthProvider = saveAcceptedTrackersFactory
        this.firstProvider = coroutineDispatcherProvider
    }

    /**
     * Fixes index 8, which has no explicit case and so reaches the fall-through branch. The
     * anonymous-user preferences go to thirdProvider and the thread-list preferences to
     * fourthProvider, matching the order that branch reads them.
     */
    public constructor(
        threadRemoteStoreProvider: DelegatingProvider,
        threadLocalStoreProvider: DelegatingProvider,
        threadListPreferencesProvider: TypedProvider,
        anonymousUserPreferencesProvider: DelegatingProvider,
        coroutineDispatcherProvider: DelegatingProvider
    ) {
        this.index = 8
        this.firstProvider = threadRemoteStoreProvider
        this.secondProvider = threadLocalStoreProvider
        this.fourthProvider = threadListPreferencesProvider
        this.thirdProvider = anonymousUserPreferencesProvider
        this.fifthProvider = coroutineDispatcherProvider
    }

    /**
     * Each call resolves its providers again and builds its result anew. Nothing is cached in this
     * class, so any sharing of instances depends on the providers passed in.
     */
    public override fun get(): Any {
        when (this.index) {
            0 -> {
                val coroutineDispatcherProvider = this.firstProvider.get() as CoroutineDispatcherProvider
                // Reads the base URL straight from the holder's value rather than through get(),
                // so secondProvider must be a ProviderHolder wrapping a String.
                val trackingPixelBaseUrl = (this.secondProvider as ProviderHolder).value as String
                val context = (this.thirdProvider as ContextProviderFactory).get() as Context
                val analyticsAppInstanceInfoCache = this.fourthProvider.get() as AnalyticsAppInstanceInfoCache
                val userPrivacyChoiceConfigurationProvider = (this.fifthProvider as SingletonFactory).get() as UserPrivacyChoiceConfigurationProvider
                // The tracking local store is created here from the context on each call instead
                // of coming from a slot.
                return AnalyticsRepository(coroutineDispatcherProvider, trackingPixelBaseUrl, TrackingLocalStore(context), analyticsAppInstanceInfoCache, userPrivacyChoiceConfigurationProvider)
            }
            1 -> {
                val manager = (this.firstProvider as CookieManagerFactory).get() as CookieManager
                val userAgentInterceptor = (this.secondProvider as ProviderFactory).get() as UserAgentInterceptor
                val headerInterceptor = (this.thirdProvider as SourceProviderFactory).get() as HeaderInterceptor
                val signingInterceptor = (this.fourthProvider as ContextProviderFactory).get() as SigningInterceptor
                // The logging interceptor comes from the shared NetworkSingletons provider, not
                // from a slot, so every client built here draws it from the same source.
                val loggingInterceptor = NetworkSingletons.loggingInterceptor.get() as LoggingInterceptor
                val authInterceptor = (this.fifthProvider as HelperProviderFactory).get() as AuthInterceptor
                // A new builder is made per call. The cookie jar adapts the CookieManager, and the
                // five interceptors are registered in a fixed sequence (user agent, header,
                // signing, logging, auth), so reordering these calls changes their registration
                // order in the client.
                val builder = HttpClientBuilder()
                builder.cookieJar = CookieJarAdapter(manager)
                builder.addInterceptor(userAgentInterceptor)
                builder.addInterceptor(headerInterceptor)
                builder.addInterceptor(signingInterceptor)
                builder.addInterceptor(loggingInterceptor)
                builder.addInterceptor(authInterceptor)
                return HttpClient(builder)
            }
            2 -> {
                // All five values come directly from ProviderHolder fields. applicationId comes
                // from secondProvider and versionName from firstProvider, the reverse of slot
                // order, and versionCode and screenDensity must hold an Int and a Float or the
                // casts throw.
                val applicationId = (this.secondProvider as ProviderHolder).value as String
                val versionName = (this.firstProvider as ProviderHolder).value as String
                val versionCode = (this.thirdProvider as ProviderHolder).value as Int
                val model = (this.fourthProvider as ProviderHolder).value as String
                val screenDensity = (this.fifthProvider as ProviderHolder).value as Float
                return UserAgentInterceptor(applicationId, versionName, versionCode, model, screenDensity)
            }
            3 -> {
                val coroutineDispatcherProvider = this.firstProvider.get() as CoroutineDispatcherProvider
                // Three consecutive slots are StoreProviderFactory instances, each expected to
                // yield a different consent store type.
                val consentStore = (this.secondProvider as StoreProviderFactory).get() as ConsentStore
                val consentRemoteSource = (this.thirdProvider as StoreProviderFactory).get() as ConsentRemoteSource
                val consentLocalSource = (this.fourthProvider as StoreProviderFactory).get() as ConsentLocalSource
                val consentSettings = (this.fifthProvider as SettingsFactory).get() as ConsentSettings
                return ConsentProvider(coroutineDispatcherProvider, consentStore, consentRemoteSource, consentLocalSource, consentSettings)
            }
            4 -> {
                val updatePushTokenUseCase = (this.firstProvider as UseCaseProviderFactory).get() as PushTokenUpdateUseCase
                val preferencesRepository = (this.secondProvider as PreferencesRepositoryFactory).get() as PreferencesRepository
                val cleanupRepository = (this.thirdProvider as CookieManagerFactory).get() as CleanupRepository
                // Here fourthProvider must be a ProviderSource that yields the authenticated-user
                // repository.
                val authenticatedUserRepository = (this.fourthProvider as ProviderSource).get() as AuthenticatedUserRepository
                val cleanAfterLogOutBridge = (this.fifthProvider as UseCaseProviderFactory).get() as CleanupEnvironment
                // createRemoteUpdate passes these five values unchanged and in the same order to
                // LogoutCleanup.
                return createRemoteUpdate(updatePushTokenUseCase, preferencesRepository, cleanupRepository, authenticatedUserRepository, cleanAfterLogOutBridge)
            }
            5 -> {
                val userPrivacyChoicesRepository = (this.secondProvider as PrivacyChoicesFactory).get() as UserPrivacyChoicesRepository
                // A new UiComponentFactory is made on each call and becomes createConsent's first
                // argument.
                val uiComponentFactory = UiComponentFactory()
                val coroutineScope = this.firstProvider.get() as AppCoroutineScope
                val coroutineDispatcherProvider = this.thirdProvider.get() as CoroutineDispatcherProvider
                val shouldShowConsentManagementPlatformUseCase = (this.fourthProvider as UseCaseProviderFactory).get() as ShouldShowConsentManagementPlatformUseCase
                val userPrivacyChoiceConfigurationProvider = (this.fifthProvider as SingletonFactory).get() as UserPrivacyChoiceConfigurationProvider
                // The scope and dispatcher are read as scope then dispatcher but passed as
                // dispatcher then scope, the order createConsent declares.
                return createConsent(uiComponentFactory, coroutineDispatcherProvider, coroutineScope, userPrivacyChoicesRepository, shouldShowConsentManagementPlatformUseCase, userPrivacyChoiceConfigurationProvider)
            }
            6 -> {
                val context = (this.thirdProvider as ContextProviderFactory).get() as Context
                val iterableBasedOnUserConsentsUseCase = (this.secondProvider as RepositoryProviderFactory).get() as IterableBasedOnUserConsentsUseCase
                val userPrivacyChoiceConfigurationProvider = (this.fifthProvider as SingletonFactory).get() as UserPrivacyChoiceConfigurationProvider
                val saveAcceptedTrackersUseCase = (this.fourthProvider as HelperProviderFactory).get() as SaveAcceptedTrackersUseCase
                // The dispatcher is fetched inline from firstProvider and passed ahead of the
                // context to match createConsentUse's parameter order.
                return createConsentUse(this.firstProvider.get() as CoroutineDispatcherProvider, context, iterableBasedOnUserConsentsUseCase, saveAcceptedTrackersUseCase, userPrivacyChoiceConfigurationProvider)
            }
            // Index 7 builds the database accessor from the dispatcher and four factory outputs.
            // The last of these comes from a DatabaseFactory rather than a DatabaseDaoFactory.
            7 -> {
                val coroutineDispatcherProvider = this.firstProvider.get() as CoroutineDispatcherProvider
                val criteriaStatements = (this.secondProvider as DatabaseDaoFactory).get() as CriteriaStatements
                val draraLixDao = (this.thirdProvider as DatabaseDaoFactory).get() as DraraLixDao
                val syncStub = (this.fourthProvider as DatabaseDaoFactory).get() as SyncStub
                val userActivityHolder = (this.fifthProvider as DatabaseFactory).get() as UserActivityHolder
                return DatabaseAccessor(coroutineDispatcherProvider, criteriaStatements, draraLixDao, syncStub, userActivityHolder)
            }
            else -> return createThreadRepository(this.firstProvider.get() as ThreadRemoteStore, this.secondProvider.get() as ThreadLocalStore, this.fourthProvider.get() as ThreadListPreferencesLocalStore, this.thirdProvider.get() as AnonymousUserPreferencesLocalStore, this.fifthProvider.get() as CoroutineDispatcherProvider)
        }
    }

    /**
     * Static builders exposed to Java through JvmStatic. Each forwards its arguments unchanged to
     * one constructor, and get() calls all four from branches 4, 5, 6 and the fall-through case.
     */
    public companion object {
        @JvmStatic
        public fun createRemoteUpdate(updatePushTokenUseCase: PushTokenUpdateUseCase, preferencesRepository: PreferencesRepository, cleanupRepository: CleanupRepository, authenticatedUserRepository: AuthenticatedUserRepository, cleanAfterLogOutBridge: CleanupEnvironment): LogoutCleanup {
            return LogoutCleanup(updatePushTokenUseCase, preferencesRepository, cleanupRepository, authenticatedUserRepository, cleanAfterLogOutBridge)
        }

        @JvmStatic
        public fun createConsent(timeProvider: TimeProvider, coroutineDispatcherProvider: CoroutineDispatcherProvider, externalScope: AppCoroutineScope, userPrivacyChoicesRepository: UserPrivacyChoicesRepository, shouldShowConsentManagementPlatformUseCase: ShouldShowConsentManagementPlatformUseCase, userPrivacyChoiceConfigurationProvider: UserPrivacyChoiceConfigurationProvider): PrivacyChoicesController {
            return PrivacyChoicesController(timeProvider, coroutineDispatcherProvider, externalScope, userPrivacyChoicesRepository, shouldShowConsentManagementPlatformUseCase, userPrivacyChoiceConfigurationProvider)
        }

        @JvmStatic
        public fun createConsentUse(coroutineDispatcherProvider: CoroutineDispatcherProvider, context: Context, iterableBasedOnUserConsentsUseCase: IterableBasedOnUserConsentsUseCase, saveAcceptedTrackersUseCase: SaveAcceptedTrackersUseCase, userPrivacyChoiceConfigurationProvider: UserPrivacyChoiceConfigurationProvider): TrackerConsentManager {
            return TrackerConsentManager(coroutineDispatcherProvider, context, iterableBasedOnUserConsentsUseCase, saveAcceptedTrackersUseCase, userPrivacyChoiceConfigurationProvider)
        }

        @JvmStatic
        public fun createThreadRepository(threadRemoteStore: ThreadRemoteStore, threadLocalStore: ThreadLocalStore, threadListPreferencesLocalStore: ThreadListPreferencesLocalStore, anonymousUserPreferencesLocalStore: AnonymousUserPreferencesLocalStore, coroutineDispatcherProvider: CoroutineDispatcherProvider): ThreadRepositoryImpl {
            // The parameter order here is remote store, local store, thread-list preferences,
            // anonymous preferences, dispatcher, which is why the fall-through branch reads
            // fourthProvider before thirdProvider.
            return ThreadRepositoryImpl(threadRemoteStore, threadLocalStore, threadListPreferencesLocalStore, anonymousUserPreferencesLocalStore, coroutineDispatcherProvider)
        }
    }
}
