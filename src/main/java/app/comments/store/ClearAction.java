/*
 * Executes a RowStateDao's statement once, with no values filled in, inside the database's c/t/n
 * bracket when invoked on a DaoWrapper; invoke builds a fresh copy through j and runs it through
 * l.
 */
package app.comments.store;

public final class ClearAction extends Ci.j_2 implements Ji.e_2 {
      public Object receiver;

      @Override
      public final Object invoke(Object wrapper, Object completion) {
         DaoWrapper daoWrapper = (DaoWrapper) wrapper;
         // j builds a separate instance that holds the wrapper, so invoke never writes this
         // instance's receiver.
         ClearAction action = (ClearAction) this.j((Ai.e_2) completion, daoWrapper);
         wi.A_2 unit = wi.A_2.a;
         // l here only ever returns wi.A_2.a, so invoke can discard its result and return that
         // value directly.
         action.l(unit);
         return unit;
      }

      @Override
      public final Ai.e_2 j(Ai.e_2 completion, Object value) {
         ClearAction action = new ClearAction(2, completion);
         action.receiver = value;
         return action;
      }

      @Override
      public final Object l(Object result) {
         Bi.a_2 suspended = Bi.a_2.COROUTINE_SUSPENDED;
         n1.m.p(result);
         app.database2.RowStateDao dao = ((DaoWrapper) this.receiver).dao;
         B2.w_2 database = dao.database;
         database.b();
         B2.E_2 statementCache = dao.statement;
         I2.j_2 stmt = statementCache.a();

         try {
            database.c();

            try {
               // t is reached only when g returns normally; n in the inner finally runs on both
               // paths, and the outer finally hands stmt back through i even if c, g, t or n
               // throws.
               stmt.g();
               database.t();
            } finally {
               database.n();
            }
         } finally {
            statementCache.i(stmt);
         }

         return wi.A_2.a;
      }

      public ClearAction(int arity, Ai.e_2 completion) {
         super(arity, completion);
      }
   }
