/*
 * Handles a save-for-later click on a thread. It adds the thread to bookmarks when it is not saved
 * and removes it when it is, ignoring the click while any bookmark operation is pending. Before
 * the calls it records the chosen operation in pendingCommentIds and passes true to
 * SetFlagSuspendLambda; at the end it clears both, whichever branch ran. Adding runs two
 * BookmarkCallLambda calls combined with RemoteValidators(6) and may open a reminder picker.
 * Removing calls commentSortRepository.removeBookmark and may show a snackbar and dispatch a
 * reminder-deleted event. Failures on either path go to handleUserActionAsync.
 */
package app.threaddetail.display

import analytics.AnalyticsEvent
import analytics.AnalyticsEventType
import analytics.AnalyticsParam
import app.api.RemoteValidators
import bookmark.BookmarkCallLambda
import bookmark.BookmarkRequest
import com.pelnono.analytics.model.OcularContext
import com.pelnono.presentation.thread.reminder.SelectableReminderOption
import com.pelnono.presentation.thread.reminder.LorveVexAnalyticsParams
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel
import combine.CombinedCallLambda
import app.display.model.ResourceIdText
import app.display.model.ViewSnackbar
import app.effect2.ThreadSnackbarEvent
import events.asPostSection
import app.ids.LongId
import logging.Logger2
import logging.LogCategory
import app.result.Result.Failure
import app.result.Result.Success
import reminder.Reminder
import reminders.ReminderOption
import reminder.ReminderOptionItem
import threaddetail.ThreadAction.ADD_TO_BOOKMARKS
import threaddetail.ThreadAction.REMOVE_FROM_BOOKMARKS
import analytics.AnalyticsDispatcher

/**
 * savedState is the thread's current bookmark state, so true leads to removal and false to adding;
 * remindersEnabled and datePickerAnchor travel unchanged inside the BookmarkRequest.
 */
suspend fun ThreadDetailViewModel.saveForLater(threadId: Long, savedState: Boolean, remindersEnabled: Boolean, datePickerAnchor: String?) {
    // Only one bookmark call may be in flight at a time
    if (pendingCommentIds.contains(REMOVE_FROM_BOOKMARKS) || pendingCommentIds.contains(ADD_TO_BOOKMARKS)) {
        Logger2.log(LogCategory.LEGACY_KT, "ThreadDetailViewModel", "onThreadSaveForLaterClick(): call ignored, a call is already in flight for thread $threadId", null)
        return
    }
    val pendingOpId = if (savedState) REMOVE_FROM_BOOKMARKS else ADD_TO_BOOKMARKS

    val analyticsContent: OcularContext = analyticsHelper.q(threadType, threadId, extraTrackingInformation, pendingOpId)
    val dateTimeReminderTime = Qi.u_2.O(threadType)
    val analyticsSource = android.support.v4.media.session.a_2.R(analyticsContent)
    val bookmarkRequest = BookmarkRequest(threadId, dateTimeReminderTime, remindersEnabled, analyticsSource, datePickerAnchor)
    // No early return sits between adding this marker and the release at the end, so a second
    // click arriving meanwhile is dropped by the guard above.
    pendingCommentIds.add(pendingOpId)
    Yi.z_2.I(Yi.J_2.a, SetFlagSuspendLambda(threadDetailInteractor, true, null))

    if (!savedState) {
        // Both calls share the same request and differ only in their last argument, 0 and 1; on
        // success the combined value is read as the list of reminder options used below.
        val firstCall = BookmarkCallLambda(preferences, bookmarkRequest, null, 0)
        val secondCall = BookmarkCallLambda(preferences, bookmarkRequest, null, 1)
        val combinedResult = Yi.z_2.h(CombinedCallLambda(firstCall, secondCall, RemoteValidators(6), null))
        when (combinedResult) {
            is Success -> {
                val reminderSet = combinedResult.value as List<ReminderOptionItem>
                val isEmptyList = reminderSet.isEmpty()
                // The picker opens only when there is a real choice: an empty list or a single
                // NO_REMINDER item shows nothing, while a single other option or two or more items
                // open it.
                if (!isEmptyList && (reminderSet.size != 1 || reminderSet[0].option != ReminderOption.NO_REMINDER)) {
                    val map: Map<AnalyticsParam, Any> = HashMap<AnalyticsParam, Any>().apply {
                        putAll(com.facebook.e_2.t(threadId, extraTrackingInformation, pendingOpId))
                    }
                    // The thread's item id becomes a LongId only when positive, so an id of 0, a
                    // missing thread or a null item id gives null.
                    val feedItemId: LongId? = currentThread?.itemId()?.toLong()?.takeIf { longValue ->
                        longValue > 0L
                    }?.let {
                            LongId(it)
                    }
                    val selectableReminders: List<SelectableReminderOption> = reminderSet.map {
                                SelectableReminderOption(it.selected, it.schedule.timestamp, it.option)
                    }
                    val params = LorveVexAnalyticsParams.Base(map, com.facebook.e_2.r(threadType, pendingOpId))
                    val intent = ReminderPickerEvent(threadId, feedItemId, selectableReminders, params)
                    Yi.z_2.I(dj.l.a, ShowReminderPickerLambda(this, intent, null))
                }
            }
            is Failure -> {
                val errorResult = combinedResult.error
                handleUserActionAsync(errorResult, pendingOpId)
            }
        }
    } else {
        val removeResult = commentSortRepository.removeBookmark(bookmarkRequest)
        when (removeResult) {
            is Success -> {
                val reminder: Reminder? = removeResult.value
                // A successful removal alone shows nothing; the snackbar and the
                // THREAD_REMINDER_DELETED event need reminders enabled on the request and a
                // reminder returned by the removal.
                if (bookmarkRequest.remindersEnabled && reminder != null) {
                    val snackbarArgs = ThreadSnackbarEvent(
                        ViewSnackbar(
                            message = ResourceIdText(R.string.thread_offline_reminder_deleted),
                            customValue = 0,
                            duration = 2131165379
                        )
                    )
                    val uiEvent = snackbarArgs.asPostSection()
                    Yi.z_2.I(dj.l.a, ShowSnackbarLambda(this, uiEvent, null))

                    val analyticsContent2 = com.facebook.e_2.r(
                        threadType,
                        pendingOpId,
                    )
                    // The base tracking params are extended with the reminder's thread id and
                    // date-time as strings; on a duplicate key the added values win, as Map plus
                    // keeps the right-hand entry.
                    val extraAnalyticsContent = com.facebook.e_2.t(threadId, extraTrackingInformation, pendingOpId) +
                        mapOf(
                            AnalyticsParam.THREAD_ID to reminder.threadId.toString(),
                            AnalyticsParam.THREAD_REMINDER_DATE_TIME to reminder.dateTime.toString(),
                        )
                    val analyticsEvent = AnalyticsEvent(
                        eventType = AnalyticsEventType.THREAD_REMINDER_DELETED,
                        analyticsContent2 = extraAnalyticsContent,
                        analyticsContent = analyticsContent2
                    )
                    (authSession.target as AnalyticsDispatcher).dispatch(analyticsEvent)
                }
            }
            is Failure -> {
                handleUserActionAsync(removeResult.error, pendingOpId)
            }
        }
    }

    // Release the in-flight marker so the next click is accepted
    val contains: Boolean = pendingCommentIds.contains(ADD_TO_BOOKMARKS)
    // The guard at the start lets at most one marker exist, so removing ADD_TO_BOOKMARKS if
    // present and otherwise REMOVE_FROM_BOOKMARKS clears exactly the one this call added.
    if (contains) {
        pendingCommentIds.remove(ADD_TO_BOOKMARKS)
    } else {
        pendingCommentIds.remove(REMOVE_FROM_BOOKMARKS)
    }
    Yi.z_2.I(Yi.J_2.a, SetFlagSuspendLambda(threadDetailInteractor, false, null))
}
