/*
 * Continuation state for a suspending StateCollector.emit call. flow, source and holder are fields
 * this class never sets itself; invokeSuspend only records the result, sets the sign bit of state
 * and calls emit again, passing this object as the continuation.
 */
package cache;

import adapter.StateCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import core.ItemFactory;

import flow.SuspendingCollector;

import app.result.Failure;

public final class SourceContinuation extends ContinuationBase {
   public Object result;
   public int state;
   public SuspendingCollector flow;
   public ItemFactory source;
   public Failure holder;
   public final StateCollector collector;

   public SourceContinuation(StateCollector collector, Continuation2 continuation) {
      super(continuation);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
