/*
 * Executes the DAO's selectByUniqueIdQuery statement with the stored key at position 1, inside the
 * same c/t/n bracket ClearAction uses, against the AndroidTemplateNotificationDao held by a
 * DbHolder.
 */
package app.comments.store;

public final class DeleteRowAction extends Ci.j_2 implements Ji.e_2 {
      public Object receiver;
      public final String key;

      public DeleteRowAction(String key, Ai.e_2 completion) {
         super(2, completion);
         this.key = key;
      }

      @Override
      public final Object invoke(Object holder, Object completion) {
         DbHolder dbHolder = (DbHolder) holder;
         // j copies key into the new instance, so the key given at construction carries over into
         // every run.
         DeleteRowAction action = (DeleteRowAction) this.j((Ai.e_2) completion, dbHolder);
         wi.A_2 unit = wi.A_2.a;
         action.l(unit);
         return unit;
      }

      @Override
      public final Ai.e_2 j(Ai.e_2 completion, Object value) {
         DeleteRowAction action = new DeleteRowAction(this.key, completion);
         action.receiver = value;
         return action;
      }

      @Override
      public final Object l(Object result) {
         Bi.a_2 suspended = Bi.a_2.COROUTINE_SUSPENDED;
         n1.m.p(result);
         app.database2.AndroidTemplateNotificationDao dao = ((DbHolder) this.receiver).dao;
         String tagToRemove = this.key;
         B2.w_2 database = dao.database;
         database.b();
         B2.E_2 statementCache = dao.selectByUniqueIdQuery;
         I2.j_2 stmt = statementCache.a();
         // Position 1 is the only one filled, and the key goes in before c opens the bracket.
         stmt.n(1, tagToRemove);

         try {
            database.c();

            try {
               // t runs only after g returns normally; both finally blocks still run n and hand
               // stmt back through i when a step fails.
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
   }
