/*
 * Builds one of twenty-three service-level objects per instance, with caseIndex choosing the
 * branch of get() and four held providers supplying its arguments. Each branch casts the slots to
 * the concrete provider classes it expects, reads them, and passes the values, sometimes with
 * objects built inline, to one constructor or factory call. A wrong wiring shows up as a
 * ClassCastException on the first get(). Five constructors fill the same four fields from
 * differently ordered and typed parameters, and two of them fix caseIndex themselves. Case 5 reads
 * a nested ServiceProvider built for case 2, and cases 1 and 8 read a DatabaseProvider.
 */
package app.di2

import app.lorlaza.ConfigHolder
import app.lorlaza.ConfigStore
import app.lorlaza.LorlazaPreferences
import app.lorlaza.DevicePreferences
import app.lorlaza.PrefsHolder
import app.lorlaza.UserActivityCounterHolder
import android.content.ContentResolver
import android.content.Context
import androidx.work.WorkerParameters
import activity.ActivityConfigStore
import app.api.CommentApi
import app.api.CommentRemoteStoreImpl
import app.api.LorlazaRemoteStore
import app.api.GalleryImageApi
import app.api.GalleryImageUploadRemoteStore
import app.api.GroupRemoteStoreImpl
import app.api.MssuRemoteStore
import api.ProfileRemoteStore
import app.api.SignUpApi
import app.api.UserApi2
import app.api.UserRemoteStoreImpl
import comments.CommentCache
import app.localstore.CommentLocalStore
import app.comments.store.FeedSource
import app.comments.store.ItemSyncer
import app.comments.store.SessionBundle
import app.comments.store.SuspendDaoBundle
import app.consent.ui.UiComponentFactory
import app.coroutines.ServiceBundle
import app.lorlaza.repository.LorlazaRepositoryImpl
import app.database2.DestinationDao
import app.database2.GroupDao
import app.database2.GroupListDao
import app.database2.ShareTarget
import app.database2.TierLevelInfoDao
import app.database2.UpdateDao
import app.dispatch3.SyncAuthCallback
import app.interceptor.UnreadNotificationInterceptor
import app.navigation.ScreenRouter
import app.result.ContentFileSource
import sync.ActionRequest
import sync.SyncCacheDao
import sync.SyncStateStore
import app.userprofile.EnableFlagUseCase
import userprofile.UserProfileStore
import version.AppVersionProvider
import ocular.OcularSource
import ocular.OcularSink
import banner.C40Encoder
import com.pelnono.analyticscommontools.analytics.deprecated.DeprecatedAnalyticsEventTransmissionWorker
import com.pelnono.apps.android.backgroundjob.worker.PostActivityConfigurationWorker
import com.pelnono.backroundjobs.worker.PostDeviceWorker
import com.squareup.moshi.Moshi
import policy.PolicyCheck
import policy.PolicyGate
import policy.PolicyManager
import policy.PolicyUpdater
import rules.PolicyStore
import subscription.SubscriptionPair
import subscription.SubscriptionRepository
import subscription.SubscriptionStore
import providers.Provider2
import providers.ProviderHolder
import app.provider.TypedProvider
import providers.ProviderWrapper
import providers.ProviderAdapter
import provision.DelegatingProvider
import deferred.Adapter
import app.coroutines.CoroutineDispatcherProvider
import app.pushtoken.TokenCallback
import token.TokenProvider
import buildconfig.BuildConfigProvider
import usecase.ScopedUseCase
import usecase.ConfigUseCase
import scheduling.TaskScheduler
import app.comments.ProfileRepository
import session.SessionManager
import session.SessionStore
import setup.SetupCoordinator
import app.comments.store.SyncCoordinator
import service.ServiceContext
import app.bridge.ConfigLoader
import app.devicesync.DeviceSyncUseCase
import device.DeviceInfoSource
import tracking.TrackerOne
import tracking.TrackerTwo
import tracking.TrackerThree
import orchestration.ServiceCoordinator
import analytics.AnalyticsSession
import settings.SettingsReader
import json.DefaultJsonFormatter
import app.result.ErrorReporter
import groups.CommentGroupSyncer
import mssu.MssuApiMapper
import parsers.ListBannerTypeParser
import modules.PolicyGateProvider
import bindings.CommentBindingProvider

/**
 * Switching provider: [caseIndex] selects which binding [get] creates from the held dependencies.
 */
class ServiceProvider : Provider2<Any?> {
    /**
     * Fixed at construction: the two four-argument constructors set it to 5 and 17 themselves, and
     * the others take it from the caller. Any value outside 0 to 21 selects the comment remote
     * store branch.
     */
    @JvmField val caseIndex: Int
    /**
     * The four slots are named by their role in get(), not by constructor position, and what each
     * must hold depends on caseIndex. For example, secondDependency is a DatabaseProvider in case
     * 1 but a ContextProvider in case 2.
     */
    @JvmField val secondDependency: DelegatingProvider
    @JvmField val firstDependency: DelegatingProvider
    @JvmField val thirdDependency: DelegatingProvider
    @JvmField val fourthDependency: DelegatingProvider

    /**
     * Parameters are assigned by name, so the first argument lands in secondDependency and the
     * second in firstDependency. Kotlin picks among the five constructors by the static types of
     * the arguments, so a call site's argument types decide which slot receives which provider.
     */
    constructor(
        secondDependency: Provider2,
        firstDependency: DelegatingProvider,
        thirdDependency: Provider2,
        fourthDependency: Provider2,
        caseIndex: Int
    ) {
        this.caseIndex = caseIndex
        this.secondDependency = secondDependency
        this.firstDependency = firstDependency
        this.thirdDependency = thirdDependency
        this.fourthDependency = fourthDependency
    }

    /**
     * Every call resolves its slots again and builds a new object, so nothing here is cached.
     * Slots are read in the order each branch lists them, which is not always first to fourth;
     * case 13, for instance, reads the second slot before the first.
     */
    override fun get(): Any? = when (caseIndex) {
        0 -> {
            val coroutineScope = firstDependency.get() as Yi.w_2
            val dispatcherProvider = secondDependency.get() as CoroutineDispatcherProvider
            // Slots read with a plain get() are used through the DelegatingProvider field type.
            // Slots cast to a concrete provider class, as here, throw ClassCastException if
            // another kind was wired in.
            val userProfileStore = (thirdDependency as SingletonProvider).get() as UserProfileStore
            val policyCheck = (fourthDependency as ConfigProvider).get() as PolicyCheck
            ScopedUseCase(coroutineScope, dispatcherProvider, userProfileStore, policyCheck)
        }
        1 -> {
            val uiComponentFactory = UiComponentFactory()
            val serviceBundle = (firstDependency as ScopedProvider).get() as ServiceBundle
            // The TaskScheduler comes from a DatabaseProvider, and that class's case 1 is the only
            // branch producing one, so the provider in this slot must have that index.
            val taskScheduler = (secondDependency as DatabaseProvider).get() as TaskScheduler
            val profileRepository = (thirdDependency as SingletonProvider).get() as ProfileRepository
            val sessionStore = (fourthDependency as ScopedProvider).get() as SessionStore
            SessionManager(uiComponentFactory, serviceBundle, taskScheduler, profileRepository, sessionStore)
        }
        2 -> {
            val context = (secondDependency as ContextProvider).get() as Context
            val dispatcherProvider = firstDependency.get() as CoroutineDispatcherProvider
            val configUseCase = (thirdDependency as LocalStoreProvider).get() as ConfigUseCase
            val apiProvider = fourthDependency as ApiProvider
            // The ApiProvider is handed over as a provider and its get() is not called here, so
            // building the SetupCoordinator does not resolve the API.
            val providerAdapter = ProviderAdapter(apiProvider)
            // Reuse the adapter when it is already lazy, otherwise wrap it.
            val lazyApi: Adapter = if ((providerAdapter as Any) is Adapter) (providerAdapter as Any) as Adapter else ProviderWrapper(providerAdapter)
            SetupCoordinator(context, dispatcherProvider, configUseCase, lazyApi)
        }
        3 -> {
            val dispatcherProvider = firstDependency.get() as CoroutineDispatcherProvider
            (secondDependency as ContextProvider).get()
            val applicationBuildType = (thirdDependency as ProviderHolder).instance as String
            val applicationId = (fourthDependency as ProviderHolder).instance as String
            // The fetched dependencies are only type-checked; the provider itself takes no arguments.
            BuildConfigProvider()
        }
        4 -> {
            val counterHolder = firstDependency.get() as UserActivityCounterHolder
            val externalScope = secondDependency.get() as Yi.w_2
            val dispatcherProvider = thirdDependency.get() as CoroutineDispatcherProvider
            // The singleton provider itself is passed on rather than its value, so its value is
            // not read while the interceptor is built.
            val singletonProvider = fourthDependency as SingletonProvider
            UnreadNotificationInterceptor(counterHolder, externalScope, dispatcherProvider, singletonProvider)
        }
        5 -> {
            val coroutineScope = firstDependency.get() as Yi.w_2
            // This slot must hold a ServiceProvider set to case 2, the only branch returning a
            // SetupCoordinator. The four-argument constructor that fixes caseIndex 5 types this
            // slot as ServiceProvider.
            val setupCoordinator = (thirdDependency as ServiceProvider).get() as SetupCoordinator
            val serviceContext = (fourthDependency as SystemServiceProvider).get() as ServiceContext
            val prefsHolder = secondDependency.get() as PrefsHolder
            SyncCoordinator(coroutineScope, setupCoordinator, serviceContext, prefsHolder)
        }
        6 -> {
            val dispatcherProvider = firstDependency.get() as CoroutineDispatcherProvider
            val policyUpdater = (secondDependency as PolicyProvider).get() as PolicyUpdater
            val policyStore = (thirdDependency as SingletonProvider).get() as PolicyStore
            val configLoader = (fourthDependency as ConfigProvider).get() as ConfigLoader
            SyncAuthCallback(dispatcherProvider, policyUpdater, policyStore, configLoader)
        }
        7 -> {
            val context = (firstDependency as ContextProvider).get() as Context
            // ProviderHolder exposes its value through instance instead of get(), and cases 3, 9
            // and 12 read their String and WorkerParameters values the same way.
            val workerParameters = (secondDependency as ProviderHolder).instance as WorkerParameters
            val ocularSource = (thirdDependency as SingletonProvider).get() as OcularSource
            val ocularSink = (fourthDependency as SingletonProvider).get() as OcularSink
            DeprecatedAnalyticsEventTransmissionWorker(context, workerParameters, ocularSource, ocularSink)
        }
        8 -> {
            val dispatcherProvider = firstDependency.get() as CoroutineDispatcherProvider
            // Only the fallback branch of DatabaseProvider returns a DestinationDao, so the
            // provider here needs an index outside 0 to 28.
            val destinationDao = (secondDependency as DatabaseProvider).get() as DestinationDao
            val syncCacheDao = (thirdDependency as DaoProvider).get() as SyncCacheDao
            val updateDao = (fourthDependency as DaoProvider).get() as UpdateDao
            val uiComponentFactory = UiComponentFactory()
            FeedSource(dispatcherProvider, destinationDao, syncCacheDao, updateDao, uiComponentFactory)
        }
        9 -> {
            val context = (firstDependency as ContextProvider).get() as Context
            val workerParameters = (secondDependency as ProviderHolder).instance as WorkerParameters
            val tokenProvider = (thirdDependency as AuthProvider).get() as TokenProvider
            val deviceInfoSource = (fourthDependency as LocalStoreProvider).get() as DeviceInfoSource
            PostDeviceWorker(context, workerParameters, tokenProvider, deviceInfoSource)
        }
        10 -> {
            val dispatcherProvider = firstDependency.get() as CoroutineDispatcherProvider
            // Each tracker comes from its own TrackingProvider cast, and they reach the
            // coordinator in slot order: second, third, fourth.
            val trackerTwo = (secondDependency as TrackingProvider).get() as TrackerTwo
            val trackerThree = (thirdDependency as TrackingProvider).get() as TrackerThree
            val trackerOne = (fourthDependency as TrackingProvider).get() as TrackerOne
            ServiceCoordinator(dispatcherProvider, trackerTwo, trackerThree, trackerOne)
        }
        11 -> {
            // All four slots are cast to concrete provider classes here, so this index cannot work
            // with a plain DelegatingProvider in any slot.
            val policyGate = (firstDependency as PolicyGateProvider).get() as PolicyGate
            val tokenCallback = (secondDependency as SingletonProvider).get() as TokenCallback
            val enableFlagUseCase = (thirdDependency as ProfileProvider).get() as EnableFlagUseCase
            val settingsReader = (fourthDependency as RemoteProvider).get() as SettingsReader
            PolicyManager(policyGate, tokenCallback, enableFlagUseCase, settingsReader)
        }
        12 -> {
            val context = (firstDependency as ContextProvider).get() as Context
            val analyticsSession = (secondDependency as ApiProvider).get() as AnalyticsSession
            val activityConfigStore = (thirdDependency as ScopedProvider).get() as ActivityConfigStore
            // Unlike cases 7 and 9, the WorkerParameters here come from the fourth slot and go in
            // as the last constructor argument.
            val workerParameters = (fourthDependency as ProviderHolder).instance as WorkerParameters
            PostActivityConfigurationWorker(context, analyticsSession, activityConfigStore, workerParameters)
        }
        13 -> {
            val userApi = (secondDependency as UserApiProvider).get() as UserApi2
            val moshi = firstDependency.get() as Moshi
            // Case 13 and the fallback share one shape: API, Moshi, a new UiComponentFactory, a
            // CommentCache, a new DefaultJsonFormatter and an ErrorReporter. They differ only in
            // the API type and the store class built.
            val uiComponentFactory = UiComponentFactory()
            val commentCache = (thirdDependency as TrackingProvider).get() as CommentCache
            val jsonFormatter = DefaultJsonFormatter()
            val errorReporter = (fourthDependency as SingletonProvider).get() as ErrorReporter
            UserRemoteStoreImpl(userApi, moshi, uiComponentFactory, commentCache, jsonFormatter, errorReporter)
        }
        14 -> {
            val profileRemoteStore = (firstDependency as ApiProvider).get() as ProfileRemoteStore
            val responseHandler = com.facebook.e_2(22)
            val subscriptionPair = (secondDependency as RemoteProvider).get() as SubscriptionPair
            val subscriptionStore = (thirdDependency as RemoteProvider).get() as SubscriptionStore
            // Moshi comes through a TypedProvider in the fourth slot here, whereas cases 13, 18,
            // 20 and the fallback read it from the first slot with a plain get().
            val moshi = (fourthDependency as TypedProvider).get() as Moshi
            LorlazaRemoteStore(profileRemoteStore, responseHandler, subscriptionPair, subscriptionStore, moshi)
        }
        15 -> {
            val localStore = firstDependency.get() as SessionBundle
            // This slot must return a LorlazaRemoteStore; case 14 of this class produces one.
            val remoteStore = secondDependency.get() as LorlazaRemoteStore
            val configStore = (thirdDependency as LocalStoreProvider).get() as ConfigStore
            // The encoder is built inline with a fixed argument rather than read from a slot.
            val encoder = C40Encoder(2)
            // The LorlazaPreferences are read from the fourth slot inside the call, after the
            // config store, and become the first argument of createNotificationsRepository.
            createNotificationsRepository(
                (fourthDependency as TypedProvider).get() as LorlazaPreferences,
                configStore,
                localStore,
                remoteStore,
                encoder
            )
        }
        16 -> {
            val dispatcherProvider = firstDependency.get() as CoroutineDispatcherProvider
            val groupDao = (secondDependency as DaoProvider).get() as GroupDao
            val groupListDao = (thirdDependency as DaoProvider).get() as GroupListDao
            val syncStateStore = (fourthDependency as DaoProvider).get() as SyncStateStore
            // Case 17 reads an ItemSyncer from its third slot, and this is the branch of this
            // class that builds one.
            ItemSyncer(dispatcherProvider, groupDao, groupListDao, syncStateStore)
        }
        17 -> {
            val groupRemoteStore = firstDependency.get() as GroupRemoteStoreImpl
            // The four-argument constructor that fixes caseIndex 17 types this slot as
            // TypedProvider, which matches the cast.
            val itemSyncer = (thirdDependency as TypedProvider).get() as ItemSyncer
            val configHolder = secondDependency.get() as ConfigHolder
            val dispatcherProvider = fourthDependency.get() as CoroutineDispatcherProvider
            CommentGroupSyncer(groupRemoteStore, itemSyncer, configHolder, dispatcherProvider)
        }
        18 -> {
            val signUpApi = (secondDependency as ApiProvider).get() as SignUpApi
            val mssuApiMapper = (thirdDependency as RemoteProvider).get() as MssuApiMapper
            val subscriptionRepository = (fourthDependency as ScopedProvider).get() as SubscriptionRepository
            val moshi = firstDependency.get() as Moshi
            val listBannerTypeParser = ListBannerTypeParser()
            // Case 19 reads a MssuRemoteStore through its second slot, and this branch is where
            // this class constructs one.
            MssuRemoteStore(signUpApi, mssuApiMapper, subscriptionRepository, moshi, listBannerTypeParser)
        }
        19 -> {
            // AppVersionProvider and ScreenRouter are built inline with fixed arguments, and the
            // DevicePreferences are read last, from the first slot.
            val appVersionProvider = AppVersionProvider(4)
            val mssuRemoteStore = (secondDependency as TypedProvider).get() as MssuRemoteStore
            val screenRouter = ScreenRouter(23)
            val commentLocalStore = (thirdDependency as CommentBindingProvider).get() as CommentLocalStore
            val configStore = (fourthDependency as LocalStoreProvider).get() as ConfigStore
            val devicePreferences = firstDependency.get() as DevicePreferences
            DeviceSyncUseCase(appVersionProvider, mssuRemoteStore, screenRouter, commentLocalStore, configStore, devicePreferences)
        }
        20 -> {
            val galleryImageApi = (secondDependency as ApiProvider).get() as GalleryImageApi
            val moshi = firstDependency.get() as Moshi
            val contentResolver = (thirdDependency as SystemServiceProvider).get() as ContentResolver
            val contentFileSource = (fourthDependency as LocalStoreProvider).get() as ContentFileSource
            GalleryImageUploadRemoteStore(galleryImageApi, moshi, contentResolver, contentFileSource)
        }
        21 -> {
            val dispatcherProvider = firstDependency.get() as CoroutineDispatcherProvider
            // All three values come from SyncDaoProvider casts, so the second, third and fourth
            // slots must all be of that class.
            val actionRequest = (secondDependency as SyncDaoProvider).get() as ActionRequest
            val tierLevelInfoDao = (thirdDependency as SyncDaoProvider).get() as TierLevelInfoDao
            val shareTarget = (fourthDependency as SyncDaoProvider).get() as ShareTarget
            SuspendDaoBundle(dispatcherProvider, actionRequest, tierLevelInfoDao, shareTarget)
        }
        else -> {
            // Reached for any caseIndex other than 0 to 21, negative values included.
            val commentApi = (secondDependency as ApiProvider).get() as CommentApi
            val moshi = firstDependency.get() as Moshi
            val uiComponentFactory = UiComponentFactory()
            val commentCache = (thirdDependency as TrackingProvider).get() as CommentCache
            val jsonFormatter = DefaultJsonFormatter()
            val errorReporter = (fourthDependency as SingletonProvider).get() as ErrorReporter
            CommentRemoteStoreImpl(commentApi, moshi, uiComponentFactory, commentCache, jsonFormatter, errorReporter)
        }
    }

    /**
     * The leading TypedProvider fills secondDependency, and the DelegatingProvider passed fourth
     * fills firstDependency. Case 19 is a branch that casts its second slot to TypedProvider.
     */
    constructor(
        secondDependency: TypedProvider,
        thirdDependency: Provider2,
        fourthDependency: Provider2,
        firstDependency: DelegatingProvider,
        caseIndex: Int
    ) {
        this.caseIndex = caseIndex
        this.secondDependency = secondDependency
        this.thirdDependency = thirdDependency
        this.fourthDependency = fourthDependency
        this.firstDependency = firstDependency
    }

    /**
     * This is the only constructor whose parameter order matches the slot names. Its fourth slot
     * is typed TypedProvider, which is what cases 14 and 15 cast it to.
     */
    constructor(
        firstDependency: DelegatingProvider,
        secondDependency: DelegatingProvider,
        thirdDependency: DelegatingProvider,
        fourthDependency: TypedProvider,
        caseIndex: Int
    ) {
        this.caseIndex = caseIndex
        this.firstDependency = firstDependency
        this.secondDependency = secondDependency
        this.thirdDependency = thirdDependency
        this.fourthDependency = fourthDependency
    }

    /**
     * Fixes caseIndex to 5, so get() always builds a SyncCoordinator. The second argument fills
     * thirdDependency and the last fills secondDependency.
     */
    constructor(
        firstDependency: DelegatingProvider,
        thirdDependency: ServiceProvider,
        fourthDependency: SystemServiceProvider,
        secondDependency: DelegatingProvider
    ) {
        this.caseIndex = 5
        this.firstDependency = firstDependency
        this.thirdDependency = thirdDependency
        this.fourthDependency = fourthDependency
        this.secondDependency = secondDependency
    }

    /**
     * Fixes caseIndex to 17, so get() always builds a CommentGroupSyncer. The second argument
     * fills thirdDependency and the third fills secondDependency.
     */
    constructor(
        firstDependency: DelegatingProvider,
        thirdDependency: TypedProvider,
        secondDependency: DelegatingProvider,
        fourthDependency: DelegatingProvider
    ) {
        this.caseIndex = 17
        this.firstDependency = firstDependency
        this.thirdDependency = thirdDependency
        this.secondDependency = secondDependency
        this.fourthDependency = fourthDependency
    }

    companion object {
        @JvmStatic
        fun createNotificationsRepository(
            lorlazaNotificationsSubscriptionPreferencesLocalStore: LorlazaPreferences,
            pepperPreferencesLocalStore: ConfigStore,
            localStore: SessionBundle,
            remoteStore: LorlazaRemoteStore,
            lorlazaMessageToLorlazaMessageMapper: C40Encoder
        ): LorlazaRepositoryImpl {
            return LorlazaRepositoryImpl(
                lorlazaNotificationsSubscriptionPreferencesLocalStore,
                pepperPreferencesLocalStore,
                localStore,
                remoteStore,
                lorlazaMessageToLorlazaMessageMapper
            )
        }
    }

}
