/*
 * Acts as a pass-through screen for taps on notifications: it reads the tapped intent's extras,
 * schedules removal of the notification and its stack, reports when it was pressed, starts the
 * destination activities, marks linked items as read, and then finishes. The view model's state
 * drives the first pass. An authenticated session handles the launch intent at once, an
 * unauthenticated one goes through login first, and an expired session launches the result
 * contract, whose non-OK result closes the screen. onNewIntent repeats the same handling for a
 * further tap while the activity is alive.
 */
package com.pelnono.apps.android.app.activity

import scheduling.DeleteNotificationStackScheduler as ObjectAdapter
import alerts.KeywordAlertReadMarker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import dispatch.SessionHelper
import compat.read
import dispatch.LifecycleBase
import javax.inject.Inject
import androidx.appcompat.app.AppCompatActivity
import logging.Logger
import logging.LogCategory
import app.destination.DestinationIntentFactory
import notification.MarkUserActivityAsReadScheduler as ActivityReadMarker
import notification.NotificationWorkScheduler
import app.ui.compose3.ResultContract
import dagger.android.AndroidInjection.inject as injectActivity
import dispatch.AuthenticationStatus
import dispatch.UserNameSessionReauthOrigin
import com.pelnono.apps.android.R
import app.errors.logNonNetworkError
import viewmodel.InsetsHelper

class AndroidNotificationDispatchActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: InsetsHelper

    @Inject
    lateinit var sessionHelper: SessionHelper

    /**
     * notificationDismisser and notificationTimestampStore share one type but are injected
     * separately; the first only schedules template deletion, while the second only schedules
     * pressed-notification reports.
     */
    @Inject
    lateinit var notificationDismisser: NotificationWorkScheduler

    @Inject
    lateinit var notificationTimestampStore: NotificationWorkScheduler

    @Inject
    lateinit var stackWithStore: ObjectAdapter

    @Inject
    lateinit var activityReadMarker: ActivityReadMarker

    @Inject
    lateinit var draraLixReadMarker: KeywordAlertReadMarker

    /**
     * Registered in onCreate, because AndroidX requires result launchers to be registered before
     * the activity reaches STARTED.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before any restored
        // state or observer can use them.
        injectActivity(this)
        super.onCreate(savedInstanceState)
        // Any non-OK result from the contract closes the screen; an OK result leaves it open for
        // the observed state to carry on.
        activityResultLauncher = registerForActivityResult(ResultContract(8)) { res ->
            if (res.resultCode != Activity.RESULT_OK) {
                finish()
            }
        }
        setContentView(R.layout.activity_notification_dispatch)
        val viewModel =
            ViewModelProvider(viewModelStore, viewModelFactory, defaultViewModelCreationExtras)[LifecycleBase::class]
        // Initialized handles the activity's current launch intent, and SessionExpired asks for
        // reauthentication through the registered launcher.
        viewModel.liveState.observeState(this) { state ->
            when (state) {
                is LifecycleBase.State.Initialized -> state.handleIntent()
                is LifecycleBase.State.SessionExpired -> {
                    activityResultLauncher.launch(Unit)
                }
            }
        }
        // The observer is attached first, so the state this call produces reaches the when-block
        // above.
        viewModel.initialize()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.log(
            LogCategory.LEGACY_JAVA,
            TAG,
            "onNewIntent() intent = $intent",
            null
        )
        // A later tap is handled directly, without the authentication check in onCreate, and the
        // activity then closes.
        intent.handleIntent()
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * `intent` here is the activity's launch intent, not a property of the state.
     */
    private fun LifecycleBase.State.Initialized.handleIntent() {
        if (authenticationStatus == AuthenticationStatus.AUTHENTICATED) {
            intent.handleIntent()
            if (!isFinishing) {
                finish()
            }
        } else {
            // The login callback always finishes the activity; the notification is only handled if
            // login returns RESULT_OK.
            sessionHelper.startLoginActivity(
                activity = this@AndroidNotificationDispatchActivity,
                origin = UserNameSessionReauthOrigin.Notification
            ) { res ->
                if (res.resultCode == Activity.RESULT_OK) {
                    intent.handleIntent()
                }
                finish()
            }
        }
    }

    /**
     * This only finishes the activity on a null intent, missing extras or missing keys. On the
     * handled path, and when an exception is caught, finishing is left to the caller.
     */
    fun Intent?.handleIntent() {
        if (this == null) {
            finish()
            return
        }
        Logger.log(
            LogCategory.LEGACY_JAVA,
            TAG,
            "handleIntent() intent = $this",
            null
        )
        val bundle: Bundle? = extras
        if (bundle == null) {
            finish()
            return
        }
        // Both the id key and the stack key must be present, even if their values are empty;
        // otherwise nothing is done.
        if (bundle.containsKey("com.tippingcanoe.pepperpl.extra:notification_id")
            && bundle.containsKey("com.tippingcanoe.pepperpl.extra:notification_stack_with")
        ) {
            try {
                var destinationIntents: Array<Intent>? = bundle.read<Intent>(
                    "com.tippingcanoe.pepperpl.extra:notification_destination_intent"
                )?.toTypedArray()
                // The test is true when the extra is missing (null) and when it holds no intents.
                // Either way, a default destination with CLEAR_TOP is used, so one intent always
                // follows.
                if (destinationIntents?.isEmpty() != false) {
                    logNonNetworkError(Exception("empty intents in a notification"))
                    destinationIntents = arrayOf(
                        DestinationIntentFactory.createIntent(this@AndroidNotificationDispatchActivity)
                            .apply {
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            }
                    )
                }

                val notificationId =
                    bundle.getString("com.tippingcanoe.pepperpl.extra:notification_id")
                Logger.log(
                    LogCategory.LEGACY_JAVA,
                    TAG,
                    "onReceive() notificationId = $notificationId",
                    null
                )
                // TextUtils.isEmpty covers both null and "", so the deletion and the report only
                // run for a non-empty id.
                if (!TextUtils.isEmpty(notificationId)) {
                    notificationDismisser.scheduleDeleteTemplateNotification(notificationId!!)
                    notificationTimestampStore.schedulePressedNotificationReport(
                        System.currentTimeMillis(),
                        notificationId
                    )
                }

                val stackWith =
                    bundle.getString("com.tippingcanoe.pepperpl.extra:notification_stack_with")
                Logger.log(
                    LogCategory.LEGACY_JAVA,
                    TAG,
                    "onReceive() stackWith = $stackWith",
                    null
                )
                // Same rule for the stack key: a non-empty value schedules deletion of the whole
                // stack and also reports the press under that key.
                if (!TextUtils.isEmpty(stackWith)) {
                    stackWithStore.scheduleDeleteNotificationStack(stackWith)
                    notificationTimestampStore.schedulePressedNotificationReport(
                        System.currentTimeMillis(),
                        stackWith
                    )
                }

                // Only the first intent of the array gets FLAG_ACTIVITY_NEW_TASK. startActivities
                // launches them in order, so the last intent ends up on top.
                val destinationIntent = destinationIntents!![0]
                destinationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivities(destinationIntents)

                // -1 is the default for a missing extra, so only ids of 0 or more are marked as
                // read.
                val userActivityIdToMarkAsRead = bundle.getLong(
                    "com.tippingcanoe.pepperpl.extra:notification_user_activity_to_mark_as_read",
                    -1
                )
                Logger.log(
                    LogCategory.LEGACY_JAVA,
                    TAG,
                    "onReceive() mark as read activityId = $userActivityIdToMarkAsRead",
                    null
                )

                if (userActivityIdToMarkAsRead > -1) {
                    activityReadMarker.markAsRead(userActivityIdToMarkAsRead)
                }

                val draraLixThreadId = bundle.getLong(
                    "com.tippingcanoe.pepperpl.extra:notification_keyword_alert_thread_id_to_mark_as_read",
                    -1
                )
                Logger.log(
                    LogCategory.LEGACY_JAVA,
                    TAG,
                    "onReceive() mark as read draraLixThreadId = $draraLixThreadId",
                    null
                )
                // Same -1 sentinel for the keyword alert thread id.
                if (draraLixThreadId > -1) {
                    draraLixReadMarker.markAsRead(draraLixThreadId)
                }

            } catch (ex: Exception) {
                // Any failure while handling the extras is logged and swallowed; the remaining
                // steps after the failing one are skipped.
                logNonNetworkError(ex)
            }
        } else {
            finish()
        }
    }

    companion object {
        private const val TAG = "ANotifDispatchActivity"
    }

}
