/*
 * Calls remove with the stored key on the AndroidTemplateNotificationDao of a DbHolder. Unlike
 * DeleteRowAction, it opens no statement or c/t/n bracket of its own; all of its work is that
 * single remove call.
 */
package app.comments.store;

public final class RemoveItemAction extends Ci.j_2 implements Ji.e_2 {
      public Object receiver;
      public final String key;

      public RemoveItemAction(String key, Ai.e_2 completion) {
         super(2, completion);
         this.key = key;
      }

      @Override
      public final Object invoke(Object holder, Object completion) {
         DbHolder dbHolder = (DbHolder) holder;
         // Each invoke runs a fresh copy from j that carries the same key and holds the DbHolder
         // as its receiver.
         RemoveItemAction action = (RemoveItemAction) this.j((Ai.e_2) completion, dbHolder);
         wi.A_2 unit = wi.A_2.a;
         action.l(unit);
         return unit;
      }

      @Override
      public final Ai.e_2 j(Ai.e_2 completion, Object value) {
         RemoveItemAction action = new RemoveItemAction(this.key, completion);
         action.receiver = value;
         return action;
      }

      @Override
      public final Object l(Object result) {
         Bi.a_2 suspended = Bi.a_2.COROUTINE_SUSPENDED;
         n1.m.p(result);
         ((DbHolder) this.receiver).dao.remove(this.key);
         return wi.A_2.a;
      }
   }
