package app.dispatch3

/** What the conversation list's loader is given to hand its sync for the signed-in user's session. */
interface SyncAuthCallback
