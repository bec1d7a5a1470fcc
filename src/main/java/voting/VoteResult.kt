package voting

import votedirection.VoteDirection

/**
 * The thread's temperature after a vote, and the vote that stands.
 */
data class VoteResult(val threadId: Long, val temperature: Int, val vote: VoteDirection)
