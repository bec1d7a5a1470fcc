/*
 * Coroutine body that flips isSubscribed in the thread detail UI state. invoke gets a fresh
 * instance from j holding the same state holder. invokeSuspend reads the current state, builds a
 * copy with the flag negated and retries until compareAndSet accepts it.
 */
package app.threaddetail.display;

import app.result.ResultChecks;
import com.pelnono.presentation.threaddetail.ThreadDetailStateHolder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ToggleSubscribedSuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ThreadDetailStateHolder stateHolder;

    public ToggleSubscribedSuspendLambda(ThreadDetailStateHolder threadDetailStateHolder, Continuation continuation) {
        super(2, continuation);
        this.stateHolder = threadDetailStateHolder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        ToggleSubscribedSuspendLambda create = (ToggleSubscribedSuspendLambda) j(continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        Continuation completion = continuation;
        // The scope argument is discarded; only the holder carries over to the copy.
        ToggleSubscribedSuspendLambda create = new ToggleSubscribedSuspendLambda(this.stateHolder, completion);
        return create;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        ThreadDetailUiState copy;
        // The resume value is passed to ResultChecks.throwOnFailure before the state is read.
        ResultChecks.throwOnFailure(obj);
        MutableStateFlow uiState = this.stateHolder.uiState;
        do {
            value = uiState.getValue();
            ThreadDetailUiState threadDetailUiState = (ThreadDetailUiState) value;
            // The new value is the negation of the value read in this same pass, and mask 123 (bit
            // 2 cleared) applies only that third argument. Because a retry re-reads the state, two
            // racing toggles flip twice and end at the starting value, rather than both writing
            // the same result.
            copy = ThreadDetailUiState.copy$default(threadDetailUiState, false, false, !threadDetailUiState.isSubscribed, false, null, null, null, 123);
        } while (!uiState.compareAndSet(value, copy));
        return Unit.INSTANCE;
    }
}
