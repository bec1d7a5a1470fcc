package app.media

import app.result.Failure

/** A failure of a user action (an upload, a follow, ...) with what the screen tells of it. */
abstract class ErrorState : Failure
