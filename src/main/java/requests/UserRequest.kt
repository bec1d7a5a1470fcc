package requests

/**
 * A call about the user [userId] (follow, unfollow).
 */
data class UserRequest @JvmOverloads constructor(val userId: Long = -1)
