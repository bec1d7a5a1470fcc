package app.database2;

public final class CountDao2 {
   public final B2.w_2 database;
   public final ThreadSqlStatements countStatement;
   public final ThreadSqlStatements deleteStatement;

   public CountDao2(B2.w_2 __db) {
      super();
      this.database = __db;
      this.countStatement = new ThreadSqlStatements(__db, 7);
      this.deleteStatement = new ThreadSqlStatements(__db, 8);
   }

   /**
    * Executes deleteStatement, not countStatement, and returns the int from g(). t() is skipped if
    * g() throws.
    */
   public final int countRows() {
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
