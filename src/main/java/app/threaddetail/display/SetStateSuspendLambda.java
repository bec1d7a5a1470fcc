/*
 * Coroutine body that installs a new ListState in the thread detail UI state. invoke gets a fresh
 * instance from j holding the same holder and list state. invokeSuspend swaps in a copy of the
 * current state that differs only in that field, retrying until compareAndSet accepts it.
 */
package app.threaddetail.display;

import app.list.state.ListState;
import app.result.ResultChecks;
import com.pelnono.presentation.threaddetail.ThreadDetailStateHolder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SetStateSuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ThreadDetailStateHolder stateHolder;
    public final ListState listState;

    public SetStateSuspendLambda(ThreadDetailStateHolder threadDetailStateHolder, ListState listState, Continuation continuation) {
        super(2, continuation);
        this.stateHolder = threadDetailStateHolder;
        this.listState = listState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        SetStateSuspendLambda create = (SetStateSuspendLambda) j(continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        Continuation completion = continuation;
        // The scope argument is discarded; only the holder and list state move into the copy.
        SetStateSuspendLambda setStateSuspendLambda = new SetStateSuspendLambda(this.stateHolder, this.listState, completion);
        return setStateSuspendLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        ThreadDetailUiState copy;
        // The resume value is passed to ResultChecks.throwOnFailure before the state is read.
        ResultChecks.throwOnFailure(obj);
        MutableStateFlow uiState = this.stateHolder.uiState;
        // Each pass copies the value it has just read. A failed compareAndSet means another writer
        // won the race, and the retry applies this change on top of theirs instead of overwriting
        // it.
        do {
            value = uiState.getValue();
            ThreadDetailUiState threadDetailUiState = (ThreadDetailUiState) value;
            // Mask 95 is 127 with bit 5 cleared, so only the sixth argument, listState, replaces
            // its field. The false and null placeholders in the other positions are ignored, and
            // those fields keep their current values.
            copy = ThreadDetailUiState.copy$default(threadDetailUiState, false, false, false, false, null, this.listState, null, 95);
        } while (!uiState.compareAndSet(value, copy));
        return Unit.INSTANCE;
    }
}
