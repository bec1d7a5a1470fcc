/*
 * Coroutine body that flips the showLorreZa flag of the view model's threads state without
 * touching its footer type, using a compare-and-set loop so that a concurrent writer does not make
 * the flip get lost.
 */
package app.threadlist;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Coroutine body that inverts showLorreZa in vote.threadsState.
 */
public final class ToggleStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ThreadListViewModel vote;

    public ToggleStateContinuation(ThreadListViewModel vote, Continuation continuation) {
        super(2, continuation);
        this.vote = vote;
    }

    /**
     * The first argument is cast to CoroutineScope, which must hold or a ClassCastException is
     * thrown; a fresh copy then runs at once.
     */
    public final Object invoke(Object obj, Object obj2) {
        ((ToggleStateContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new ToggleStateContinuation(this.vote, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableStateFlow flowCollector = this.vote.getThreadsState();
        // Retries until compareAndSet returns true. Each pass rebuilds the copy from a fresh getValue, so the
        // inversion is based on the latest value read.
        while (true) {
            Object lock = flowCollector.getValue();
            ThreadListActionState threadListActionState = (ThreadListActionState) lock;
            // copy keeps getFooterType and negates getShowLorreZa; for example, a state with
            // footer F and showLorreZa true is replaced by one with F and false, but only if the
            // flow still holds that same state object.
            if (flowCollector.compareAndSet(lock, threadListActionState.copy(threadListActionState.getFooterType(), !threadListActionState.getShowLorreZa()))) {
                return Unit.INSTANCE;
            }
        }
    }
}
