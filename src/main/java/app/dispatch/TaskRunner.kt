/*
 * Runs one of many small deferred actions against a target and an argument that are both held as
 * Any?, with kind choosing the action. run casts both values to the types that kind expects, then
 * either makes one call or runs a short sequence: recording a crash, persisting a changed value,
 * refreshing a login token, batching an app event or recording which SDK modules are present. The
 * object holds no state beyond its three fields, so whoever creates it must pair each kind with
 * matching target and argument types. A mismatch throws ClassCastException when run executes. Some
 * cases swallow their exceptions or pass them to a handler, and the rest let them reach the caller
 * of run.
 */
package app.dispatch

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.webkit.WebView
import android.widget.ImageView
import androidx.compose.ui.platform.ComposeView
import api.ApiRequest
import app.bridge.ExecutionListener
import app.bridge.IdHolder
import app.bridge.WorkProcessor
import app.dispatch3.WorkGenerationalId
import app.main.BottomNavController
import com.facebook.AccessToken
import com.facebook.w_2
import com.facebook.x_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.datepicker.UtcDates
import com.pelnono.apps.android.widget.EmptyView
import com.pelnono.presentation.home.BottomItem
import com.vungle.ads.VungleError
import com.vungle.ads.`k_2$a`
import com.vungle.ads.`u_2$b`
import com.vungle.ads.`u_2$d`
import com.vungle.ads.internal.`d_2$a`
import com.vungle.ads.internal.load.`e_2$a`
import com.vungle.ads.internal.q_2
import crash.DateInputController
import app.result.ErrorReporter
import crashio.MetadataStore
import crashio.ValueSanitizer
import delivery.DeliveryRuntime
import delivery.SendContext
import globalcommand.GlobalCommandHandler
import crashshield.ExceptionGuard
import launch.WorkLauncher
import platforminfo.PlatformInfo
import reports.ReportSender
import sending.Priority
import tasks.CommandTask
import viewsetup.ComposeViewBinder
import workers.CrashWorkers
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicMarkableReference

class TaskRunner(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as ProfileCache).onTypefaceReady(argument as Typeface)
            }
            1 -> {
                val task = target as Runnable
                val holder = argument as ApiRequest
                // The finally block makes holder.finish() run whether or not the task throws; an
                // exception from the task still propagates after finish.
                try {
                    task.run()
                } finally {
                    holder.finish()
                }
            }
            // Clears the flag named by the argument string by passing false.
            2 -> (target as DateInputController).setFlag(argument as String, false)
            3 -> {
                val collector = (target as ErrorReporter).controller
                val nowMillis = System.currentTimeMillis()
                val session = collector.activeHandler
                // The throwable is recorded only when there is no handler session or that session
                // is inactive, and only if a current session id exists; otherwise it is dropped.
                if (session == null || !session.active.get()) {
                    // Integer division truncates, so 12345 ms becomes 12 s.
                    val nowSeconds = nowMillis / 1000
                    val sessionId = collector.currentSessionId()
                    if (sessionId != null) {
                        Log.isLoggable("FirebaseCrashlytics", 2)
                        collector.sessionWriter.i(argument as Throwable, Thread.currentThread(), sessionId, "error", nowSeconds, false)
                    }
                }
            }
            4 -> {
                val envelope = target as ErrorReporter
                val sessionId = argument as String
                val settings = envelope.controller.commandHandler
                // Both the comparison and the stored value use the sanitized string, so a null
                // result counts as unchanged only when the stored reference is also null.
                val normalized = ValueSanitizer.sanitize(1024, sessionId)
                val updated: Boolean
                // Read, compare and set all happen under the reference's own monitor, so two
                // concurrent calls cannot both see the old value; the mark is set to true together
                // with the new value.
                synchronized(settings.pendingValue as AtomicMarkableReference<*>) {
                    val existing = (settings.pendingValue as AtomicMarkableReference<*>).reference as String?
                    updated = if (normalized == null) {
                        existing == null
                    } else {
                        normalized == existing
                    }
                    // Nothing to persist when the value has not changed
                    if (updated) return
                    @Suppress("UNCHECKED_CAST")
                    (settings.pendingValue as AtomicMarkableReference<String?>).set(normalized, true)
                }
                // The disk task is queued only after the lock is released, and only when the value
                // changed, because the unchanged case has already returned from run.
                val backgroundWorker = (settings.workers as CrashWorkers).diskWorker
                backgroundWorker.submit(CommandTask(settings, 4))
            }
            5 -> (target as EmptyView).imageView.setImageDrawable(argument as Drawable)
            6 -> {
                val delegate = target as GlobalCommandHandler
                // Entries are written under the handler's key, which is cast to String and fails
                // if it holds another type.
                val url = delegate.key as String
                (delegate.store as MetadataStore).writeEntries(url, argument as List<*>)
            }
            7 -> {
                val token = target as ReportSender
                try {
                    // Any upload failure is ignored, so the latch below is counted down on success
                    // and on failure alike, which releases a thread waiting on it.
                    val config = (token.transport.sendContext as SendContext).withPriority(Priority.HIGHEST)
                    DeliveryRuntime.getInstance().uploader.upload(config, 1)
                } catch (ignored: Exception) {
                }
                (argument as CountDownLatch).countDown()
            }
            8 -> {
                val callback = target as ComposeViewBinder
                callback.invoke(argument as ComposeView)
            }
            9 -> {
                // Reads the service's static field before finishing the job
                JobInfoSchedulerService.a
                (target as JobInfoSchedulerService).jobFinished(argument as JobParameters, false)
            }
            10 -> {
                val refreshCallback = target as WorkProcessor
                val generationId = argument as WorkGenerationalId
                // Listeners are notified while the processor's lock is held, so code that also
                // takes that lock cannot change the list mid-iteration; each listener gets this id
                // with false.
                synchronized(refreshCallback.lock) {
                    @Suppress("UNCHECKED_CAST")
                    val iterator = (refreshCallback.listeners as ArrayList<ExecutionListener>).iterator()
                    while (iterator.hasNext()) {
                        iterator.next().onExecuted(generationId, false)
                    }
                }
            }
            11 -> {
                val processor = (target as WorkLauncher).processor
                processor.stopWork(argument as IdHolder, 3)
            }
            12 -> {
                val controller = target as BottomNavController
                val item = argument as BottomItem
                // Either host may be null, and that step is then skipped; the tab host is updated
                // before the factory is told about the selection.
                controller.tabsHost?.selectItem(item)
                controller.itemFactory?.onItemSelected2(item)
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val callbacks = target as ArrayList<Pair<*, *>>
                val requests = argument as w_2
                // Every queued callback is invoked with its paired value before any token refresh
                // is applied.
                for (pair in callbacks) {
                    val callback = pair.first as com.facebook.r_2
                    callback.a(pair.second as x_2)
                }
                @Suppress("UNCHECKED_CAST")
                for (refresh in requests.d as ArrayList<com.facebook.d_2>) {
                    val oldToken = refresh.b
                    val result = refresh.a
                    val permissionsCallSucceeded = refresh.c
                    val permissions = refresh.d
                    val declinedPermissions = refresh.e
                    val expiredPermissions = refresh.f
                    val refreshInProgress = refresh.g.d
                    val newTokenString = result.tokenString
                    val expiresAt = result.expiresAtSeconds
                    val dataExpiry = result.dataExpirySeconds
                    val domain = result.domain
                    // A continue inside this try still runs the finally block, so the in-progress
                    // flag is cleared for every request, whether it was applied or skipped.
                    try {
                        val manager = com.facebook.h_2.f
                        if (manager.p().c == null) continue
                        val current = manager.p().c
                        // Only refresh when the stored token still belongs to the same user
                        if (current?.x != oldToken.x) continue
                        // A refresh whose permissions call failed, with no new token string and a
                        // zero expiry, carries nothing new, so the stored token is left alone.
                        if (!permissionsCallSucceeded.get() && newTokenString == null && expiresAt == 0) continue
                        var expirationTime = oldToken.a
                        // An absolute expiry wins over a relative one. With expiresAtSeconds 0 and
                        // expiresInSeconds 3600, the expiry becomes now plus 3,600,000 ms; with
                        // both 0, oldToken.a is kept. Multiplying by 1000L makes the product a
                        // Long.
                        if (result.expiresAtSeconds != 0) {
                            expirationTime = Date(result.expiresAtSeconds * 1000L)
                        } else if (result.expiresInSeconds != 0) {
                            expirationTime = Date(result.expiresInSeconds * 1000L + Date().time)
                        }
                        // Fields missing from the result fall back to the old token: the token
                        // string, domain and data expiry when they are null, and all three
                        // permission sets whenever the permissions call did not succeed.
                        val token = AccessToken(
                            newTokenString ?: oldToken.t,
                            oldToken.w,
                            oldToken.x,
                            if (!permissionsCallSucceeded.get()) oldToken.b else permissions,
                            if (!permissionsCallSucceeded.get()) oldToken.c else declinedPermissions,
                            if (!permissionsCallSucceeded.get()) oldToken.d else expiredPermissions,
                            oldToken.u,
                            expirationTime,
                            Date(),
                            if (dataExpiry != null) Date(dataExpiry * 1000L) else oldToken.y,
                            domain ?: oldToken.z,
                        )
                        manager.p().c(token, true)
                    } finally {
                        refreshInProgress.set(false)
                    }
                }
            }
            14 -> {
                val batchAppEventName = target as com.facebook.appevents.b_2
                val appEvent = argument as com.facebook.appevents.e_2
                var skip = false
                if (ExceptionGuard.isDisabled(com.facebook.appevents.h_2::class.java)) skip = true
                if (skip) return
                try {
                    // The event is added under the store's monitor so that concurrent adds do not
                    // interleave; if storeFor returns null, the event is dropped.
                    synchronized(com.facebook.appevents.h_2.a) {
                        com.facebook.appevents.h_2.a.storeFor(batchAppEventName)?.a(appEvent)
                    }
                    // Unless the flush setting is EXPLICIT_ONLY, a count above 100 calls h_2.d
                    // with EVENT_THRESHOLD at once, so 101 events take that path and 100 do not.
                    // In every other case one delayed task is scheduled 15 seconds out, and while
                    // h_2.c holds that task no second one is scheduled.
                    if (com.facebook.f_2.p() != com.facebook.appevents.j_2.EXPLICIT_ONLY &&
                        com.facebook.appevents.h_2.a.eventCount() > 100
                    ) {
                        com.facebook.appevents.h_2.d(com.facebook.appevents.n_2.EVENT_THRESHOLD)
                    } else if (com.facebook.appevents.h_2.c == null) {
                        com.facebook.appevents.h_2.c = com.facebook.appevents.h_2.b.schedule(
                            com.facebook.appevents.h_2.d,
                            15L,
                            TimeUnit.SECONDS,
                        )
                    }
                } catch (throwable: Throwable) {
                    // Any failure is passed to ExceptionGuard.handle for this class instead of
                    // being thrown to the caller.
                    ExceptionGuard.handle(com.facebook.appevents.h_2::class.java, throwable)
                }
            }
            15 -> {
                val batchAppEventName = target as com.facebook.appevents.b_2
                val results = argument as com.facebook.appevents.r_2
                var skip = false
                // This uses the same guard as the previous case: nothing runs while ExceptionGuard
                // reports h_2 as disabled.
                if (ExceptionGuard.isDisabled(com.facebook.appevents.h_2::class.java)) skip = true
                if (skip) return
                try {
                    com.facebook.appevents.i_2.O(batchAppEventName, results)
                } catch (throwable: Throwable) {
                    ExceptionGuard.handle(com.facebook.appevents.h_2::class.java, throwable)
                }
            }
            16 -> {
                val context = target as Context
                val logger = argument as com.facebook.appevents.k_2
                val parameters = Bundle()
                // The two arrays are matched by position, so they must keep the same length and
                // order; the position also picks the bit used in the mask.
                val kitClassNames = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService",
                )
                val kitParameterNames = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included",
                )
                // One bit per kit class found on the classpath
                var detectedKitsBitmaskUpdate = 0
                var index = 0
                while (index < kitClassNames.size) {
                    val kitClassName = kitClassNames[index]
                    val kitParameterName = kitParameterNames[index]
                    try {
                        // Class.forName also initializes the class when it is found; a missing
                        // class leaves its parameter and its bit unset.
                        Class.forName(kitClassName)
                        parameters.putInt(kitParameterName, 1)
                        // For example, if only the first and tenth classes load, the mask is 1 +
                        // 512 = 513.
                        detectedKitsBitmaskUpdate = detectedKitsBitmaskUpdate or (1 shl index)
                    } catch (ignored: ClassNotFoundException) {
                    }
                    index++
                }
                val sharedPreferences = context.getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences",
                    Context.MODE_PRIVATE,
                )
                // A missing stored mask reads as 0, so a first run that finds no kit writes and
                // logs nothing.
                val detectedKitsBitmask = sharedPreferences.getInt("kitsBitmask", 0)
                if (detectedKitsBitmask != detectedKitsBitmaskUpdate) {
                    sharedPreferences.edit().putInt("kitsBitmask", detectedKitsBitmaskUpdate).apply()
                    // The event is logged only when the detected set differs from the stored one,
                    // and it carries a 1 for each kit found.
                    logger.f(parameters, "fb_sdk_initialize")
                }
            }
            17 -> {
                val logger = target as com.facebook.login.s_2
                val parameters = argument as Bundle
                var skip = false
                if (ExceptionGuard.isDisabled(com.facebook.login.s_2::class.java)) skip = true
                if (skip) return
                // Errors from the heartbeat log go to ExceptionGuard instead of propagating.
                try {
                    logger.b.v(parameters, "fb_mobile_login_heartbeat")
                } catch (throwable: Throwable) {
                    ExceptionGuard.handle(com.facebook.login.s_2::class.java, throwable)
                }
            }
            18 -> {
                val selector = target as com.google.android.material.datepicker.c_2
                val errorMessage = argument as String
                val dateInputLayout = selector.a
                val context = dateInputLayout.context
                // The error text has three lines: a fixed message, the formatted error message,
                // and a date from z_2.d() formatted through selector.c.
                val dateError = context.getString(2131887004)
                // Spaces in the inserted values become non-breaking spaces, so each value stays on
                // one line when the layout wraps the text.
                val format2 = String.format(context.getString(2131887006), errorMessage.replace(' ', '\u00A0'))
                val string = context.getString(2131887005)
                val rangeMaxDate = Date(z_2.d().timeInMillis)
                dateInputLayout.setError(
                    dateError +
                        "\n" +
                        format2 +
                        "\n" +
                        String.format(string, selector.c.format(rangeMaxDate).replace(' ', '\u00A0')),
                )
                val picker = selector as com.google.android.material.datepicker.w_2
                picker.y.getError()
                picker.x.a()
            }
            19 -> {
                // From here to the end, each case casts target and argument and forwards them to
                // one static method of the ad SDK; a kind paired with the wrong types throws
                // ClassCastException before that call.
                com.vungle.ads.h_2.a(target as com.vungle.ads.h_2, argument as VungleError)
            }
            20 -> {
                `k_2$a`.b(target as com.vungle.ads.k_2, argument as VungleError)
            }
            21 -> {
                `u_2$b`.c(target as com.vungle.ads.u_2, argument as VungleError)
            }
            22 -> {
                `u_2$d`.a(target as ImageView, argument as Bitmap)
            }
            23 -> {
                `d_2$a`.e(target as com.vungle.ads.internal.d_2, argument as VungleError)
            }
            24 -> {
                q_2.c(target as q_2, argument as VungleError)
            }
            // This kind takes a Throwable as its argument, where its neighbors take a VungleError
            // or other types.
            25 -> `e_2$a`.a(target as com.vungle.ads.internal.load.e_2, argument as Throwable)
            26 -> com.vungle.ads.internal.network.h_2.a(target as com.vungle.ads.internal.network.h_2, argument as String)
            27 -> com.vungle.ads.internal.platform.a_2.a(target as com.vungle.ads.internal.platform.a_2, argument as PlatformInfo)
            // Any kind above 28, or any negative kind, falls through to the final branch, which
            // expects a Context target and the util helper itself as the argument.
            28 -> com.vungle.ads.internal.ui.d_2.a(target as com.vungle.ads.internal.ui.d_2, argument as WebView)
            else -> com.vungle.ads.internal.util.a_2.a(target as Context, argument as com.vungle.ads.internal.util.a_2)
        }
    }
}
