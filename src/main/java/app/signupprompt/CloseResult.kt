package app.signupprompt

/** The sign-in flow ends: [success] when a user is signed in. */
data class CloseResult(val success: Boolean)
