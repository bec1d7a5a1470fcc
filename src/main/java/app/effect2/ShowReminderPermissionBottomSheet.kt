package app.effect2

/** Tells why reminders need the exact alarm permission. */
object ShowReminderPermissionBottomSheet : PermissionRequest()
