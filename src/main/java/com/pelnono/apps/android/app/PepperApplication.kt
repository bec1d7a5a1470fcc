/*
 * Sets up the application process: it builds the dependency graph, receives injected services, and
 * then starts global libraries and background work in onCreate. The graph comes from
 * createAppComponent, whose values (device id, base URL, screen density, keys) go into
 * AppComponent. In onCreate the injected databases are published as static instances, crash
 * reporting, logging and remote config are started, periodic device registration is scheduled, and
 * slow startup tasks are launched on the injected coroutine scope. The class also registers itself
 * for activity lifecycle callbacks to drive the attribution SDK, and serves as Coil's image loader
 * factory.
 */
package com.pelnono.apps.android.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import background.BackgroundTaskHolder
import base.BaseApplication
import app.pushtoken.TokenCallback
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.VideoFrameDecoder
import coil.memory.MemoryCache
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelnono.backroundjobs.worker.PostDeviceWorker
import com.pelnono.configstorage.database.PreferencesDatabase
import com.pelnono.database.PepperDatabase
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel
import deeplink.DeeplinkListener
import app.coroutines.CoroutineDispatcherProvider
import helpers.initializeIterable
import injection.AppComponent
import java.net.CookieHandler
import java.net.CookieManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import logging.LogCategory
import media.MediaCache
import okhttp3.OkHttpClient
import preferences.AppVersionPrefs
import app.notification.NotificationPreferences
import remote.RemoteLoader
import app.submission2.ThreadBadgeSource
import scheduling.PostDeviceScheduler
import servicelocator.ServiceLocator
import setup.AttributionListener
import app.setup.LinkSchemes
import app.reporting.CrashReporter
import startup.createNotificationChannels
import startup.SETTINGS_VERSION_CODE
import startup.migrateSettings
import startup.startupTask
import startup.updateShortcuts
import timber.log.Timber
import consent.ConsentManager
import app.userprofile.ProfileGateway
import app.deviceid.DeviceIdProvider as PepperUtils
import app.errors.logNonNetworkError
import app.activity.ActivityWorkflow

/**
 * One object plays three roles: the process Application, the listener for every activity's
 * lifecycle, and the factory Coil asks for its ImageLoader.
 */
open class PepperApplication : BaseApplication(), Application.ActivityLifecycleCallbacks, ImageLoaderFactory {

    /**
     * These lateinit fields are read in onCreate only after super.onCreate(); reading any of them
     * before injection throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var iterableNotificationHandler: LinkSchemes
    @Inject lateinit var tokenCallback: TokenCallback
    @Inject lateinit var imageLoaderHttpClient: OkHttpClient
    @Inject lateinit var consentManager: ConsentManager
    @Inject lateinit var remoteLoader: RemoteLoader
    @Inject lateinit var threadBadgeSource: ThreadBadgeSource
    @Inject lateinit var mediaCache: MediaCache
    @Inject lateinit var sessionProvider: ProfileGateway
    @Inject lateinit var cookieManager: CookieManager
    @Inject lateinit var coroutineDispatcherProvider: CoroutineDispatcherProvider
    @Inject lateinit var pepperDatabase: PepperDatabase
    @Inject lateinit var postDeviceScheduler: PostDeviceScheduler
    @Inject lateinit var preferencesDatabase: PreferencesDatabase
    @Inject lateinit var appStateStore: ActivityWorkflow
    @Inject lateinit var backgroundTaskHolder: BackgroundTaskHolder
    @Inject lateinit var timberTree: Timber.Tree
    @Inject lateinit var coroutineScope: CoroutineScope

    @Override
    final override fun newImageLoader(): ImageLoader {
        // Image requests share the injected OkHttpClient, so its interceptors and cache settings
        // apply to images as well.
        return ImageLoader.Builder(applicationContext)
            .memoryCache { MemoryCache.Builder(this).build() }
            .okHttpClient(imageLoaderHttpClient)
            .components {
                // From API 28 the platform ImageDecoder path handles animated images; older
                // devices fall back to GifDecoder, and video frames are decoded on every version.
                if (Build.VERSION.SDK_INT >= 28) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
                add(VideoFrameDecoder.Factory())
            }
            .build()
    }

    @Override
    final override fun onCreate() {
        Logger.d(LogCategory.LEGACY_JAVA, TAG, "onCreate() $this")

        super.onCreate()

        // Published right after super.onCreate() so code without injection can reach the databases
        // through the companion object.
        pepperDatabaseInstance = pepperDatabase
        preferencesDatabaseInstance = preferencesDatabase

        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The previous default handler is passed into CrashReporter, so existing crash handling
        // stays in the chain.
        Thread.setDefaultUncaughtExceptionHandler(CrashReporter(defaultHandler, this))

        Timber.plant(timberTree)

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The in-app defaults come from a numeric XML resource id, and they apply until fetched
        // values are activated.
        remoteConfig.setDefaultsAsync(2132082706)
        // The completion result is ignored; activated values only affect later reads of remote
        // config.
        remoteConfig.fetchAndActivate().addOnCompleteListener { }

        coroutineScope.launch(coroutineDispatcherProvider.dispatcher) {
            // Runs the startup task off the calling thread on the provided dispatcher, so onCreate
            // does not wait for it.
            startupTask(this@PepperApplication)
        }

        // Schedule the periodic device registration.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // Repeats every 7 days, and each run waits for a connected network.
        val postDeviceRequest = PeriodicWorkRequest.Builder(PostDeviceWorker::class.java, 7L, TimeUnit.DAYS)
            .addTag("PostDeviceJobTag")
            .setConstraints(constraints)
            .build()
        // KEEP leaves an already scheduled request untouched, so a fresh app launch does not reset
        // the 7-day period.
        postDeviceScheduler.workManager.enqueueUniquePeriodicWork(
            "PostDeviceWorkName",
            ExistingPeriodicWorkPolicy.KEEP,
            postDeviceRequest
        )

         // Initialize Usercentrics.
        val options = UsercentricsOptions(
            "YOUR_USERCENTRICS_SETTINGS_ID",
            "",
            "latest",
            10000L,
            UsercentricsLoggerLevel.NONE,
            "",
            false,
            null,
            10000L
        )
        // Usercentrics starts with the positional options built above, with its logger level set
        // to NONE.
        Usercentrics.initialize(applicationContext, options)

        val compatContext = baseContext
        val prefs = NotificationPreferences(compatContext)
        val defaultNightMode = NotificationPreferences.defaultNightMode
        // When the key is absent the stored default is used; the value is kept as a string, so
        // toInt throws NumberFormatException if it is not numeric.
        AppCompatDelegate.setDefaultNightMode(prefs.prefs
            .getString("application_default_night_mode", defaultNightMode)!!
            .toInt())
        val appVersionPrefs = AppVersionPrefs(compatContext)

        initializeIterable(iterableNotificationHandler) { this@PepperApplication }

        // The default of 0 means a missing version code also triggers migration whenever
        // SETTINGS_VERSION_CODE is above 0.
        if (appVersionPrefs.prefs
                .getInt("application_version_code", 0) < SETTINGS_VERSION_CODE
        ) {
            coroutineScope.launch(coroutineDispatcherProvider.dispatcher) {
                // Migration runs asynchronously, so code running right after onCreate may still
                // see settings that have not been migrated.
                migrateSettings(compatContext, this@PepperApplication, appVersionPrefs)
            }
        }

        // Create notification channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            coroutineScope.launch(coroutineDispatcherProvider.dispatcher) {
                createNotificationChannels(this@PepperApplication)
            }
        }

        // Registering this object routes every activity's lifecycle into the callbacks below.
        this.registerActivityLifecycleCallbacks(this)

        // App shortcuts need API 25 (N_MR1).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            coroutineScope.launch(coroutineDispatcherProvider.dispatcher) {
                updateShortcuts(this@PepperApplication, compatContext)
            }
        }

        // Adjust SDK initialization.
        val adjustEnvironment = "production"
        val adjustAppToken = getString(R.string.adjust_app_token)
        val adjustConfig = AdjustConfig(this, adjustAppToken, adjustEnvironment)
        adjustConfig.setLogLevel(LogLevel.SUPRESS)
        adjustConfig.setOnAttributionChangedListener(AttributionListener(this))
        adjustConfig.setOnDeeplinkResponseListener(DeeplinkListener(compatContext))
        // The SDK is switched off before it is initialized with this config, with its logging
        // suppressed.
        Adjust.setEnabled(false)
        Adjust.onCreate(adjustConfig)
        // Sets the JVM-wide cookie handler, so HttpURLConnection-based code shares the injected
        // cookie manager.
        CookieHandler.setDefault(cookieManager)
    }


    @Override
    final override fun createAppComponent(): AppComponent {
        // Any failure reading the device id is logged, and the graph is built with a null id
        // instead of aborting startup.
        val deviceId: String? = try {
                                    PepperUtils.getDeviceId(contentResolver)
                                } catch (e: Exception) {
                                    logNonNetworkError(e)
                                    null
                                }
        val baseUrl = getString(R.string.base_url_debug)
        val densityScale = resources.displayMetrics.density
        val sdkVersion = Build.VERSION.SDK_INT
        val buildModel = Build.MODEL
        // These three strings come from numeric resource ids rather than named R references.
        val clientName = getString(2131886487)
        val iterableKey = getString(2131886489)
        val notificationTopic = getString(2131887592)

        // The argument order must match the AppComponent constructor, and a new ServiceLocator is
        // created for each call.
        return AppComponent(
            ServiceLocator(),
            this,
            baseUrl,
            densityScale,
            sdkVersion,
            buildModel,
            deviceId,
            clientName,
            iterableKey,
            notificationTopic
        )
    }

    @Override
    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.d(LogCategory.LOG_ACTIVITIES_LIFECYCLE, TAG, "onActivityCreated() $activity")
    }

    @Override
    final override fun onActivityDestroyed(activity: Activity) {
        Logger.d(LogCategory.LOG_ACTIVITIES_LIFECYCLE, TAG, "onActivityDestroyed() $activity")
    }

    @Override
    final override fun onActivityPaused(activity: Activity) {
        Logger.d(LogCategory.LOG_ACTIVITIES_LIFECYCLE, TAG, "onActivityPaused() $activity")
        // Each activity pause or resume is passed to the attribution SDK, which is what drives its
        // session tracking.
        Adjust.onPause()
    }

    @Override
    final override fun onActivityResumed(activity: Activity) {
        Logger.d(LogCategory.LOG_ACTIVITIES_LIFECYCLE, TAG, "onActivityResumed() $activity")
        Adjust.onResume()
    }

    @Override
    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Logger.d(LogCategory.LOG_ACTIVITIES_LIFECYCLE, TAG, "onActivitySaveInstanceState() $activity")
    }

    @Override
    final override fun onActivityStarted(activity: Activity) {
        Logger.d(LogCategory.LOG_ACTIVITIES_LIFECYCLE, TAG, "onActivityStarted() $activity")
    }

    @Override
    final override fun onActivityStopped(activity: Activity) {
        Logger.d(LogCategory.LOG_ACTIVITIES_LIFECYCLE, TAG, "onActivityStopped() $activity")
    }

    @Override
    final override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after the base context is attached, because MultiDex needs a usable context to load
        // its secondary dex files.
        MultiDex.install(this)
    }

    companion object {
        private const val TAG = "PepperApplication"

        @JvmField
        val appStartTimeMillis = System.currentTimeMillis()

        /**
         * These are assigned in onCreate; reading either one earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var pepperDatabaseInstance: PepperDatabase

        lateinit var preferencesDatabaseInstance: PreferencesDatabase
    }
}
