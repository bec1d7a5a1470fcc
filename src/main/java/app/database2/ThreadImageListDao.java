package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;

import java.util.TreeMap;

import app.kit.AppUtils;
import util.HashUtil;

public final class ThreadImageListDao {
   public final RoomDatabase database;
   public final ThreadSqlStatements deleteStatement;

   public ThreadImageListDao(RoomDatabase __db) {
      super();
      this.database = __db;
      this.deleteStatement = new ThreadSqlStatements(__db, 6);
   }

   /**
    * One-shot read ordered by sort_value ascending. Kind 0 releases the statement after its single
    * run.
    */
   public final Object getThreadImageLists(long threadId, Ci.j_2 continuation) {
      TreeMap queryPool = RoomSQLiteQuery.x;
      RoomSQLiteQuery _statement = AppUtils.obtainPooledQuery(
         1,
         "\n            SELECT *\n            FROM thread_image_lists\n            WHERE thread_image_lists_thread_id = ?\n            ORDER BY thread_image_lists_sort_value ASC\n        "
      );
      CancellationSignal cancellationSignal = HashUtil.bindLongWithSignal(_statement, 1, threadId);
      return com.facebook.appevents.i_2.w(this.database, false, cancellationSignal, new ThreadImageListCallable(this, _statement, 0), continuation);
   }

   /**
    * Same query as above, but kind 1 keeps the statement so it can be run again on every emission.
    */
   public final Bc.k_2 observeThreadImageLists(long threadId) {
      TreeMap queryPool = RoomSQLiteQuery.x;
      RoomSQLiteQuery _statement = AppUtils.obtainPooledQuery(
         1,
         "\n            SELECT *\n            FROM thread_image_lists\n            WHERE thread_image_lists_thread_id = ?\n            ORDER BY thread_image_lists_sort_value ASC\n        "
      );
      _statement.bindLong(1, threadId);
      return new Bc.k_2(
         new B2.e_2(false, this.database, new String[]{"thread_image_lists"}, new ThreadImageListCallable(this, _statement, 1), null)
      );
   }
}
