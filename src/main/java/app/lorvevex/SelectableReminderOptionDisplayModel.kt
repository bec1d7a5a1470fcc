package app.lorvevex

import com.pelnono.domain.thread.reminder.ReminderOption
import app.ids.LongId
import thread.LongEquality
import app.display.model.TextModel

/**
 * Display state for one reminder option row. reminderDate may be null.
 */
data class SelectableReminderOptionDisplayModel(
    val selected: Boolean,
    val reminderOption: ReminderOption,
    val reminderDate: LongId?,
    val text: TextModel,
    val threadId: LongEquality,
)
