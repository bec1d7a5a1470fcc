/*
 * On l, saves the incoming result and re-enters ThreadIconSync.f with null and this object.
 */
package app.comments.store;

import java.util.List;

/**
      * Continuation state preserving the data for resuming a ThreadIconSync.f call
      */
     public final class ContinuationState8 extends Ci.c_2 {
        public Object result;
        public int label;
        /**
         * collector, element and items are never written in this class; only result and label are
         * set, by l.
         */
        public bj.j_2 collector;
        public Object element;
        public List items;
        public final ThreadIconSync owner;

        public ContinuationState8(ThreadIconSync owner, Ai.e_2 completion) {
            super(completion);
            this.owner = owner;
        }

        @Override
        public final Object l(Object result) {
            this.result = result;
            // Sets the sign bit and keeps the low bits, so label 2 becomes 0x80000002.
            this.label |= Integer.MIN_VALUE;
            return owner.f(null, this);
        }
     }
