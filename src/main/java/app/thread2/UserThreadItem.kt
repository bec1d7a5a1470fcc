package app.thread2

import app.data.db.AdditionalInfo
import app.data.db.Badge
import app.data.db.User

/** An additional info of a thread with its author and the author's best badge, if any. */
data class UserThreadItem(val additionalInfo: AdditionalInfo, val user: User, val badge: Badge?)
