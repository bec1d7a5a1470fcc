/*
 * Reads the events linked to a thread and runs one pooled write statement. execute() takes the
 * SqlStatements with code 1 from its pool, runs it in its own transaction and returns the row
 * count. queryEvents binds a thread id into a fixed join query and hands it to
 * CoroutinesRoom.execute together with a CancellationSignalFactory, so the result comes back
 * through the given Continuation. getDatabase exposes the database field to code that holds only
 * the DAO.
 */
package app.database2;

import androidx.room.CoroutinesRoom;
import util.HashUtil;
import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.os.CancellationSignal;

import callables.CancellationSignalFactory;

public final class EventDao {

    public final RoomDatabase database;

    /**
     * Pool built with code 1; only execute() acquires statements from it and releases them back.
     */
    public final SqlStatements statementPool;

    public EventDao(RoomDatabase database) {
        super();
        this.database = database;
        this.statementPool = new SqlStatements(database, 1);
        // A second SqlStatements with code 2 is also built on the same database, but this class
        // keeps no reference to it.
        new SqlStatements(database, 2);
    }

    /**
     * Static form of reading eventDao.database; as plain field access it throws
     * NullPointerException when eventDao is null.
     */
    public static final RoomDatabase getDatabase(EventDao eventDao) {
        return eventDao.database;
    }

    /**
     * Runs the pooled statement once and returns the int from stmt.executeUpdateDelete(). The steps are nested so
     * that each cleanup still runs when the step before it throws.
     */
    public final int execute() {
        final RoomDatabase db = this.database;
        // Room throws here when the current thread is inside a suspending transaction, so this
        // blocking call must not be made from one.
        db.assertNotSuspendingTransaction();
        final SharedSQLiteStatement pool = this.statementPool;
        // The statement is taken before the try. If pool.acquire() throws, there is nothing to hand back
        // to pool.i.
        final SupportSQLiteStatement stmt = pool.acquire();
        int result;
        try {
            db.beginTransaction();
            try {
                result = stmt.executeUpdateDelete();
                // Only reached when g() returned normally. An exception skips this and goes
                // straight to db.endTransaction().
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            // Runs on every exit, after db.endTransaction(), whatever happened inside.
            pool.release(stmt);
        }
        // Every path that reaches this return has set result; any throw from the steps above
        // leaves the method before it.
        return result;
    }

    public final Object queryEvents(long threadId, Continuation continuation) {
        // The inner SELECT * joins thread_events to events and to destinations with inner joins,
        // so a link whose event or destination row is missing yields no row.
        // exploration_definition, top_display and criteria are left joins, so their columns come
        // back null when no row matches. The outer list fixes the column order: the events
        // columns, then destinations, exploration_definition, top_display and criteria.
        String sql = "SELECT `events_id`, `events_background_color`, `events_background_color_int`, `events_dashboard_logos_smartphone_url`, `events_dashboard_logos_tablet_url`, `events_description`, `events_description_without_line_breaks`, `events_destination_hash`, `events_foreground_color`, `events_foreground_color_int`, `events_hero_banner_smartphone_url`, `events_hero_banner_table_url`, `events_icon_detail_url`, `events_icon_list_url`, `events_pepper_url`, `events_start_date`, `events_title`, `events_should_be_displayed_as_banner_in_list`, " +
                "`destinations_hash`, `destinations_destination_type`, `destinations_thread_additional_info_id`, `destinations_comment_children_id`, `destinations_comment_id`, `destinations_comment_parent_id`, `destinations_event_id`, `destinations_exploration_definition_id`, `destinations_group_id`, `destinations_mascotcard_campaign_id`, `destinations_merchant_id`, `destinations_thread_id`, `destinations_thread_type`, `destinations_thread_update_id`, `destinations_user_id`, `destinations_append_debug_info_to_body`, `destinations_ask_for_history_item`, `destinations_body`, `destinations_canonical_url`, `destinations_field_name`, `destinations_field_type`, `destinations_group_name`, `destinations_hash_code`, `destinations_mascotcard_campaign_url`, `destinations_pre_filled_fields_code`, `destinations_pre_filled_fields_description`, `destinations_pre_filled_fields_title`, `destinations_pre_filled_fields_price`, `destinations_pre_filled_fields_shipping_costs`, `destinations_pre_filled_fields_url`, `destinations_pre_filled_fields_merchant_name`, `destinations_pre_filled_fields_merchant_image_url`, `destinations_pre_filled_fields_image_list`, `destinations_pre_filled_fields_price_shown_pixel_url`, `destinations_pre_filled_fields_shipping_costs_shown_pixel_url`, `destinations_pre_filled_fields_shipping_costs_click_pixel_url`, `destinations_query`, `destinations_recipient`, `destinations_section`, `destinations_subject`, `destinations_tab`, `destinations_url`, `destinations_username`, `destinations_extra_tracking_information`, `destinations_web_view_screen_name`, `destinations_web_view_title`, `destinations_web_view_url`, " +
                "`exploration_definition_id`, `exploration_definition_whereabouts`, `exploration_definition_tab_set_type`, `exploration_definition_filter_set_type`, `exploration_definition_analytics_screen_name`, `exploration_definition_top_display_id`, `exploration_definition_criteria_hash`, `exploration_definition_is_feed_for_you`, `exploration_definition_screen_view_pixel_url`, `exploration_definition_go_to_thread_id`, `top_display_id`, `top_display_title`, `top_display_image_url`, `top_display_image_placeholder_type`, `top_display_template`, `top_display_background_image_smartphone_url`, `top_display_background_image_tablet_url`, `top_display_is_dark_background`, `criteria_hash`, `criteria_query`, `criteria_tab`, `criteria_group_id`, `criteria_merchant_id`, `criteria_event_id`, `criteria_user_id`, `criteria_only_discussions`, `criteria_only_feedback`, `criteria_only_vouchers`, `criteria_only_non_expired`, `criteria_only_online`, `criteria_location_ids`, `criteria_min_price`, `criteria_max_price`, `criteria_whereabouts`, `criteria_unknown_fields`, `criteria_sorting_order` FROM (\n            SELECT *\n            FROM thread_events\n            INNER JOIN events\n                ON thread_events_event_id = events_id\n            INNER JOIN destinations\n                ON destinations_hash = events_destination_hash\n            LEFT JOIN exploration_definition\n                ON exploration_definition_id = destinations_exploration_definition_id\n            LEFT JOIN top_display\n                ON top_display_id = exploration_definition_top_display_id\n            LEFT JOIN criteria\n                ON criteria_hash = exploration_definition_criteria_hash\n            WHERE thread_events_thread_id = ?\n        )";
        // Takes a pooled query with one bind slot, which matches the single ? in the WHERE clause.
        RoomSQLiteQuery set = RoomSQLiteQuery.acquire(sql, 1);
        // threadId and slot 1 (SQL arguments count from 1) go to HashUtil.bindLongWithSignal. The
        // CancellationSignal it returns is handed to CoroutinesRoom.execute, so the read can be
        // cancelled together with the coroutine.
        CancellationSignal signal = HashUtil.bindLongWithSignal(set, 1, threadId);
        // Built with code 25, this DAO and the bound query. CoroutinesRoom.execute calls it to
        // produce the result.
        CancellationSignalFactory callable = new CancellationSignalFactory(25, this, set, false);
        // false means no transaction wraps the read. The return value is what
        // CoroutinesRoom.execute gives for a suspend call: either the result or the suspension
        // marker.
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }
}
