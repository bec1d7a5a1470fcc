package app.thread2

import app.database2.DestinationWithChildren as DestinationBundle
import app.data.db.UserAction

/**
 * A user action together with its user and, optionally, its destination.
 *
 * @property action The user action.
 * @property user The user who performed the action.
 * @property destination The destination of the action, or null if there is none.
 */
data class UserActionEntityAndChildren(
        val action: UserAction,

        val user: ThreadRefBundle,

        val destination: DestinationBundle?
)
