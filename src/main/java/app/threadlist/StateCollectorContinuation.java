/*
 * Collector step that pushes each RestoredStateBase it receives into owner.mutableScreenState.
 * invoke casts its first argument to RestoredStateBase and passes it to j, which stores it in item
 * on a fresh copy; l then reads it back.
 */
package app.threadlist;

import app.image.ImageTransformation;

public final class StateCollectorContinuation extends Ci.j_2 implements Ji.e_2 {
    public Object item;
    public final ThreadListViewModel2 owner;

    public StateCollectorContinuation(ThreadListViewModel2 owner, Ai.e_2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    public final Object invoke(Object obj, Object obj2) {
        ((StateCollectorContinuation) j((Ai.e_2) obj2, (RestoredStateBase) obj)).l(wi.A_2.a);
        return wi.A_2.a;
    }

    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        StateCollectorContinuation stateCollectorContinuation = new StateCollectorContinuation(this.owner, continuation);
        // item carries the value from invoke to l; a fresh copy per call keeps values from
        // separate emissions apart.
        stateCollectorContinuation.item = obj;
        return stateCollectorContinuation;
    }

    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        RestoredStateBase restoredStateBase = (RestoredStateBase) this.item;
        ThreadListViewModel2 threadListViewModel2 = this.owner;
        threadListViewModel2.mutableScreenState.i(restoredStateBase);
        return wi.A_2.a;
    }
}
