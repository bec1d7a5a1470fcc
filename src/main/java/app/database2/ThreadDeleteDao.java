/*
 * Executes the one shared statement it holds inside a Room transaction and reports how many rows
 * that statement changed.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ThreadDeleteDao {
   public final RoomDatabase database;
   public final ThreadSqlStatements deleteStatement;

   public ThreadDeleteDao(RoomDatabase __db) {
      super();
      this.database = __db;
      this.deleteStatement = new ThreadSqlStatements(__db, 3);
   }

   public final int deleteAndCount() {
      this.database.assertNotSuspendingTransaction();
      // The statement comes from a shared cache and must be returned in the outer finally,
      // including when beginTransaction fails.
      SharedSQLiteStatement _stmtCache = this.deleteStatement;
      SupportSQLiteStatement _stmt = _stmtCache.acquire();

      int result;
      try {
         this.database.beginTransaction();

         try {
            int updated = _stmt.executeUpdateDelete();
            // Marking success before endTransaction is what commits the change; without it the
            // change is rolled back.
            this.database.setTransactionSuccessful();
            result = updated;
         } finally {
            this.database.endTransaction();
         }
      } finally {
         _stmtCache.release(_stmt);
      }

      return result;
   }
}
