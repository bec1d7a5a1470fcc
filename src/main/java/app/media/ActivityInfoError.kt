package app.media

import app.result.Failure

/** Why liking or unliking an additional info failed. */
sealed interface ActivityInfoError : Failure
