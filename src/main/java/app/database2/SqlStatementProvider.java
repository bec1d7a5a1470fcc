/*
 * Supplies the SQL text for a Room shared statement, chosen by the queryId fixed at construction.
 * Ids 0 to 28 map to fixed UPDATE and DELETE strings on user, list, comment, banner and
 * keyword-alert tables. Any other id, negative ones included, yields the delete of one
 * subscribed_keyword_alerts row by id. The caller binds each ? in order, starting at index 1.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SqlStatementProvider extends SharedSQLiteStatement {

    /**
     * Final so that every createQuery call on this instance returns the same SQL, which matters
     * because Room reuses the statement it compiles from it.
     */
    public final int queryId;

    public SqlStatementProvider(RoomDatabase database, int queryId) {
        super(database);
        this.queryId = queryId;
    }

    @Override
    public final String createQuery() {
        switch (queryId) {
            case 0:
                // There is no WHERE clause, so both columns are set on every users row.
                return "\n            UPDATE users\n                SET users_followed = ?,\n                    users_ignored = ?\n        ";
            case 1:
                // A LEFT JOIN gives NULL columns when no row matches. The IS NULL tests therefore
                // keep only users with no comment, thread, additional_info, user_lists or
                // conversations row, and with users_flags other than 1. A user matched several
                // times repeats in the subquery, which IN tolerates.
                return "\n            DELETE FROM users\n            WHERE users_id IN (\n                SELECT users_id\n                FROM users\n                LEFT JOIN comments\n                    ON (comments_user_id = users_id)\n                LEFT JOIN threads\n                    ON (threads_user_id = users_id)\n                LEFT JOIN additional_info\n                    ON (additional_info_user_id = users_id)\n                LEFT JOIN user_lists\n                    ON (user_lists_user_id = users_id)\n                LEFT JOIN conversations\n                    ON (conversations_id = users_id)\n                WHERE comments_id IS NULL\n                AND threads_id IS NULL\n                AND additional_info_id IS NULL\n                AND user_lists_user_id IS NULL\n                AND conversations_id IS NULL\n                AND users_flags != 1)\n        ";
            case 2:
                // Moves every row holding the second parameter's flag value to the first's. For
                // example, binding 2 then 0 turns all flag-0 users into flag-2.
                return "\n            UPDATE users\n                SET users_flags = ?\n                WHERE users_flags = ?\n        ";
            case 3:
                return "\n            UPDATE users\n                SET users_followed = ?\n                WHERE users_id = ?\n        ";
            case 4:
                return "\n            UPDATE users\n                SET users_ignored = ?\n                WHERE users_id = ?\n        ";
            case 5:
                return "\n            UPDATE users\n                SET users_messageable = ?\n                WHERE users_username = ?\n        ";
            case 6:
                // Removes the rows of either of two list ids in one statement.
                return "\n            DELETE FROM user_lists\n            WHERE user_lists_list_id = ?\n            OR user_lists_list_id = ?\n        ";
            case 7:
                return "\n            DELETE FROM user_lists\n            WHERE user_lists_list_id = ?\n            AND user_lists_query = ?\n        ";
            case 8:
                // Deletes list rows whose user no longer exists, so it finds nothing new unless
                // users rows were deleted first. Ids 9 to 11 do the same for their own tables.
                return "\n            DELETE FROM user_lists\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM users\n                WHERE users_id = user_lists_user_id\n            )\n        ";
            case 9:
                return "\n            DELETE FROM user_statistics\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM users\n                WHERE users_id = user_statistics_id\n            )\n        ";
            case 10:
                return "\n            DELETE FROM users_top_badges\n            WHERE NOT EXISTS (\n            SELECT 1\n            FROM users\n            WHERE users_id = users_top_badges_user_id)\n        ";
            case 11:
                return "\n            DELETE FROM user_type_banners\n            WHERE NOT EXISTS (\n            SELECT 1\n            FROM users\n            WHERE users_id = user_type_banners_user_id)\n        ";
            case 12:
                // Keyed on threads rather than users: a label row survives while any thread still
                // points at it.
                return "\n            DELETE FROM voucher_label\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM threads\n                WHERE threads_voucher_label_id = voucher_label_id\n            )\n        ";
            case 13:
                return "\n            DELETE FROM posted_comment_lists\n            WHERE posted_comment_lists_list_id_hash = ?\n        ";
            case 14:
                return "\n            DELETE FROM highlighted_comment_list\n            WHERE highlighted_comment_list_list_id_hash = ?\n        ";
            case 15:
                // AND binds tighter than OR, and the outer parentheses make the list hash apply to
                // both branches. With bounds 10 and 20 and comment id 7, a gap in that list with
                // sort value 15, or with comment id 7, is deleted. A gap with sort value 25 and
                // another comment id is kept.
                return "\n            DELETE FROM comment_gaps\n            WHERE comment_gaps_list_id_hash = ?\n            AND (\n                comment_gaps_sort_value >= ?\n                AND comment_gaps_sort_value <= ?\n                OR comment_gaps_comment_id = ?\n            )\n        ";
            case 16:
                return "\n            DELETE FROM comment_lists\n            WHERE comment_lists_list_id_hash = ?\n        ";
            case 17:
                return "\n            DELETE FROM comment_gaps\n            WHERE comment_gaps_list_id_hash = ?\n        ";
            case 18:
                return "\n            DELETE FROM pinned_comment_lists\n            WHERE pinned_comment_lists_list_id_hash = ?\n        ";
            case 19:
                // The count is incremented inside SQL, so no earlier read of the old value is
                // needed. An id with no matching row updates zero rows.
                return "\n            UPDATE threads\n            SET threads_comment_count = (threads_comment_count + 1)\n            WHERE threads_id = ?\n        ";
            case 20:
                return "\n            UPDATE comments\n            SET comments_children_count = (comments_children_count + 1)\n            WHERE comments_id = ?\n        ";
            case 21:
                // Ids 21, 22 and 27 take no parameters and empty their whole table.
                return "DELETE FROM countries";
            case 22:
                return "DELETE FROM country_lists";
            case 23:
                return "\n            DELETE FROM group_lists\n            WHERE group_lists_list_id = ?\n        ";
            case 24:
                return "\n            DELETE FROM header_banner_tag WHERE header_banner_tag_header_banner_id IN (\n                SELECT header_banner_id\n                FROM header_banner\n                WHERE header_banner_criteria_hash = ?\n            )\n        ";
            case 25:
                // Its subquery joins through header_banner and header_banner_tag, so it finds rows
                // only while those still exist. Run it before ids 24 and 26 for the same hash, and
                // run 24 before 26, since deleting the banners would leave 24's subquery empty.
                return "\n            DELETE FROM header_banner_tag_display WHERE header_banner_tag_display_display_id IN (\n                SELECT header_banner_tag_display_display_id\n                FROM header_banner\n                JOIN header_banner_tag ON header_banner_id = header_banner_tag_header_banner_id\n                JOIN header_banner_tag_display ON header_banner_tag_display_id = header_banner_tag_display_display_id\n                WHERE header_banner_criteria_hash = ?\n            )\n        ";
            case 26:
                return "DELETE FROM header_banner WHERE header_banner_criteria_hash = ?";
            case 27:
                return "\n            DELETE FROM subscribed_keyword_alerts\n        ";
            case 28:
                return "\n            DELETE FROM keyword_alert_lists\n            WHERE keyword_alert_lists_list_id_hash = ?\n        ";
            default:
                return "\n            DELETE FROM subscribed_keyword_alerts\n            WHERE subscribed_keyword_alerts_id = ?\n        ";
        }
    }
}
