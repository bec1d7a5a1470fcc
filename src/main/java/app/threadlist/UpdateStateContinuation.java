/*
 * Coroutine body that sets the footer type of the view model's threads state to the captured
 * FooterType while keeping showLorreZa, retrying with compare-and-set so that a concurrent change
 * to the flag is not overwritten.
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
import app.list.state.FooterType;

/**
 * Coroutine body that writes the footer state into cooker.threadsState and keeps showLorreZa.
 */
public final class UpdateStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FooterType state;
    public final ThreadListViewModel cooker;

    public UpdateStateContinuation(ThreadListViewModel cooker, FooterType state, Continuation continuation) {
        super(2, continuation);
        this.cooker = cooker;
        this.state = state;
    }

    /**
     * The first argument must be a CoroutineScope or the cast throws; invoke creates a fresh copy
     * via create and runs it immediately.
     */
    public final Object invoke(Object obj, Object obj2) {
        ((UpdateStateContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateStateContinuation(this.cooker, this.state, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableStateFlow flowCollector = this.cooker.getThreadsState();
        // Retries until compareAndSet returns true. Each pass rebuilds the copy from a fresh getValue, so it
        // never starts from an earlier snapshot.
        while (true) {
            Object lock = flowCollector.getValue();
            ThreadListActionState threadListActionState = (ThreadListActionState) lock;
            // For example, with captured footer F2 and a current state of footer F1 and
            // showLorreZa true, the replacement is copy(F2, true); if another writer swapped the
            // value after getValue, compareAndSet returns false and the loop reads again.
            if (flowCollector.compareAndSet(lock, threadListActionState.copy(this.state, threadListActionState.getShowLorreZa()))) {
                return Unit.INSTANCE;
            }
        }
    }
}
