/*
 * Saves a reminder for the current thread on the picked day at the chosen hour and minute. On
 * success it shows a confirmation snackbar, and it dispatches a creation analytics event when
 * analytics params are set. It then emits SnackbarShown and SnackbarDismissed and updates the
 * option list. On failure it shows a generic error snackbar.
 */
package app.lorvevex

import analytics.AnalyticsEvent
import analytics.AnalyticsEventType
import analytics.AnalyticsParam
import app.display.model.ResourceIdText
import forms.FormValue
import app.ids.LongId
import java.util.Calendar
import reminders.ReminderOption
import reminders.ReminderRequest
import app.result.Result.Failure
import app.result.Result.Success

internal suspend fun LorveVexViewModel.setReminderDateTime(time: Long, selectedTime: FormValue) {
    // With no thread id there is nothing to attach the reminder to, so nothing is saved or shown.
    val threadId = selectedTimestamp ?: return

    // Only hour and minute are replaced, so seconds and milliseconds stay as they were in time;
    // for example, 09:15:30 with 18:00 chosen gives 18:00:30 on the same day.
    val calendar = Calendar.getInstance().apply {
        timeInMillis = time

        set(Calendar.HOUR_OF_DAY, selectedTime.hour)
        set(Calendar.MINUTE, selectedTime.minute)
    }
    val reminderRequest = ReminderRequest(
        id = threadId.value,
        datetime = calendar.timeInMillis
    )

    when (val result = reminderRepository.saveReminder(reminderRequest)) {
        is Success -> {
            showSnackbar(ResourceIdText(R.string.reminder_created_text))
            analyticsParams?.let {
                ocularTracker.dispatcher.dispatch(
                    AnalyticsEvent(
                        eventType = AnalyticsEventType.THREAD_REMINDER_CREATED,
                        screenName = it.screenName,
                        params = it.params + mapOf(
                            AnalyticsParam.THREAD_ID to reminderRequest.id.toString(),
                            AnalyticsParam.THREAD_REMINDER_OPTION_SELECTED to "custom",
                            AnalyticsParam.THREAD_REMINDER_DATE_TIME to time.toString()
                        )
                    )
                )
            }
            snackbarChannel.emit(SnackbarShown)
            snackbarChannel.emit(SnackbarDismissed)
            // Select the custom option and show the chosen date on it
            remindersData.value?.map {
                // Every row receives the same reminderDate, and only CUSTOM is selected; if the
                // list is null, nothing is updated.
                it.copy(
                    selected = it.reminderOption == ReminderOption.CUSTOM,
                    reminderDate = LongId(calendar.timeInMillis)
                )
            }?.also {
                remindersData.value = it
            }
        }

        is Failure -> showSnackbar(ResourceIdText(R.string.generic_error_message_general))
    }
}
