package resource

import app.media.FollowError
import app.media.MuteError
import app.result.Failure

/** How following or unfollowing a user failed: an app error, or a [FollowError] the server named. */
sealed interface FollowFailure : Failure

/** How muting or unmuting a user failed: an app error, or a [MuteError] the server named. */
sealed interface MuteFailure : Failure

/** An app error of a call on a user (network, session, unknown user...). */
data class GeneralError(val error: Failure) : FollowFailure, MuteFailure

/** The follow state the server refused the call for. */
data class FollowSpecificError(val error: FollowError) : FollowFailure

/** The mute state the server refused the call for. */
data class MuteSpecificError(val error: MuteError) : MuteFailure
