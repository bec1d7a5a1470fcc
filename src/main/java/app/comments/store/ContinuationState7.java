/*
 * On l, saves the incoming result and re-enters DispatchingCollector.f with null and this object
 * as its two arguments.
 */
package app.comments.store;

import app.pipeline.DispatchingCollector;

/**
      * Continuation state preserving the data for resuming a DispatchingCollector.f call
      */
     public final class ContinuationState7 extends Ci.c_2 {
        public Object result;
        public int label;
        public final DispatchingCollector owner;

        public ContinuationState7(DispatchingCollector owner, Ai.e_2 completion) {
            super(completion);
            this.owner = owner;
        }

        @Override
        public final Object l(Object result) {
            this.result = result;
            // OR-ing in Integer.MIN_VALUE sets the sign bit and keeps the low bits, so label 1
            // becomes 0x80000001.
            this.label |= Integer.MIN_VALUE;
            return owner.f(null, this);
        }
     }
