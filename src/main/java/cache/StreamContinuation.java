/*
 * Continuation state for a suspending TaggedHolder.buildCriteriaFlow call: invokeSuspend records
 * the resumed value, sets the sign bit of state and calls buildCriteriaFlow again with this
 * object.
 */
package cache;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.dispatch3.TaggedHolder;

public final class StreamContinuation extends ContinuationBase {
   public TaggedHolder stream;
   public StreamStep step;
   public Object value;
   public int state;
   public final TaggedHolder owner;

   public StreamContinuation(TaggedHolder owner, ContinuationBase continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.value = value;
      this.state |= Integer.MIN_VALUE;
      return this.owner.buildCriteriaFlow(null, this);
   }
}
