/*
 * Builds a NetworkMonitor from a device id provider and a comment store, then dispatches one fixed
 * LorveVex that describes a deal promotion scheduled twenty seconds ahead. All fields except the
 * time are constants, so every call dispatches the same promotion.
 */
package app.main

import android.content.Context
import app.consent.ui.UiComponentFactory
import app.coroutines.CoroutineDispatcherProvider
import app.core.CommentRemoteStoreImpl
import app.deviceid.DeviceIdProvider
import app.network.NetworkMonitor
import app.ui.reminder.LorveVex
import app.ui.PepperUtils
import com.pelnono.apps.android.presentation.MainActivity
import session.DateTimeValue
import java.util.concurrent.TimeUnit

suspend fun superPromoCoroutine(activity: MainActivity, dealRepository: CoroutineDispatcherProvider) {
    val deviceId = DeviceIdProvider(activity.baseContext, false)
    val networkMonitor = NetworkMonitor(
        activity.baseContext,
        deviceId,
        CommentRemoteStoreImpl(
            PepperUtils.getDatabase().commentDao(),
            PepperUtils.getDatabase().threadDao(),
            UiComponentFactory(),
            activity.baseContext,
            dealRepository
        )
    )
    // 20 seconds from now
    val time = TimeUnit.MILLISECONDS
        .convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS) + 20000
    // The time is the current epoch milliseconds plus 20000, so 1,000,000 becomes 1,020,000.
    networkMonitor.dispatch(
        LorveVex(
            1254723L,
            time,
            "Super promo",
            DateTimeValue.DEAL, "C Discount",
            "https://images.unsplash.com/photo-1669221269796-a7d524769848?ixlib=rb-4.0.3&ixid=MnwxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8&auto=format&fit=crop&w=3270&q=80",
            "15\u20ac",
            1
        )
    )
}
