/*
 * Runs one cached shared statement bound to a single id inside a Room transaction, returning
 * nothing to the caller.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.PreparedStatementCache;

public final class CommentUpdateDao {
   public final RoomDatabase database;
   public final PreparedStatementCache updateStatement;
   public final PreparedStatementCache deleteStatement;
   public final PreparedStatementCache reactionStatement;

   public CommentUpdateDao(RoomDatabase __db) {
      super();
      this.database = __db;
      this.updateStatement = new PreparedStatementCache(__db, 24);
      this.deleteStatement = new PreparedStatementCache(__db, 25);
      this.reactionStatement = new PreparedStatementCache(__db, 26);
   }

   public final void updateComment(long id) {
      // This method blocks, so Room throws if it is called while a suspending transaction is
      // active.
      this.database.assertNotSuspendingTransaction();
      SharedSQLiteStatement _stmtCache = this.deleteStatement;
      SupportSQLiteStatement _stmt = _stmtCache.acquire();
      // Bound before beginTransaction, so a failure to open the transaction still reaches the
      // outer finally, which returns the statement to its cache.
      _stmt.bindLong(1, id);

      try {
         this.database.beginTransaction();

         try {
            _stmt.executeUpdateDelete();
            // The transaction is marked successful only after the write returns. If
            // executeUpdateDelete throws, endTransaction rolls the change back.
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         _stmtCache.release(_stmt);
      }
   }
}
