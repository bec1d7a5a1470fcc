/*
 * Supplies the SQL for a family of Room shared statements, one statement per instance, chosen by
 * an integer kind. Most kinds are DELETEs: of a whole table, of rows matching bound placeholders,
 * or of rows that no other table refers to any more. Kinds 14 and 15 are UPDATEs. Room calls
 * createQuery when it compiles the statement and then reuses the compiled form, so an instance's
 * SQL never changes after construction.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CleanupStatement extends SharedSQLiteStatement {
    /**
     * Fixed at construction; any value outside 0 to 28 falls to the default query, so 29 and -1
     * both yield the destination_urls sync-date delete.
     */
    public final int kind;

    public CleanupStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    // The kind picks the SQL of this statement
    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // No WHERE clause, so every conversation row is removed; kinds 3, 6, 24 and 27 do
                // the same for their own tables.
                return "DELETE FROM conversations";
            case 1:
                // One placeholder, matched against conversations_id.
                return "\n            DELETE FROM conversations\n            WHERE conversations_id = ?\n        ";
            case 2:
                // The LEFT JOIN leaves the conversation_lists columns NULL for conversations that
                // appear in no list, and exactly those ids are deleted.
                return "\n            DELETE FROM conversations\n            WHERE conversations_id IN (\n                SELECT conversations_id\n                FROM conversations\n                LEFT JOIN conversation_lists ON (conversation_lists_conversation_id = conversations_id)\n                WHERE conversation_lists_conversation_id IS NULL\n            )\n        ";
            case 3:
                return "DELETE FROM conversation_lists";
            case 4:
                return "\n            DELETE FROM conversation_lists\n            WHERE conversation_lists_conversation_id = ?\n        ";
            case 5:
                // Four placeholders in order: list id, an order bound, the same list id again, and
                // a row limit. Within that list it deletes rows whose order is below the bound and
                // whose conversation is not among the limit rows with the highest order. With
                // bound 100 and limit 20, a row of order 50 survives only if its conversation is
                // in that list's top 20 by order.
                return "\n            DELETE FROM conversation_lists\n            WHERE conversation_lists_list_id = ?\n            AND conversation_lists_order < ?\n            AND conversation_lists_conversation_id NOT IN (\n                SELECT conversation_lists_conversation_id\n                FROM conversation_lists\n                WHERE conversation_lists_list_id = ?\n                ORDER BY conversation_lists_order DESC LIMIT ?\n            )\n        ";
            case 6:
                return "DELETE FROM country_lists";
            case 7:
                // Removes criteria whose hash no exploration_definition row refers to; it has no
                // placeholders.
                return "\n            DELETE FROM criteria\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM exploration_definition\n                WHERE exploration_definition_criteria_hash = criteria_hash\n            )\n        ";
            case 8:
                // Same pattern as kinds 10, 13, 17 and 21: a row is deleted when its criteria hash
                // has no criteria_thread_list_info row, which the LEFT JOIN shows as NULL info
                // columns.
                return "\n            DELETE FROM criteria_keyword_alert_suggestion_list_banners\n            WHERE criteria_keyword_alert_suggestion_list_banners_criteria_hash IN (\n            SELECT criteria_keyword_alert_suggestion_list_banners_criteria_hash\n            FROM criteria_keyword_alert_suggestion_list_banners\n            LEFT JOIN criteria_thread_list_info\n                ON criteria_thread_list_info_criteria_hash = criteria_keyword_alert_suggestion_list_banners_criteria_hash\n            WHERE criteria_thread_list_info_criteria_hash IS NULL)\n        ";
            case 9:
                // One placeholder, the criteria hash; kinds 11, 16, 18 and 22 delete by hash the
                // same way in their own tables.
                return "\n            DELETE FROM criteria_list_banners\n            WHERE criteria_list_banners_criteria_hash = ?\n        ";
            case 10:
                return "\n            DELETE FROM criteria_list_banners\n            WHERE criteria_list_banners_criteria_hash IN (\n            SELECT criteria_list_banners_criteria_hash\n            FROM criteria_list_banners\n            LEFT JOIN criteria_thread_list_info\n                ON criteria_thread_list_info_criteria_hash = criteria_list_banners_criteria_hash\n            WHERE criteria_thread_list_info_criteria_hash IS NULL)\n        ";
            case 11:
                return "\n            DELETE FROM criteria_pinned_thread\n            WHERE criteria_pinned_thread_criteria_hash = ?\n        ";
            case 12:
                // Deletes by thread id rather than by criteria hash, as kind 19 does for
                // criteria_thread_list.
                return "\n            DELETE FROM criteria_pinned_thread\n            WHERE criteria_pinned_thread_thread_id = ?\n        ";
            case 13:
                return "\n            DELETE FROM criteria_pinned_thread\n            WHERE criteria_pinned_thread_criteria_hash IN (\n            SELECT criteria_pinned_thread_criteria_hash\n            FROM criteria_pinned_thread\n            LEFT JOIN criteria_thread_list_info\n                ON criteria_thread_list_info_criteria_hash = criteria_pinned_thread_criteria_hash\n            WHERE criteria_thread_list_info_criteria_hash IS NULL)\n        ";
            case 14:
                // An UPDATE, not a delete: the placeholders are the new thread id, the new utm
                // value, then the id of the row to change.
                return "\n            UPDATE criteria_sponsored_thread\n                SET criteria_sponsored_thread_thread_id = ?,\n                    criteria_sponsored_thread_thread_utm = ?\n            WHERE criteria_sponsored_thread_id = ?\n        ";
            case 15:
                // Placeholders: the new tracking pixel url, then the row id.
                return "\n            UPDATE criteria_sponsored_thread\n                SET criteria_sponsored_thread_tracking_pixel_url = ?\n            WHERE criteria_sponsored_thread_id = ?\n        ";
            case 16:
                return "\n            DELETE FROM criteria_sponsored_thread\n            WHERE criteria_sponsored_thread_criteria_hash = ?\n        ";
            case 17:
                return "\n            DELETE FROM criteria_sponsored_thread\n            WHERE criteria_sponsored_thread_criteria_hash IN (\n            SELECT criteria_sponsored_thread_criteria_hash\n            FROM criteria_sponsored_thread\n            LEFT JOIN criteria_thread_list_info\n                ON criteria_thread_list_info_criteria_hash = criteria_sponsored_thread_criteria_hash\n            WHERE criteria_thread_list_info_criteria_hash IS NULL)\n        ";
            case 18:
                return "\n            DELETE FROM criteria_thread_list\n            WHERE criteria_thread_list_criteria_hash = ?\n        ";
            case 19:
                return "\n            DELETE FROM criteria_thread_list\n            WHERE criteria_thread_list_thread_id = ?\n        ";
            case 20:
                // Two placeholders, hash then thread id, so only the row that pairs both values is
                // removed.
                return "\n            DELETE FROM criteria_thread_list\n            WHERE criteria_thread_list_criteria_hash = ?\n            AND criteria_thread_list_thread_id = ?\n        ";
            case 21:
                return "\n            DELETE FROM criteria_thread_list\n            WHERE criteria_thread_list_criteria_hash IN (\n            SELECT criteria_thread_list_criteria_hash\n            FROM criteria_thread_list\n            LEFT JOIN criteria_thread_list_info\n                ON criteria_thread_list_info_criteria_hash = criteria_thread_list_criteria_hash\n            WHERE criteria_thread_list_info_criteria_hash IS NULL)\n        ";
            case 22:
                return "\n            DELETE FROM criteria_thread_list_info\n            WHERE criteria_thread_list_info_criteria_hash = ?\n        ";
            case 23:
                // The comparison is strictly less-than, so a row whose sync date equals the bound
                // is kept: with bound 5000, a row at 4999 goes and a row at 5000 stays.
                return "\n            DELETE FROM criteria_thread_list_info\n            WHERE criteria_thread_list_info_sync_date_in_milliseconds < ?\n        ";
            case 24:
                return "\n            DELETE FROM lorlaza_messages\n        ";
            case 25:
                return "\n            DELETE FROM destinations\n            WHERE destinations_hash = ?\n        ";
            case 26:
                // A destination is deleted only when none of the checks below finds a row pointing
                // at its hash. banners is checked twice, once for its destination and once for its
                // information button, and user_type_banners is checked on both of its destination
                // columns.
                return "\n            DELETE FROM destinations\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM destination_urls\n                WHERE destination_urls_hash = destinations_hash\n            )\n            AND NOT EXISTS (\n                SELECT 1\n                FROM user_activities\n                WHERE user_activities_destination_hash = destinations_hash\n            )\n            AND NOT EXISTS (\n                SELECT 1\n                FROM events\n                WHERE events_destination_hash = destinations_hash\n            )\n            AND NOT EXISTS (\n                SELECT 1\n                FROM user_type_banners\n                WHERE user_type_banners_destination_1 = destinations_hash\n                    OR user_type_banners_destination_2 = destinations_hash\n                )\n            AND NOT EXISTS (\n                SELECT 1\n                FROM android_template_notifications\n                WHERE android_template_notifications_destination_hash = destinations_hash\n            )\n            AND NOT EXISTS (\n                SELECT 1\n                FROM banners\n                WHERE banners_destination_hash = destinations_hash\n            )\n            AND NOT EXISTS (\n                SELECT 1\n                FROM banners\n                WHERE banners_information_button_destination_hash = destinations_hash\n            )\n            AND NOT EXISTS (\n                SELECT 1\n                FROM criteria_sponsored_thread\n                WHERE criteria_sponsored_thread_information_button_destination_hash = destinations_hash\n            )\n            AND NOT EXISTS (\n                SELECT 1\n                FROM search_section_item\n                WHERE search_section_item_destination_hash = destinations_hash\n            )\n            AND NOT EXISTS (\n                SELECT 1\n                FROM search_history_item\n                WHERE search_history_item_destination_hash = destinations_hash\n            )\n            AND NOT EXISTS (\n                SELECT 1\n                FROM search_section_item_thread_suggestions\n                WHERE search_section_item_thread_suggestions_destination_hash = destinations_hash\n            )\n            AND NOT EXISTS (\n                SELECT 1\n                FROM price_comparison_product\n                WHERE price_comparison_product_destination_hash = destinations_hash\n            )\n            AND NOT EXISTS (\n                SELECT 1\n                FROM user_actions\n                WHERE user_actions_destination_hash = destinations_hash\n            )\n            AND NOT EXISTS (\n                SELECT 1\n                FROM thread_suggestions\n                WHERE thread_suggestions_destination_hash = destinations_hash\n            )\n            AND NOT EXISTS (\n                SELECT 1\n                FROM header_banner\n                WHERE header_banner_destination_hash = destinations_hash\n            )\n            AND NOT EXISTS (\n                SELECT 1\n                FROM header_banner_tag\n                WHERE header_banner_tag_destination_hash = destinations_hash\n            )\n        ";
            case 27:
                return "\n            DELETE FROM destination_urls\n        ";
            case 28:
                // One placeholder, matched against destination_urls_hash.
                return "\n            DELETE FROM destination_urls\n            WHERE destination_urls_hash = ?\n        ";
            default:
                // Any unlisted kind lands here. Unlike kind 23 the comparison is inclusive, so
                // rows whose sync date equals the bound are deleted too.
                return "\n            DELETE FROM destination_urls\n            WHERE destination_urls_sync_date>= ?\n        ";
        }
    }
}
