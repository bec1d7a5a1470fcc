package app.cleanup

import notification.CancelAndroidNotificationScheduler

/** Clears the notifications of a push type ([cache]) once their activities are read. */
class CommunityCacheCleaner(val cache: CancelAndroidNotificationScheduler)
