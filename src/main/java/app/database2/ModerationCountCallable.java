/*
 * Wraps one of two statements from a CommentDao as a Callable, with the kind given at construction
 * choosing which one. It binds the statement's arguments, runs it, and returns the int from g()
 * boxed as an Integer.
 */
package app.database2;

import java.util.concurrent.Callable;

public final class ModerationCountCallable implements Callable {
   /**
    * Kind 0 uses the dao's flagStatement and any other value uses its updateStatement.
    */
   public final int playerPosition;
   public final CommentDao dao;

   public ModerationCountCallable(CommentDao dao, int kind) {
      this.playerPosition = kind;
      this.dao = dao;
   }

   @Override
   public final Object call() {
      switch(this.playerPosition) {
         case 0: {
            B2.w_2 _db = this.dao.database;
            B2.E_2 _stmtCache = this.dao.flagStatement;
            I2.j_2 _stmt = _stmtCache.a();
            // Only parameter 1 is bound, with the literal "moderation".
            _stmt.n(1, "moderation");

            Integer result;
            try {
               _db.c();

               try {
                  int updated = _stmt.g();
                  _db.t();
                  // result is set only after t() returns. If g() or t() throws, n() still runs,
                  // and then the outer finally passes the statement to the cache's i().
                  result = updated;
               } finally {
                  _db.n();
               }
            } finally {
               _stmtCache.i(_stmt);
            }

            return result;
         }
         default: {
            B2.w_2 _db = this.dao.database;
            B2.E_2 _stmtCache = this.dao.updateStatement;
            I2.j_2 _stmt = _stmtCache.a();
            // All five parameters are bound before c() is called, the same order the first branch
            // follows, so the finally blocks cover the entire execution.
            _stmt.C(1, 0L);
            _stmt.C(2, 1L);
            _stmt.c0(3);
            _stmt.C(4, 0L);
            _stmt.C(5, 0L);

            Integer result;
            try {
               _db.c();

               try {
                  int updated = _stmt.g();
                  _db.t();
                  result = updated;
               } finally {
                  _db.n();
               }
            } finally {
               _stmtCache.i(_stmt);
            }

            return result;
         }
      }
   }
}
