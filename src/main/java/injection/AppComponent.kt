/*
 * Holds the app's configuration values and exposes each shared dependency as a Provider whose
 * get() resolves it through serviceLocator by its class, building it with the given lambda.
 * Providers call each other's get() inside their lambdas, so the chain from user store to OkHttp
 * client, Moshi, Retrofit and repositories is resolved on first use, not at construction. These
 * providers feed the application's fields through inject, the WorkManager worker factory, and the
 * dispatching injector that merges every screen group's map. Lazy members read fields declared
 * after them, which works because they are first used after the constructor has finished.
 */
package injection

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.api.ApiCaller
import app.api.DeviceApi
import app.api.DeviceRemoteStoreImpl
import app.device.registration.DeviceRegistration
import app.device.registration.DeviceRepository
import app.deviceinfo.DeviceInfoLocalStore
import app.interceptor.OAuthInterceptor
import app.interceptor.UserAgentInterceptor
import com.pelnono.backroundjobs.worker.PostDeviceWorker
import app.api.MessageApi
import app.api.UserApi2
import app.comments.AuthenticatedUserRepository
import app.comments.AuthenticatedUserStore
import app.remote.AuthenticatedUserRemoteStore
import com.pelnono.network.adapter.VoidJsonAdapter
import com.pelnono.network.retrofit.AsJsonConverterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import app.coroutines.CoroutineDispatcherProvider
import app.network.ApiHostRedirect
import app.pushtoken.TokenCallback
import app.setup.LinkSchemes
import app.storage.Storage
import app.submission2.ThreadBadgeSource
import app.userprofile.ProfileGateway
import background.BackgroundTaskHolder
import base.BaseApplication
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.database.PepperDatabase
import com.pelnono.configstorage.database.PreferencesDatabase
import consent.ConsentManager
import consent.ConsentRepository
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import java.net.CookieManager
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import media.MediaCache
import okhttp3.OkHttpClient
import remote.RemoteLoader
import scheduling.PostDeviceScheduler
import servicelocator.ServiceLocator
import timber.log.Timber

/**
 * The application's component: its single instances (kept in [serviceLocator]), the members
 * injection of the application, and the injectors of the activities and fragments.
 */
class AppComponent(
    val serviceLocator: ServiceLocator,
    val application: Application,
    val baseUrl: String,
    val densityScale: Float,
    val sdkVersion: Int,
    val buildModel: String,
    val deviceId: String?,
    val clientName: String,
    val iterableKey: String,
    val notificationTopic: String,
) {
    /**
     * The class is the key handed to serviceLocator.single, so each scoped provider here uses a
     * distinct class; create is passed along on every get().
     */
    private fun <T : Any> scoped(type: Class<T>, create: () -> T): Provider<T> =
        Provider { serviceLocator.single(type, create) }

    @JvmField
    val coroutineDispatcherProvider: Provider<CoroutineDispatcherProvider> =
        scoped(CoroutineDispatcherProvider::class.java) { CoroutineDispatcherProvider() }

    @JvmField
    val cookieManager: Provider<CookieManager> = scoped(CookieManager::class.java) { CookieManager() }

    /** The signed-in user and its session, read by [okHttpClient] to sign requests. */
    @JvmField
    val authenticatedUserStore: Provider<AuthenticatedUserStore> = scoped(AuthenticatedUserStore::class.java) {
        AuthenticatedUserStore(application.getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE))
    }

    /** The client every request of the app goes through; the API's hosts go to [baseUrl] or its override. */
    @JvmField
    val okHttpClient: Provider<OkHttpClient> = scoped(OkHttpClient::class.java) {
        // OkHttp runs application interceptors in the order added: the user agent first, then
        // OAuth with the stored session, then the host redirect, which sees each request after the
        // other two have run.
        OkHttpClient.Builder()
            .addInterceptor(userAgentInterceptor())
            .addInterceptor(OAuthInterceptor(authenticatedUserStore.get()))
            .addInterceptor(ApiHostRedirect(ApiHostRedirect.apiUrl(baseUrl)))
            .build()
    }

    /** Names the app ([clientName], its version), the device's model and density on every request. */
    private fun userAgentInterceptor(): UserAgentInterceptor {
        // Flags 0 ask for no extra package data; versionName can be null, and orEmpty then sends
        // an empty string.
        val info = application.packageManager.getPackageInfo(application.packageName, 0)
        return UserAgentInterceptor(clientName, info.versionName.orEmpty(), info.versionCode, buildModel, densityScale)
    }

    @JvmField
    val moshi: Provider<Moshi> = scoped(Moshi::class.java) {
        // Moshi consults added adapters and factories in the order added, so VoidJsonAdapter is
        // tried before the reflective Kotlin factory.
        Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build()
    }

    /** The REST API's client, at [baseUrl] (its hosts are sent on by [okHttpClient]'s redirect). */
    @JvmField
    val retrofit: Provider<Retrofit> = scoped(Retrofit::class.java) {
        // Retrofit requires baseUrl to end in a slash and throws otherwise. Converter factories
        // are tried in the order added, so AsJsonConverterFactory gets each type first and Moshi
        // handles the rest.
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient.get())
            .addConverterFactory(AsJsonConverterFactory(moshi.get()))
            .addConverterFactory(MoshiConverterFactory.create(moshi.get()))
            .build()
    }

    @JvmField
    val authenticatedUserRepository: Provider<AuthenticatedUserRepository> = scoped(AuthenticatedUserRepository::class.java) {
        // Its local store is the same AuthenticatedUserStore that the OAuthInterceptor reads, and
        // its remote store uses the shared Retrofit and Moshi.
        AuthenticatedUserRepository(
            coroutineDispatcherProvider.get(),
            AuthenticatedUserRemoteStore(retrofit.get().create(UserApi2::class.java), moshi.get()),
            authenticatedUserStore.get(),
        )
    }

    @JvmField
    val profileGateway: Provider<ProfileGateway> = scoped(ProfileGateway::class.java) {
        // This gateway is what inject assigns to the application's sessionProvider.
        ProfileGateway(authenticatedUserRepository.get(), ApiCaller(retrofit.get().create(MessageApi::class.java)))
    }

    /** Makes the workers that need the component's instances; the others WorkManager makes itself. */
    private val workers: Map<String, (Context, WorkerParameters) -> ListenableWorker> = mapOf(
        PostDeviceWorker::class.java.name to { context, parameters ->
            PostDeviceWorker(
                context, parameters,
                DeviceRepository(DeviceRemoteStoreImpl(retrofit.get().create(DeviceApi::class.java), moshi.get()), DeviceInfoLocalStore(context)),
                DeviceRegistration(coroutineDispatcherProvider.get(), context),
            )
        },
    )

    /**
     * A worker class found in workers is built there, with a new DeviceRepository and
     * DeviceRegistration on the worker's own context; any other name goes to messagesInjector,
     * whose result, null included, is returned.
     */
    val workerFactory: WorkerFactory = object : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
            workers[workerClassName]?.invoke(appContext, workerParameters)
                ?: messagesInjector.createWorker(appContext, workerClassName, workerParameters)
    }

    /**
     * Given the providers themselves rather than their values, so MessagesInjector resolves them
     * when it needs them; being lazy, it reads pepperDatabase and applicationScope, declared
     * below, only on first access.
     */
    private val messagesInjector by lazy {
        MessagesInjector(application, retrofit, pepperDatabase, authenticatedUserRepository, applicationScope, coroutineDispatcherProvider)
    }

    @JvmField
    val pepperDatabase: Provider<PepperDatabase> = scoped(PepperDatabase::class.java) {
        PepperDatabase.build(application)
    }

    @JvmField
    val preferencesDatabase: Provider<PreferencesDatabase> = scoped(PreferencesDatabase::class.java) {
        // Room opens the file only on first access, so this builds the database object without
        // touching disk.
        Room.databaseBuilder(application, PreferencesDatabase::class.java, "pepper_preferences.db").build()
    }

    @JvmField
    val consentRepository: Provider<ConsentRepository> = scoped(ConsentRepository::class.java) {
        ConsentRepository(preferencesDatabase.get().userPrivacyChoicesDao())
    }

    @JvmField
    val postDeviceScheduler: Provider<PostDeviceScheduler> =
        scoped(PostDeviceScheduler::class.java) { PostDeviceScheduler(application) }

    /**
     * SupervisorJob keeps one failing child from cancelling the scope or its other children; with
     * no dispatcher in the context, coroutines launched here run on Dispatchers.Default.
     */
    @JvmField
    val applicationScope: Provider<CoroutineScope> =
        scoped(CoroutineScope::class.java) { CoroutineScope(SupervisorJob()) }

    /**
     * Built on first use, when each group's function runs once. The maps are joined with plus, so
     * if two groups registered the same class, the later one in this list would win; the
     * string-keyed map is empty.
     */
    val androidInjector: DispatchingAndroidInjector<Any> by lazy {
        DispatchingAndroidInjector_Factory.newInstance(
            mapOf<Class<*>, Provider<AndroidInjector.Factory<*>>>() + searchInjectors(this) + messagesInjector.injectors() + accountInjectors(this) + detailInjectors(this) + listsInjectors(this) + settingsInjectors(this) + userActivityInjectors(this) + smallScreenInjectors(this) + startInjectors(this) + postingInjectors(this),
            mapOf<String, Provider<AndroidInjector.Factory<*>>>(),
        )
    }

    /** Injects the application's fields, as its members injector would. */
    fun inject(application: BaseApplication) {
        // The cast throws ClassCastException for any BaseApplication that is not a
        // PepperApplication.
        val app = application as PepperApplication
        // this.application names the component's property, because the parameter shadows it.
        app.iterableNotificationHandler = LinkSchemes(Storage(this.application))
        app.tokenCallback = TokenCallback(postDeviceScheduler.get())
        // The image loader's client is the same OkHttpClient as the API's, with its interceptors.
        app.imageLoaderHttpClient = okHttpClient.get()
        app.consentManager = ConsentManager()
        app.remoteLoader = RemoteLoader()
        app.threadBadgeSource = ThreadBadgeSource()
        app.mediaCache = MediaCache()
        app.sessionProvider = profileGateway.get()
        app.cookieManager = cookieManager.get()
        // From here on the fields get the component's scoped instances, except the task holder,
        // log tree and the objects constructed above.
        app.coroutineDispatcherProvider = coroutineDispatcherProvider.get()
        app.pepperDatabase = pepperDatabase.get()
        app.postDeviceScheduler = postDeviceScheduler.get()
        app.preferencesDatabase = preferencesDatabase.get()
        app.backgroundTaskHolder = BackgroundTaskHolder()
        app.timberTree = Timber.DebugTree()
        // The application gets the supervisor scope defined above.
        app.coroutineScope = applicationScope.get()
    }
}
