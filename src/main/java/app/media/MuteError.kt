package app.media

import app.result.Failure

/** Why muting or unmuting a user was refused: already muted, or not muted. */
sealed interface MuteError : Failure
