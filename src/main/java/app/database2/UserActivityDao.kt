package app.database2

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.thread2.UserActivityWithDestination
import kotlinx.coroutines.flow.Flow

/** A DAO of the app's PepperDatabase, over [database]: the user's activities. */
class UserActivityDao(val database: RoomDatabase) {
    /**
     * The user's activities, newest first, each with its badge and its destination (with the
     * destination's exploration definition, top display and criteria) when it has them.
     */
    fun observeUserActivities(): Flow<List<UserActivityWithDestination>> = CoroutinesRoom.createFlow(
        database, false, arrayOf("user_activities", "badges", "destinations", "exploration_definition", "top_display", "criteria"),
        UserActivityListLoader(
            this,
            RoomSQLiteQuery.acquire(
                """
                SELECT * FROM user_activities
                LEFT JOIN badges ON badges_id = user_activities_badge_id
                LEFT JOIN destinations ON destinations_hash = user_activities_destination_hash
                LEFT JOIN exploration_definition ON exploration_definition_id = destinations_exploration_definition_id
                LEFT JOIN top_display ON top_display_id = exploration_definition_top_display_id
                LEFT JOIN criteria ON criteria_hash = exploration_definition_criteria_hash
                ORDER BY user_activities_created DESC
                """, 0,
            ),
        ),
    )
}
