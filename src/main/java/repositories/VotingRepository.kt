package repositories

import app.api.ThreadApi
import app.network.ApiCallExecutor
import app.result.Result
import app.network.toMessageError
import votedirection.VoteDirection
import voting.VoteResult
import kotlin.math.roundToInt

/**
 * Casts the votes on threads.
 */
class VotingRepository(private val api: ThreadApi) {

    /** Votes [direction] on the thread [threadId] and gives its temperature after the vote. */
    suspend fun vote(threadId: Long, direction: VoteDirection): Result<VoteResult> = ApiCallExecutor.execute(
        this,
        "VotingRepository",
        api.voteThread(threadId, if (direction == VoteDirection.COLD) "cold" else "hot"),
        { it != null },
        { it.body()?.data },
        { VoteResult(threadId, it!!.thread.temperatureRating.roundToInt(), VoteDirection.fromValue(it.vote)) },
        { it.toMessageError() },
    )
}
