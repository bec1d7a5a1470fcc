package threadupdates

/**
 * A change made to a thread elsewhere (a comment posted, edited or deleted) that its open detail
 * takes in; [commentId] is the comment it concerns.
 */
data class ThreadUpdate(val threadId: Long, val commentId: Long?)
