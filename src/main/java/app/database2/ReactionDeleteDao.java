package app.database2;

import app.database.PreparedStatementCache;

public final class ReactionDeleteDao {
   public final B2.w_2 database;
   public final PreparedStatementCache deleteStatement;

   public ReactionDeleteDao(B2.w_2 __db) {
      super();
      this.database = __db;
      this.deleteStatement = new PreparedStatementCache(__db, 18);
   }

   /**
    * Returns the int from g(). The statement goes back to deleteStatement in the outer finally,
    * even when c() or g() throws.
    */
   public final int deleteAndCount() {
      this.database.b();
      B2.E_2 _stmtCache = this.deleteStatement;
      I2.j_2 _stmt = _stmtCache.a();

      int result;
      try {
         this.database.c();

         try {
            int updated = _stmt.g();
            this.database.t();
            result = updated;
         } finally {
            this.database.n();
         }
      } finally {
         _stmtCache.i(_stmt);
      }

      return result;
   }
}
