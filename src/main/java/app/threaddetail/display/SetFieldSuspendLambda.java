/*
 * Coroutine body that sets the list filter in the thread detail UI state. invoke gets a fresh
 * instance from j holding the same holder and filter. invokeSuspend then swaps in a copy of the
 * current state with the new filter, looping until compareAndSet accepts it.
 */
package app.threaddetail.display;

import app.list.state.ListFilter;
import app.result.ResultChecks;
import com.pelnono.presentation.threaddetail.ThreadDetailStateHolder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SetFieldSuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ThreadDetailStateHolder stateHolder;
    public final ListFilter listFilter;

    public SetFieldSuspendLambda(ThreadDetailStateHolder threadDetailStateHolder, ListFilter listFilter, Continuation continuation) {
        super(2, continuation);
        this.stateHolder = threadDetailStateHolder;
        this.listFilter = listFilter;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        SetFieldSuspendLambda create = (SetFieldSuspendLambda) j(continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        Continuation completion = continuation;
        // Only the holder and the filter carry over to the copy; the scope argument is unused.
        SetFieldSuspendLambda setFieldSuspendLambda = new SetFieldSuspendLambda(this.stateHolder, this.listFilter, completion);
        return setFieldSuspendLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        ThreadDetailUiState copy;
        // The resume value is passed to ResultChecks.throwOnFailure before the state is read.
        ResultChecks.throwOnFailure(obj);
        MutableStateFlow uiState = this.stateHolder.uiState;
        // Each pass rebuilds the copy from the latest value. A failed compareAndSet means another
        // update landed first, and the retry builds on top of it rather than discarding it.
        do {
            value = uiState.getValue();
            ThreadDetailUiState threadDetailUiState = (ThreadDetailUiState) value;
            // Mask 111 is 127 with bit 4 cleared, so only the fifth argument, listFilter, replaces
            // its field. The false and null placeholders elsewhere are ignored, and those fields
            // keep their current values.
            copy = ThreadDetailUiState.copy$default(threadDetailUiState, false, false, false, false, this.listFilter, null, null, 111);
        } while (!uiState.compareAndSet(value, copy));
        return Unit.INSTANCE;
    }
}
