/*
 * Collects a Merger by wrapping the downstream collector in a SuspendableCall whose int argument
 * depends on mode.
 */
package app.comments.store;

import app.combining.Merger;

public final class SwitchingFlow implements bj.i_2 {
         public final int mode;
         public final Merger delegate;

         public SwitchingFlow(Merger delegate, int mode) {
            this.mode = mode;
            this.delegate = delegate;
         }

         @Override
         public final Object b(bj.j_2 collector, Ai.e_2 continuation) {
            // Only mode 0 selects 2; every other value, such as mode 1 or 7, selects 15.
            switch (this.mode) {
               case 0: {
                  SuspendableCall call = new SuspendableCall(collector, 2);
                  Object outcome = this.delegate.b(call, continuation);
                  // A COROUTINE_SUSPENDED outcome is returned as is so the caller can suspend; a
                  // finished outcome becomes wi.A_2.a.
                  return outcome != Bi.a_2.COROUTINE_SUSPENDED ? wi.A_2.a : outcome;
               }
               default: {
                  SuspendableCall call = new SuspendableCall(collector, 15);
                  Object outcome = this.delegate.b(call, continuation);
                  return outcome != Bi.a_2.COROUTINE_SUSPENDED ? wi.A_2.a : outcome;
               }
            }
         }
      }
