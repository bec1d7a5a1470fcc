/*
 * Reads the groups linked to a thread as a live Flow and a single group by id as a one-shot
 * suspend call. Both go through GroupQueryCallable, with kind 0 for the list and kind 1 for the
 * single row. The flow query joins thread_groups to groups, and Room re-runs it whenever either
 * table changes. The one-shot query is run with a CancellationSignal.
 */
package app.database2;

import androidx.room.CoroutinesRoom;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;

import util.HashUtil;

public final class GroupDao {
   public final RoomDatabase database;
   public final MultiTableInsertAdapter groupsByThreadStatement;

   public GroupDao(RoomDatabase __db) {
      super();
      this.database = __db;
      this.groupsByThreadStatement = new MultiTableInsertAdapter(__db, 5);
      new ThreadHeaderItem(__db, 6);
   }

   public final Flow getGroupsByThreadId(long threadId) {
      // The outer SELECT names only groups columns, so the thread_groups columns from the join are
      // dropped and each row describes one group. There is no ORDER BY, so the row order is not
      // fixed.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `groups_id`, `groups_active_deal_count`, `groups_active_voucher_count`, `groups_comment_count`, `groups_description`, `groups_description_without_line_breaks`, `groups_display_order`, `groups_flag`, `groups_hero_banner_smartphone_url`, `groups_hero_banner_tablet_url`, `groups_icon_detail_url`, `groups_icon_list_url`, `groups_default`, `groups_assigned_by_system`, `groups_title`, `groups_pepper_url`, `groups_section_deals`, `groups_section_discussions`, `groups_sync_date`, `groups_thread_count`, `groups_thread_type_deal`, `groups_thread_type_deal_voucher`, `groups_thread_type_discussion_feedback`, `groups_thread_type_voucher`, `groups_thread_type_referral_offer`, `groups_shown_pixel_url` FROM (\n            SELECT *\n            FROM thread_groups\n            INNER JOIN groups\n                ON groups_id = thread_groups_group_id\n            WHERE thread_groups_thread_id = ?\n        )", 1);
      _statement.bindLong(1, threadId);
      // Both joined tables are observed. The statement stays acquired so the flow can re-run it.
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"thread_groups", "groups"}, new GroupQueryCallable(this, _statement, 0));
   }

   public final Object getGroupById(long id, Continuation continuation) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n            SELECT *\n            FROM groups\n            WHERE groups_id = ?\n        ", 1);
      // The helper receives the statement, position 1 and the id. The signal it returns is passed
      // to execute so the query can be cancelled with the coroutine.
      CancellationSignal cancellationSignal = HashUtil.bindLongWithSignal(_statement, 1, id);
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new GroupQueryCallable(this, _statement, 1), continuation);
   }
}
