package app.database2;

public final class DeletionDao {
   public final B2.w_2 database;
   public final MultiTableInsertAdapter insertAdapter;
   public final ThreadSqlStatements updateStatement;
   public final ThreadSqlStatements deleteByIdStatement;

   public DeletionDao(B2.w_2 __db) {
      super();
      this.database = __db;
      this.insertAdapter = new MultiTableInsertAdapter(__db, 18);
      this.updateStatement = new ThreadSqlStatements(__db, 4);
      this.deleteByIdStatement = new ThreadSqlStatements(__db, 5);
   }

   /**
    * Binds id at index 1 and runs deleteByIdStatement. The int from g() is dropped, so callers
    * cannot tell how many rows matched.
    */
   public final void deleteById(long id) {
      this.database.b();
      B2.E_2 _stmtCache = this.deleteByIdStatement;
      I2.j_2 _stmt = _stmtCache.a();
      _stmt.C(1, id);

      try {
         this.database.c();

         try {
            // t() runs only when g() returns normally; the n() in the finally runs either way.
            _stmt.g();
            this.database.t();
         } finally {
            this.database.n();
         }
      } finally {
         _stmtCache.i(_stmt);
      }
   }
}
