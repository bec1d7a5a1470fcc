package app.media

import app.result.Failure

/** Why following or unfollowing a user was refused: already followed, or not followed. */
sealed interface FollowError : Failure
