package app.database2;

public final class ThreadDeleteDao {
   public final B2.w_2 database;
   public final ThreadSqlStatements deleteStatement;

   public ThreadDeleteDao(B2.w_2 __db) {
      super();
      this.database = __db;
      this.deleteStatement = new ThreadSqlStatements(__db, 3);
   }

   /**
    * Runs deleteStatement once and returns the int from g(). t() is reached only when g() returns,
    * while n() and the cache hand-back always run.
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
