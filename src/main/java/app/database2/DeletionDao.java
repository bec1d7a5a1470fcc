/*
 * Builds an insert adapter and two shared statements over one database, and exposes a blocking
 * delete of a single row by id.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeletionDao {
   public final RoomDatabase database;
   public final MultiTableInsertAdapter insertAdapter;
   public final ThreadSqlStatements updateStatement;
   public final ThreadSqlStatements deleteByIdStatement;

   public DeletionDao(RoomDatabase __db) {
      super();
      this.database = __db;
      this.insertAdapter = new MultiTableInsertAdapter(__db, 18);
      this.updateStatement = new ThreadSqlStatements(__db, 4);
      this.deleteByIdStatement = new ThreadSqlStatements(__db, 5);
   }

   public final void deleteById(long id) {
      // Blocking write: Room throws here if the caller is inside a suspending transaction.
      this.database.assertNotSuspendingTransaction();
      SharedSQLiteStatement _stmtCache = this.deleteByIdStatement;
      SupportSQLiteStatement _stmt = _stmtCache.acquire();
      // Position 1 is the only parameter. Binding happens before the try, so the outer finally
      // always covers the acquired statement.
      _stmt.bindLong(1, id);

      try {
         this.database.beginTransaction();

         try {
            _stmt.executeUpdateDelete();
            // This mark is required before endTransaction, otherwise the delete is rolled back.
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         _stmtCache.release(_stmt);
      }
   }
}
