/*
 * Supplies the SQL text for Room shared statements, picking one of 30 fixed statements by the kind
 * code given at construction. SharedSQLiteStatement compiles whatever createQuery returns, so kind
 * decides what every acquire on this instance runs. Codes 0 to 28 are listed one by one, and every
 * other value, including negatives, falls to the users_badges cleanup. Many of the statements
 * delete rows that no longer link to a parent row; the others delete by id or update counters and
 * flags.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ThreadSqlStatements extends SharedSQLiteStatement {

    /**
     * Picks the SQL in createQuery and never changes after construction.
     */
    public final int kind;

    public ThreadSqlStatements(RoomDatabase database, int i) {
        super(database);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            // Deletes threads that none of the six link tables reference. Each LEFT JOIN leaves
            // its key NULL when no link row exists, so a thread survives if any one table points
            // to it. Takes no arguments.
            case 0:
                return "\n            DELETE FROM threads\n            WHERE threads_id IN (\n                SELECT threads_id\n                FROM threads\n                LEFT JOIN criteria_thread_list ON criteria_thread_list_thread_id = threads_id\n                LEFT JOIN criteria_pinned_thread ON criteria_pinned_thread_thread_id = threads_id\n                LEFT JOIN criteria_sponsored_thread ON criteria_sponsored_thread_thread_id = threads_id\n                LEFT JOIN user_activities ON user_activities_thread_id = threads_id\n                LEFT JOIN thread_suggestions ON thread_suggestions_display_thread_id = threads_id\n                LEFT JOIN user_actions ON user_actions_thread_id = threads_id\n                WHERE criteria_thread_list_thread_id IS NULL\n                AND criteria_pinned_thread_thread_id IS NULL\n                AND criteria_sponsored_thread_thread_id IS NULL\n                AND user_activities_id IS NULL\n                AND thread_suggestions_id IS NULL\n                AND user_actions_id IS NULL\n            )\n        ";
            // One argument: the id of the thread to delete.
            case 1:
                return "\n            DELETE FROM threads\n            WHERE threads_id = ?\n        ";
            // One argument, the thread id; that thread's comment count drops by one, so 5 becomes
            // 4.
            case 2:
                return "\n            UPDATE threads\n            SET threads_comment_count = (threads_comment_count - 1)\n            WHERE threads_id = ?\n        ";
            // Removes a thread-event link when either its thread or its event is gone; with OR,
            // one missing side is enough.
            case 3:
                return "\n            DELETE FROM thread_events\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM  threads\n                WHERE  threads_id = thread_events_thread_id\n            )\n            OR NOT EXISTS (\n                SELECT 1\n                FROM  events\n                WHERE  events_id = thread_events_event_id\n            )\n        ";
            // Same rule as code 3, applied to thread-group links: a missing thread or a missing
            // group removes the link.
            case 4:
                return "\n            DELETE FROM thread_groups\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM threads\n                WHERE threads_id = thread_groups_thread_id\n            )\n            OR NOT EXISTS (\n                SELECT 1\n                FROM groups\n                WHERE groups_id = thread_groups_group_id\n            )\n        ";
            // Clears every group link of one thread; binds the thread id.
            case 5:
                return "\n            DELETE FROM thread_groups\n            WHERE thread_groups_thread_id = ?\n        ";
            // Removes image lists whose thread no longer exists.
            case 6:
                return "\n            DELETE FROM thread_image_lists\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM threads\n                WHERE threads_id = thread_image_lists_thread_id\n            )\n        ";
            // Clears every location of one thread; code 8 instead removes the locations of threads
            // that are gone.
            case 7:
                return "\n            DELETE FROM thread_locations\n            WHERE thread_locations_thread_id = ?\n        ";
            case 8:
                return "\n            DELETE FROM thread_locations\n            WHERE NOT EXISTS (\n            SELECT 1\n            FROM threads\n            WHERE threads_id = thread_locations_thread_id)\n        ";
            case 9:
                // The 19 placeholders bind in the order the columns are listed; the 20th is the
                // thread id of the row to update.
                return "\n            UPDATE thread_metadata\n            SET thread_metadata_subscribable = ?,\n            thread_metadata_subscribed = ?,\n            thread_metadata_can_add_info = ?,\n            thread_metadata_can_add_update = ?,\n            thread_metadata_can_report_expired = ?,\n            thread_metadata_can_toggle_expiry = ?,\n            thread_metadata_can_be_reported = ?,\n            thread_metadata_reported_expired = ?,\n            thread_metadata_reported = ?,\n            thread_metadata_can_claim_code = ?,\n            thread_metadata_claimed_code = ?,\n            thread_metadata_must_user_be_logged_in_to_claim_code = ?,\n            thread_metadata_should_claim_code_be_displayed = ?,\n            thread_metadata_new_comments_count = ?,\n            thread_metadata_insights_clicks = ?,\n            thread_metadata_insights_views = ?,\n            thread_metadata_insights_visits = ?,\n            thread_metadata_insights_hours_before_next_update = ?,\n            thread_metadata_insights_minutes_before_next_update = ?\n            WHERE thread_metadata_id = ?\n        ";
            // One argument: the metadata id, which is the same value as the thread id (see code
            // 11).
            case 10:
                return "\n            DELETE FROM thread_metadata\n            WHERE thread_metadata_id = ?\n        ";
            // The match threads_id = thread_metadata_id shows that a metadata row shares its id
            // with its thread; rows whose thread is gone are removed.
            case 11:
                return "\n            DELETE FROM thread_metadata\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM threads\n                WHERE threads_id = thread_metadata_id\n            )\n        ";
            case 12:
                return "\n            DELETE\n            FROM thread_reminders\n            WHERE thread_reminders_thread_id = ?\n        ";
            // Empties thread_suggestions completely, while code 14 keeps the rows whose origin
            // still exists.
            case 13:
                return "DELETE FROM thread_suggestions";
            // With AND, a suggestion is removed only when its origin id matches neither a thread
            // id nor a banner hash, so thread_suggestions_origin_id can hold either kind of value.
            case 14:
                return "\n                DELETE FROM thread_suggestions\n                WHERE NOT EXISTS (\n                    SELECT 1\n                    FROM threads\n                    WHERE threads_id = thread_suggestions_origin_id)\n                AND NOT EXISTS (\n                    SELECT 1\n                    FROM banners\n                    WHERE banners_hash = thread_suggestions_origin_id)\n            ";
            // Clears all tier level info. Running code 16 afterwards then removes every reward,
            // since no tier level has an info row left.
            case 15:
                return "\n            DELETE FROM tier_level_info\n        ";
            // Removes rewards whose tier level has no row in tier_level_info.
            case 16:
                return "\n            DELETE FROM tier_level_rewards\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM tier_level_info\n                WHERE tier_level_info_tier_level = tier_level_rewards_tier_level\n            )\n        ";
            // Removes top_display rows that no exploration definition refers to through its
            // top-display id.
            case 17:
                return "\n            DELETE FROM top_display\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM exploration_definition\n                WHERE exploration_definition_top_display_id = top_display_id\n            )\n        ";
            // Codes 18 to 20 delete updates by update id, by thread id, and where the thread is
            // gone, in that order.
            case 18:
                return "\n            DELETE FROM updates\n            WHERE updates_id = ?\n        ";
            case 19:
                return "\n            DELETE FROM updates\n            WHERE updates_thread_id = ?\n        ";
            case 20:
                return "\n            DELETE FROM updates\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM threads\n                WHERE threads_id = updates_thread_id\n            )\n        ";
            // No WHERE clause: sets updates_can_edit to the one bound value on every row of
            // updates.
            case 21:
                return "\n            UPDATE updates\n            SET updates_can_edit = ?\n        ";
            case 22:
                return "\n            DELETE FROM user_actions\n            WHERE user_actions_thread_id = ?\n        ";
            // Four arguments in order: the user id, a cut-off for user_actions_updated, the same
            // user id again, and how many recent threads to keep. For example, with a limit of 50,
            // the user's 50 most recently updated thread ids survive even when older than the
            // cut-off.
            case 23:
                return "\n            DELETE FROM user_actions\n            WHERE user_actions_user_id = ?\n            AND user_actions_updated < ?\n            AND user_actions_thread_id NOT IN (\n                SELECT user_actions_thread_id\n                FROM user_actions\n                WHERE user_actions_user_id = ?\n                ORDER BY user_actions_updated DESC LIMIT ?\n            )\n        ";
            // Deletes every user activity; code 25 deletes one by id and code 26 deletes those of
            // one thread.
            case 24:
                return "DELETE FROM user_activities";
            case 25:
                return "\n           DELETE FROM user_activities\n           WHERE user_activities_id = ?\n        ";
            case 26:
                return "\n            DELETE FROM user_activities\n            WHERE user_activities_thread_id = ?\n        ";
            // Two arguments: a created cut-off and a keep count. A row survives if it is newer
            // than the cut-off or among the newest count rows overall; with count 20, the 20
            // newest rows always stay.
            case 27:
                return "\n            DELETE FROM user_activities\n            WHERE user_activities_created < ?\n            AND user_activities_id NOT IN (\n                SELECT user_activities_id\n                FROM user_activities\n                ORDER BY user_activities_created DESC LIMIT ?\n            )\n        ";
            // Takes no arguments. The WHERE clause limits the change, and so the reported row
            // count, to rows that were still unread.
            case 28:
                return "\n            UPDATE user_activities\n            SET user_activities_read = 1\n            WHERE user_activities_read = 0\n        ";
            // Any kind not listed above, for example 29 or -1, gets this statement, which removes
            // user badges whose user no longer exists.
            default:
                return "\n            DELETE FROM users_badges\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM users\n                WHERE users_id = users_badges_user_id\n            )\n        ";
        }
    }
}
