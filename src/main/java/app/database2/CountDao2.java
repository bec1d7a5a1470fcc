/*
 * Runs one cached statement with no bound arguments inside a Room transaction and returns how many
 * rows it changed.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CountDao2 {
   public final RoomDatabase database;
   public final ThreadSqlStatements countStatement;
   public final ThreadSqlStatements deleteStatement;

   public CountDao2(RoomDatabase __db) {
      super();
      this.database = __db;
      this.countStatement = new ThreadSqlStatements(__db, 7);
      this.deleteStatement = new ThreadSqlStatements(__db, 8);
   }

   public final int countRows() {
      this.database.assertNotSuspendingTransaction();
      SharedSQLiteStatement _stmtCache = this.deleteStatement;
      // No arguments are bound, so the statement runs exactly as the cache holds it.
      SupportSQLiteStatement _stmt = _stmtCache.acquire();

      int result;
      try {
         this.database.beginTransaction();

         try {
            int updated = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            // The count is kept only after the success mark. An exception skips this assignment
            // and propagates once endTransaction has rolled back and the statement has been
            // released.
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
