/*
 * On l, saves the incoming result and re-enters SuspendableCall.f with null and this object.
 */
package app.comments.store;

/**
      * Continuation state preserving the data for resuming a SuspendableCall.f call
      */
     public final class ContinuationState12 extends Ci.c_2 {
        public Object result;
        public int label;
        public final SuspendableCall owner;

        public ContinuationState12(SuspendableCall owner, Ai.e_2 completion) {
            super(completion);
            this.owner = owner;
        }

        @Override
        public final Object l(Object result) {
            this.result = result;
            // Sets the sign bit and keeps the low bits, so label 3 becomes 0x80000003.
            this.label |= Integer.MIN_VALUE;
            return owner.f(null, this);
        }
     }
