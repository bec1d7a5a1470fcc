/*
 * Executes the RowStateDao's updateStatement for one row key, filling position 1 with the int 1
 * and position 2 with the key, inside the database's c/t/n bracket when invoked on a DaoWrapper.
 */
package app.comments.store;

public final class UpdateRowAction extends Ci.j_2 implements Ji.e_2 {
      public Object receiver;
      public final String key;

      public UpdateRowAction(String key, Ai.e_2 completion) {
         super(2, completion);
         this.key = key;
      }

      @Override
      public final Object invoke(Object wrapper, Object completion) {
         DaoWrapper daoWrapper = (DaoWrapper) wrapper;
         // invoke works on a fresh copy from j that keeps the same key, so the instance that was
         // invoked is left untouched.
         UpdateRowAction action = (UpdateRowAction) this.j((Ai.e_2) completion, daoWrapper);
         wi.A_2 unit = wi.A_2.a;
         action.l(unit);
         return unit;
      }

      @Override
      public final Ai.e_2 j(Ai.e_2 completion, Object value) {
         UpdateRowAction action = new UpdateRowAction(this.key, completion);
         action.receiver = value;
         return action;
      }

      @Override
      public final Object l(Object result) {
         Bi.a_2 suspended = Bi.a_2.COROUTINE_SUSPENDED;
         n1.m.p(result);
         app.database2.RowStateDao dao = ((DaoWrapper) this.receiver).dao;
         String rowKey = this.key;
         B2.w_2 database = dao.database;
         database.b();
         B2.E_2 statementCache = dao.updateStatement;
         I2.j_2 stmt = statementCache.a();
         // Both positions are filled before c opens the bracket; position 1 is fixed, so only the
         // key varies between calls, and key "a" gives (1, "a").
         stmt.C(1, 1);
         stmt.n(2, rowKey);

         try {
            database.c();

            try {
               stmt.g();
               // t runs only after g returns normally; n and the return of stmt through i happen
               // on both paths.
               database.t();
            } finally {
               database.n();
            }
         } finally {
            statementCache.i(stmt);
         }

         return wi.A_2.a;
      }
   }
