package app.media

import app.result.Failure

/** Why a vote on a thread failed. */
sealed interface VoteError : Failure
