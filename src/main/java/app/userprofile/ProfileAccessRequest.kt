package app.userprofile

/** A call about the user [userId] (unmute). */
data class ProfileAccessRequest(val userId: Long)
