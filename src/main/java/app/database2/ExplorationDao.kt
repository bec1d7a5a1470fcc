/*
 * Exposes two reactive reads keyed by a criteria hash, built the same way. Each one acquires a
 * RoomSQLiteQuery with one placeholder, binds the hash and passes the query to
 * CoroutinesRoom.createFlow together with the tables to watch. Room runs the query again and emits
 * whenever a listed table is invalidated. Turning rows into results is left to
 * ThreadListInfoLoader, told apart by the number 1 or 2.
 */
package app.database2

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.flow.Flow

class ExplorationDao(@JvmField val database: RoomDatabase) {
    val criteriaInfoLoader = CleanupStatement(
        database,
        22
    )
    val explorationDefinitionLoader = CleanupStatement(
        database,
        23
    )

    fun observeCriteriaListInfo(criteriaHash: String
    ): Flow<Any?> {
        // The second argument of acquire is the number of bind arguments and must equal the count
        // of ? in the SQL, here one.
        val sql = RoomSQLiteQuery.acquire("\n            SELECT *\n            FROM criteria_thread_list_info\n            WHERE criteria_thread_list_info_criteria_hash = ?\n        ", 1)
        sql.bindString(1, criteriaHash)
        // false runs the query outside a transaction, and only criteria_thread_list_info is
        // watched, so writes to other tables do not make this Flow emit.
        return CoroutinesRoom.createFlow(
            database,
            false,
            arrayOf("criteria_thread_list_info"),
            ThreadListInfoLoader(this, sql, 1)
        )
    }

    fun observeExplorationDefinition(criteriaHash: String
    ): Flow<Any?> {
        // The LEFT JOINs keep the criteria_thread_list_info row even when no matching exploration
        // definition, top display or criteria exists; the columns of a missing table then come
        // back NULL.
        val sql = RoomSQLiteQuery.acquire("SELECT `exploration_definition_id`, `exploration_definition_whereabouts`, `exploration_definition_tab_set_type`, `exploration_definition_filter_set_type`, `exploration_definition_analytics_screen_name`, `exploration_definition_top_display_id`, `exploration_definition_criteria_hash`, `exploration_definition_is_feed_for_you`, `exploration_definition_screen_view_pixel_url`, `exploration_definition_go_to_thread_id`, `top_display_id`, `top_display_title`, `top_display_image_url`, `top_display_image_placeholder_type`, `top_display_template`, `top_display_background_image_smartphone_url`, `top_display_background_image_tablet_url`, `top_display_is_dark_background`, `criteria_hash`, `criteria_query`, `criteria_tab`, `criteria_group_id`, `criteria_merchant_id`, `criteria_event_id`, `criteria_user_id`, `criteria_only_discussions`, `criteria_only_feedback`, `criteria_only_vouchers`, `criteria_only_non_expired`, `criteria_only_online`, `criteria_location_ids`, `criteria_min_price`, `criteria_max_price`, `criteria_whereabouts`, `criteria_unknown_fields`, `criteria_sorting_order` FROM (\n            SELECT *\n            FROM criteria_thread_list_info\n            LEFT JOIN exploration_definition\n                ON criteria_thread_list_info_exploration_definition_id = exploration_definition_id\n            LEFT JOIN top_display\n                ON top_display_id = exploration_definition_top_display_id\n            LEFT JOIN criteria\n                ON criteria_hash = exploration_definition_criteria_hash\n            WHERE criteria_thread_list_info_criteria_hash = ?\n        )", 1)
        sql.bindString(1, criteriaHash)
        // All four joined tables are watched, so a write to any of them makes the Flow query and
        // emit again.
        return CoroutinesRoom.createFlow(
            database,
            false,
            arrayOf("criteria_thread_list_info", "exploration_definition", "top_display", "criteria"),
            ThreadListInfoLoader(this, sql, 2)
        )
    }
}
