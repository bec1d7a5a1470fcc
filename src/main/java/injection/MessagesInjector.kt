/*
 * Wires the Firebase messaging service, the notification and reminder broadcast receivers, and the
 * conversation and message screens and their fragments. It also makes the background workers that
 * those receivers schedule. Every dependency comes from private getters that build new objects on
 * each read, using the Retrofit, database, user repository, scope and dispatcher providers, so
 * nothing is kept between injections or workers. injectors() maps each handled class to a factory
 * whose injector calls inject(), and inject() sets fields according to the target's runtime type.
 * createWorker() picks a worker by the class name it is given; both report an unknown target by
 * returning false or null.
 */
package injection

import analytics.AnalyticsDispatcher
import android.app.Application
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.activity.MarkFeedAsReadUseCaseImpl
import app.api.ActivityApi
import app.api.ActivityApiClient
import app.api.AnalyticsEventApi
import app.api.MessageApi
import app.api.UserApi
import app.api.ApiCaller
import app.comments.AuthenticatedUserRepository
import app.coroutines.CoroutineDispatcherProvider
import app.lorlaza.AppPreferences
import app.notification.usecase.CancelAndroidNotificationUseCaseImpl
import app.notification.usecase.DeleteTemplateNotificationStackUseCaseImpl
import app.notification.usecase.DeleteTemplateNotificationUseCaseImpl
import app.notify.NotificationPoster
import app.readstate.MarkUserActivityAsReadUseCaseImpl
import app.share.ShareThreadOcularContextScheduler
import app.storage.TransactionRunner
import app.threadactions.PostShareThreadUseCase
import app.threadactions.SendPressedNotificationOcularEventUseCaseImpl
import app.threaddetail.callbacks.ChooseMessageRecipientFragment
import app.threaddetail.callbacks.ConversationFragment
import app.threaddetail.callbacks.TrackingInfoFragment
import app.threaddetail.callbacks.PostMessageFragment
import auth.IsUserAuthenticatedUseCaseImpl
import com.pelnono.apps.android.app.activity.AndroidNotificationDispatchActivity
import com.pelnono.apps.android.app.service.PepperFirebaseMessagingService
import app.api.DeviceApi
import app.api.DeviceRemoteStoreImpl
import app.device.registration.DeviceRepository
import app.deviceinfo.DeviceInfoLocalStore
import app.pushtoken.TokenCallback
import app.pushtoken.TokenRegistrar
import app.setup.LinkSchemes
import app.storage.Storage
import com.pelnono.network.adapter.VoidJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import scheduling.PostDeviceScheduler
import com.pelnono.apps.android.app.activity.ConversationActivity
import com.pelnono.apps.android.app.activity.PostMessageActivity
import com.pelnono.apps.android.backgroundjob.worker.PostActivityConfigurationWorker
import com.pelnono.apps.android.backgroundjob.worker.PostUserAccountSettingsWorker
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationBroadcastReceiver
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationCanceledBroadcastReceiver
import com.pelnono.apps.android.content.broadcastreceiver.DeviceBootBroadcastReceiver
import com.pelnono.apps.android.content.broadcastreceiver.QuickReplyBroadcastReceiver
import com.pelnono.apps.android.content.broadcastreceiver.ShareThreadBroadcastReceiver
import com.pelnono.apps.android.reminder.ReminderAlarmBroadcastReceiver
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker
import com.pelnono.backroundjobs.worker.DeleteTemplateNotificationStackWorker
import com.pelnono.backroundjobs.worker.DeleteTemplateNotificationWorker
import com.pelnono.backroundjobs.worker.MarkFeedAsReadWorker
import com.pelnono.backroundjobs.worker.MarkUserActivityAsReadWorker
import com.pelnono.backroundjobs.worker.PostShareThreadWorker
import com.pelnono.backroundjobs.worker.SendPressedNotificationOcularEventWorker
import com.pelnono.database.PepperDatabase
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import datasource.Database
import app.destination.NotificationDispatcher
import app.destination.NotificationImageLoader
import app.destination.NotificationStyler
import app.lorlaza.RequestCodeGenerator
import app.userprofile.ProfileGateway
import helpers.LocaleUtils
import okhttp3.OkHttpClient
import dispatch.LifecycleBase
import dispatch.SessionHelper
import alerts.KeywordAlertReadMarker
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import viewmodel.InsetsHelper
import manager.NotificationManager
import notification.MarkUserActivityAsReadScheduler
import notification.NotificationWorkScheduler
import retrofit2.Retrofit
import scheduling.DeleteNotificationStackScheduler
import useractivity.PostUserActivityConfigurationUseCaseImpl
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import reminder.ReminderPermissionsChecker
import reminderdata.ReminderRepository
import usecase.ReminderIntegrationUseCase

/**
 * The members injection of the messaging service, the notification receivers, the notification dispatch screen and the making of the workers that
 * notifications, read state, reports and the activity configuration queue, from the component's
 * instances: the API client, the database and the signed-in user's repository.
 */
class MessagesInjector(
    private val application: Application,
    private val retrofit: Provider<Retrofit>,
    private val pepperDatabase: Provider<PepperDatabase>,
    private val authenticatedUserRepository: Provider<AuthenticatedUserRepository>,
    private val coroutineScope: Provider<CoroutineScope>,
    private val dispatchers: Provider<CoroutineDispatcherProvider>,
) {
    /**
     * Recomputed on each read. WorkManager.getInstance returns the process-wide instance for the
     * application, so every scheduler below runs on the same WorkManager.
     */
    private val workManager: WorkManager get() = WorkManager.getInstance(application)
    /**
     * Each read creates a new Retrofit service proxy and wraps it, so a worker or receiver that
     * reads this twice gets two separate clients.
     */
    private val activityApiClient get() = ActivityApiClient(ApiCaller(retrofit.get().create(ActivityApi::class.java)))
    private val analyticsApi get() = ApiCaller(retrofit.get().create(AnalyticsEventApi::class.java))
    /**
     * notifications and payloads wrap two different DAOs of the same database and are rebuilt on
     * each read, so each delete or cancel worker below gets its own pair.
     */
    private val notifications get() = Database(pepperDatabase.get().androidTemplateNotificationDao())
    private val payloads get() = NotificationManager(pepperDatabase.get().notificationPayloadDao())
    /**
     * This repository takes the whole database rather than one DAO. Both reminder receivers read
     * it once per injection, so they never share an instance.
     */
    private val reminders get() = ReminderRepository(application, pepperDatabase.get())
    /**
     * Builds a new gateway on every read. QuickReplyBroadcastReceiver gets one directly and a
     * second one inside notificationDispatcher.
     */
    private val profileGateway get() = ProfileGateway(authenticatedUserRepository.get(), ApiCaller(retrofit.get().create(MessageApi::class.java)))

    /** The dispatcher that shows the stored template notifications. */
    val notificationDispatcher: NotificationDispatcher get() = NotificationDispatcher(
        RequestCodeGenerator(application),
        pepperDatabase.get().androidTemplateNotificationDao(),
        pepperDatabase.get().destinationDao(),
        AnalyticsDispatcher(),
        LocaleUtils,
        NotificationStyler(NotificationImageLoader(OkHttpClient())),
        profileGateway,
        NotificationPoster(application),
    )

    /** Makes the worker [className]; null when it is none of this part's workers. */
    fun createWorker(context: Context, className: String, parameters: WorkerParameters): ListenableWorker? = when (className) {
        // Matches on Class.name, the fully qualified binary class name, compared as a plain
        // string. Each branch builds its worker and that worker's use case from scratch.
        MarkFeedAsReadWorker::class.java.name -> MarkFeedAsReadWorker(context, parameters, MarkFeedAsReadUseCaseImpl(activityApiClient))
        MarkUserActivityAsReadWorker::class.java.name ->
            MarkUserActivityAsReadWorker(context, parameters, MarkUserActivityAsReadUseCaseImpl(activityApiClient))
        DeleteTemplateNotificationWorker::class.java.name ->
            DeleteTemplateNotificationWorker(context, parameters, DeleteTemplateNotificationUseCaseImpl(notifications, payloads))
        DeleteTemplateNotificationStackWorker::class.java.name ->
            DeleteTemplateNotificationStackWorker(context, parameters, DeleteTemplateNotificationStackUseCaseImpl(notifications, payloads))
        // The poster that the transaction runner wraps is built with the worker's context, not the
        // application.
        CancelAndroidNotificationWorker::class.java.name -> CancelAndroidNotificationWorker(
            context, parameters, CancelAndroidNotificationUseCaseImpl(notifications, payloads, TransactionRunner(NotificationPoster(context)))
        )
        // This worker takes the payload DAO directly instead of the payloads wrapper that the
        // delete workers use, and shares analyticsApi's kind of client with the share worker.
        SendPressedNotificationOcularEventWorker::class.java.name -> SendPressedNotificationOcularEventWorker(
            context, parameters, SendPressedNotificationOcularEventUseCaseImpl(pepperDatabase.get().notificationPayloadDao(), analyticsApi)
        )
        PostShareThreadWorker::class.java.name -> PostShareThreadWorker(context, parameters, PostShareThreadUseCase(analyticsApi))
        // Unlike the other workers, this one takes parameters last, after the authentication check
        // and the configuration use case, so the argument order must follow its constructor.
        PostActivityConfigurationWorker::class.java.name -> PostActivityConfigurationWorker(
            context,
            IsUserAuthenticatedUseCaseImpl(authenticatedUserRepository.get()),
            PostUserActivityConfigurationUseCaseImpl(activityApiClient),
            parameters,
        )
        // Needs only the authentication check and gets no API client here.
        PostUserAccountSettingsWorker::class.java.name ->
            PostUserAccountSettingsWorker(context, parameters, IsUserAuthenticatedUseCaseImpl(authenticatedUserRepository.get()))
        else -> null
    }

    /** The component's injectors of this part's receivers. */
    fun injectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> =
        listOf(
            AndroidTemplateNotificationBroadcastReceiver::class.java, AndroidTemplateNotificationCanceledBroadcastReceiver::class.java,
            ShareThreadBroadcastReceiver::class.java, QuickReplyBroadcastReceiver::class.java, PepperFirebaseMessagingService::class.java,
            ReminderAlarmBroadcastReceiver::class.java, DeviceBootBroadcastReceiver::class.java,
            ConversationActivity::class.java, PostMessageActivity::class.java, AndroidNotificationDispatchActivity::class.java, PostMessageFragment::class.java,
            ChooseMessageRecipientFragment::class.java, TrackingInfoFragment::class.java,
        )
            .associateWith { Provider { AndroidInjector.Factory<Any> { AndroidInjector { inject(it) } } } }

    /** Injects [target]; false when it is none of this part's receivers. */
    fun inject(target: Any): Boolean {
        // Branches are tried in order and the first matching is check wins, so a subclass of a
        // listed type must come before its parent's branch.
        when (target) {
            is AndroidTemplateNotificationBroadcastReceiver -> {
                // Both template notification receivers get new scheduler objects on every
                // injection, all running on the same WorkManager.
                target.deleteTemplateNotificationScheduler = NotificationWorkScheduler(workManager)
                target.deleteTemplateNotificationStackScheduler = DeleteNotificationStackScheduler(workManager)
                target.markUserActivityAsReadScheduler = MarkUserActivityAsReadScheduler(workManager)
                target.markPostFeedAsReadUseCase = MarkFeedAsReadUseCaseImpl(activityApiClient)
            }
            is AndroidTemplateNotificationCanceledBroadcastReceiver -> {
                target.deleteTemplateNotificationScheduler = NotificationWorkScheduler(workManager)
                target.deleteTemplateNotificationStackScheduler = DeleteNotificationStackScheduler(workManager)
            }
            is ShareThreadBroadcastReceiver -> target.shareThreadOcularContextScheduler = ShareThreadOcularContextScheduler(workManager)
            is PepperFirebaseMessagingService -> {
                // Moshi consults adapters in the order they were added, so VoidJsonAdapter is
                // tried before the reflective Kotlin factory. This Moshi instance is built again
                // on every injection of the service.
                val moshi = Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build()
                val devices = DeviceRemoteStoreImpl(retrofit.get().create(DeviceApi::class.java), moshi)
                // Reading notificationDispatcher builds a new dispatcher each time, with its own
                // OkHttpClient.
                target.notificationDismisser = notificationDispatcher
                // The notification, destination and payload DAOs are handed over directly, each
                // from its own read of the same database provider.
                target.notificationRepository = pepperDatabase.get().androidTemplateNotificationDao()
                target.destinationRepository = pepperDatabase.get().destinationDao()
                target.pushMessageStore = pepperDatabase.get().notificationPayloadDao()
                // The token registrar talks to DeviceApi through the store built above, while the
                // resetter schedules through the application; the two share no object here.
                target.pushTokenRegistrar = TokenRegistrar(DeviceRepository(devices, DeviceInfoLocalStore(application)))
                target.pushTokenResetter = TokenCallback(PostDeviceScheduler(application))
                target.iterableHelper = LinkSchemes(Storage(application))
            }
            is QuickReplyBroadcastReceiver -> {
                // profileGateway and notificationDispatcher are separate reads, so the event
                // logger and the dispatcher's internal gateway are different objects.
                target.eventLogger = profileGateway
                target.templateNotificationHelper = notificationDispatcher
                target.conversationStore = pepperDatabase.get().androidTemplateNotificationDao()
                // The dispatcher provider and the coroutine scope come straight from the
                // component's providers, as they do for both reminder receivers.
                target.coroutineDispatcherProvider = dispatchers.get()
                target.coroutineScope = coroutineScope.get()
            }
            is ReminderAlarmBroadcastReceiver -> {
                // reminders builds a new repository here, and the boot receiver below wraps its
                // own separate one in its use case.
                target.reminderRepository = reminders
                target.preferences = AppPreferences(application, dispatchers.get())
                target.dispatcherProvider = dispatchers.get()
                target.coroutineScope = coroutineScope.get()
            }
            is DeviceBootBroadcastReceiver -> {
                target.reminderPermissionsChecker = ReminderPermissionsChecker(application, false)
                target.scheduleAllStoredRemindersUseCase = ReminderIntegrationUseCase(reminders)
                target.coroutineDispatcherProvider = dispatchers.get()
                target.coroutineScope = coroutineScope.get()
            }
            is ConversationActivity -> {
                // Gets a new AnalyticsDispatcher on each injection, just as the notification
                // dispatcher does.
                target.analyticsTracker = AnalyticsDispatcher()
                // The injector of the conversation it hosts.
                target.conversationHost = DispatchingAndroidInjector_Factory.newInstance(
                    mapOf(ConversationFragment::class.java to Provider<AndroidInjector.Factory<*>> {
                        // ConversationFragment is the only class this host injector knows.
                        // Dagger's DispatchingAndroidInjector throws when asked to inject a class
                        // that is missing from its maps, and the empty second map adds no
                        // string-keyed entries.
                        AndroidInjector.Factory<ConversationFragment> { AndroidInjector { it.messageApi = retrofit.get().create(MessageApi::class.java) } }
                    }),
                    emptyMap(),
                )
            }
            is PostMessageActivity -> Unit
            is AndroidNotificationDispatchActivity -> {
                // The androidx viewModelFactory builder registers one initializer keyed by the
                // type it returns, so this factory can only create LifecycleBase. InsetsHelper
                // then wraps it for the field.
                target.viewModelFactory = InsetsHelper(viewModelFactory { initializer { LifecycleBase(authenticatedUserRepository.get()) } })
                target.sessionHelper = SessionHelper()
                // Two separate NotificationWorkScheduler objects fill two fields, and both
                // schedule through the same WorkManager.
                target.notificationDismisser = NotificationWorkScheduler(workManager)
                target.notificationTimestampStore = NotificationWorkScheduler(workManager)
                target.stackWithStore = DeleteNotificationStackScheduler(workManager)
                target.activityReadMarker = MarkUserActivityAsReadScheduler(workManager)
                target.draraLixReadMarker = KeywordAlertReadMarker(workManager)
            }
            is PostMessageFragment -> target.messageApi = retrofit.get().create(MessageApi::class.java)
            is TrackingInfoFragment -> target.messageApi = retrofit.get().create(MessageApi::class.java)
            is ChooseMessageRecipientFragment -> target.userApi = retrofit.get().create(UserApi::class.java)
            else -> return false
        }
        // Every matched branch reaches this line, including PostMessageActivity's empty one.
        return true
    }
}
