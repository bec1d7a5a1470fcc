package app.threadlist;

import app.image.ImageTransformation;
import app.list.state.FooterType;

/**
 * Coroutine body that writes the footer state into cooker.threadsState and always passes false as
 * the boolean.
 */
public final class UpdateStateContinuation extends Ci.j_2 implements Ji.e_2 {
    public final FooterType state;
    public final ThreadListViewModel cooker;

    public UpdateStateContinuation(ThreadListViewModel cooker, FooterType state, Ai.e_2 continuation) {
        super(2, continuation);
        this.cooker = cooker;
        this.state = state;
    }

    public final Object invoke(Object obj, Object obj2) {
        ((UpdateStateContinuation) j((Ai.e_2) obj2, (Yi.w_2) obj)).l(wi.A_2.a);
        return wi.A_2.a;
    }

    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        return new UpdateStateContinuation(this.cooker, this.state, continuation);
    }

    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        bj.i0_2 flowCollector = this.cooker.threadsState;
        // Retries until k returns true. Each pass rebuilds the copy from a fresh getValue, so it
        // never starts from an earlier snapshot.
        while (true) {
            Object lock = flowCollector.getValue();
            ThreadListActionState threadListActionState = (ThreadListActionState) lock;
            if (flowCollector.k(lock, ThreadListActionState.copy(threadListActionState, this.state, false, 2))) {
                return wi.A_2.a;
            }
        }
    }
}
