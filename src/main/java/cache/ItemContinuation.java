/*
 * Continuation state for a suspending ContentFilter.collect call: invokeSuspend stores the resumed
 * value, sets the sign bit of state, and calls collect again, passing this object.
 */
package cache;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemContinuation extends ContinuationBase {
   public Object first;
   public Object second;
   public Object value;
   public int state;
   public final ContentFilter filter;

   public ItemContinuation(ContentFilter filter, ContinuationBase continuation) {
      super(continuation);
      this.filter = filter;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.value = value;
      this.state |= Integer.MIN_VALUE;
      return this.filter.collect(null, this);
   }
}
