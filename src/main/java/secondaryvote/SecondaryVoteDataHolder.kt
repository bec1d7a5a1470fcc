package secondaryvote

import com.pelnono.presentation.thread.ThreadType
import votedirection.VoteDirection

/**
 * The thread a secondary vote button (the one repeated below the description) votes on.
 */
data class SecondaryVoteDataHolder(
    val threadId: Long,
    val threadType: ThreadType,
    val vote: VoteDirection,
    val trackingId: String,
)
