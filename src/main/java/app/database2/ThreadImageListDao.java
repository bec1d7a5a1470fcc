/*
 * Loads the image list rows of one thread in sort order, either once through a suspend call or
 * continuously as a Flow. Both paths are mapped by ThreadImageListCallable. The one-shot path uses
 * kind 0, which frees its statement after the single run. The flow uses kind 1, which keeps the
 * statement for re-runs whenever thread_image_lists changes.
 */
package app.database2;

import androidx.room.CoroutinesRoom;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;

import util.HashUtil;

public final class ThreadImageListDao {
   public final RoomDatabase database;
   public final ThreadSqlStatements deleteStatement;

   public ThreadImageListDao(RoomDatabase __db) {
      super();
      this.database = __db;
      this.deleteStatement = new ThreadSqlStatements(__db, 6);
   }

   public final Object getThreadImageLists(long threadId, Continuation continuation) {
      // Ascending sort value decides the list order; rows with equal sort values have no fixed
      // order among themselves.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n            SELECT *\n            FROM thread_image_lists\n            WHERE thread_image_lists_thread_id = ?\n            ORDER BY thread_image_lists_sort_value ASC\n        ", 1);
      // The helper gets the statement, position 1 and the thread id. The signal it returns is
      // handed to execute so a cancelled coroutine can stop the query.
      CancellationSignal cancellationSignal = HashUtil.bindLongWithSignal(_statement, 1, threadId);
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new ThreadImageListCallable(this, _statement, 0), continuation);
   }

   public final Flow observeThreadImageLists(long threadId) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n            SELECT *\n            FROM thread_image_lists\n            WHERE thread_image_lists_thread_id = ?\n            ORDER BY thread_image_lists_sort_value ASC\n        ", 1);
      // Bound directly, with no CancellationSignal, unlike the one-shot read.
      _statement.bindLong(1, threadId);
      // Only thread_image_lists is observed, so changes to other tables do not trigger a new
      // emission.
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"thread_image_lists"}, new ThreadImageListCallable(this, _statement, 1));
   }
}
