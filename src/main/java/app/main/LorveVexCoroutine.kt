/*
 * Reads the first cached result of the hot deals feed and turns up to three of its elements into
 * LorveVex reminders. Each reminder, in list order, is first handed to sendReminder with a comment
 * store that is built once for the whole run. A notification is then posted for it through a newly
 * built NotificationDispatcher. Nothing is sent when the feed yields no value.
 */
package app.main

import Yi.J_2
import app.action.ActionFactory
import app.consent.ui.UiComponentFactory
import app.coroutines.CoroutineDispatcherProvider
import app.core.CommentRemoteStoreImpl
import app.database.asResult
import app.lorlaza.NotificationSettingsRepository
import app.destination.BitmapLoader
import app.destination.NotificationDispatcher
import app.destination.NotificationStyler
import app.intent.IntentFactory
import app.notify.NotificationPoster
import app.ui.FeedUtils
import app.ui.PepperUtils
import app.result.getValueOrNull
import app.ui.toLorveVex
import app.userprofile.ProfileGateway
import com.facebook.appevents.i_2
import com.pelnono.apps.android.presentation.MainActivity
import com.pelnono.presentation.model.Criteria
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import pepper.models.CriteriaTab
import pepper.models.ExplorationSource
import java.util.concurrent.TimeUnit

suspend fun lorveVexCoroutine(
    activity: MainActivity,
    dealRepository: CoroutineDispatcherProvider,
    userSession: ProfileGateway
) {

    // Only the first emission of the feed flow is taken. If its result holds no value, the
    // function returns before building anything. A feed of five elements yields three items, and a
    // feed of two yields two.
    val items = (PepperUtils.getDatabase().feedDao()
        .observeFeed(
            FeedUtils.toCriteriaState(
                Criteria(tab = CriteriaTab.HOT, source = ExplorationSource.DEALS)
            ).key
        ).asResult().first().getValueOrNull() ?: return)
        .take(3)
        .map { i_2.V(it.entity) }

    // Built once and shared by every sendReminder call in the loop below.
    val commentRemoteStore = CommentRemoteStoreImpl(
        PepperUtils.getDatabase().commentDao(),
        PepperUtils.getDatabase().threadDao(),
        UiComponentFactory(),
        activity.baseContext,
        dealRepository
    )
    val timeMs = TimeUnit.MILLISECONDS
    // Each item is converted with the current epoch milliseconds and its position, 0 to 2.
    // Converting milliseconds to milliseconds leaves the time unchanged.
    items.forEachIndexed { index, feedElement ->
        feedElement.toLorveVex(
            timeMs
                .convert(System.currentTimeMillis(), timeMs),
            index
        ).let {
            // withContext suspends until sendReminder returns, so the reminder is handed over
            // before its notification is shown.
            withContext(J_2.a) {
                sendReminder(
                    it,
                    commentRemoteStore
                )
            }
            // A dispatcher is built per item, and the notification key embeds the item's uniqueId,
            // so 42 gives thread_reminder_unique_id_42.
            NotificationDispatcher(
                NotificationSettingsRepository(activity.baseContext, dealRepository),
                PepperUtils.getDatabase().threadDao(),
                PepperUtils.getDatabase().notificationDao(),
                IntentFactory(11),
                ActionFactory(11),
                NotificationStyler(BitmapLoader(activity.baseContext)),
                userSession,
                NotificationPoster(activity.baseContext),
            ).showNotification(
                activity.baseContext,
                "thread_reminder_unique_id_${it.uniqueId}",
            )

        }
    }
}
