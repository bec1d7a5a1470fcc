/*
 * Holds one row of the reminder option list: its selection, option, optional date, label and
 * thread.
 */
package app.lorvevex

import reminders.ReminderOption
import app.ids.LongId
import app.ids.LongEquality
import app.display.model.TextModel

data class SelectableReminderOptionDisplayModel(
    val selected: Boolean,
    val reminderOption: ReminderOption,
    val reminderDate: LongId?,
    val text: TextModel,
    val threadId: LongEquality,
)
