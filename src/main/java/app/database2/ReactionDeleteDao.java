/*
 * Runs one cached statement with no bound arguments inside a Room transaction and returns the
 * number of rows it changed.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.PreparedStatementCache;

public final class ReactionDeleteDao {
   public final RoomDatabase database;
   public final PreparedStatementCache deleteStatement;

   public ReactionDeleteDao(RoomDatabase __db) {
      super();
      this.database = __db;
      this.deleteStatement = new PreparedStatementCache(__db, 18);
   }

   public final int deleteAndCount() {
      // Room throws if this blocking call is made inside a suspending transaction.
      this.database.assertNotSuspendingTransaction();
      SharedSQLiteStatement _stmtCache = this.deleteStatement;
      SupportSQLiteStatement _stmt = _stmtCache.acquire();

      int result;
      try {
         this.database.beginTransaction();

         try {
            int updated = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            // The count is returned only on success. On failure, the exception propagates after
            // the rollback and after the statement goes back to its cache.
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
