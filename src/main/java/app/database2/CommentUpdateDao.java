package app.database2;

import app.database.PreparedStatementCache;

public final class CommentUpdateDao {
   public final B2.w_2 database;
   public final PreparedStatementCache updateStatement;
   public final PreparedStatementCache deleteStatement;
   public final PreparedStatementCache reactionStatement;

   public CommentUpdateDao(B2.w_2 __db) {
      super();
      this.database = __db;
      this.updateStatement = new PreparedStatementCache(__db, 24);
      this.deleteStatement = new PreparedStatementCache(__db, 25);
      this.reactionStatement = new PreparedStatementCache(__db, 26);
   }

   /**
    * Binds id at index 1 and runs deleteStatement; updateStatement and reactionStatement are not
    * touched. The int from g() is dropped.
    */
   public final void updateComment(long id) {
      this.database.b();
      B2.E_2 _stmtCache = this.deleteStatement;
      I2.j_2 _stmt = _stmtCache.a();
      _stmt.C(1, id);

      try {
         this.database.c();

         try {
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
