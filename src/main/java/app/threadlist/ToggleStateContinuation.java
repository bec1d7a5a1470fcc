package app.threadlist;

import app.image.ImageTransformation;

/**
 * Coroutine body that inverts showLorreZa in vote.threadsState.
 */
public final class ToggleStateContinuation extends Ci.j_2 implements Ji.e_2 {
    public final ThreadListViewModel vote;

    public ToggleStateContinuation(ThreadListViewModel vote, Ai.e_2 continuation) {
        super(2, continuation);
        this.vote = vote;
    }

    public final Object invoke(Object obj, Object obj2) {
        ((ToggleStateContinuation) j((Ai.e_2) obj2, (Yi.w_2) obj)).l(wi.A_2.a);
        return wi.A_2.a;
    }

    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        return new ToggleStateContinuation(this.vote, continuation);
    }

    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        bj.i0_2 flowCollector = this.vote.threadsState;
        // Retries until k returns true. Each pass rebuilds the copy from a fresh getValue, so the
        // inversion is based on the latest value read.
        while (true) {
            Object lock = flowCollector.getValue();
            ThreadListActionState threadListActionState = (ThreadListActionState) lock;
            if (flowCollector.k(lock, ThreadListActionState.copy(threadListActionState, null, !threadListActionState.showLorreZa, 1))) {
                return wi.A_2.a;
            }
        }
    }
}
