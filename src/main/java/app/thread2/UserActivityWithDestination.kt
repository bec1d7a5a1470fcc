package app.thread2

import app.data.db.Badge
import app.data.db.UserActivity
import app.database2.DestinationWithChildren as DestinationBundle

/**
 * A user activity together with its optional destination and badge.
 *
 * @property userActivityEntity The user activity.
 * @property destination The destination of the activity, or null if there is none.
 * @property badge The badge of the activity, or null if there is none.
 */
data class UserActivityWithDestination(
        val userActivityEntity: UserActivity,
        val destination: DestinationBundle?,
        val badge: Badge?
)
