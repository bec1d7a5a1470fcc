/*
 * Coroutine body that writes one boolean into the fourth field of the thread detail UI state.
 * invoke gets a fresh instance from j, and invokeSuspend replaces the holder's MutableStateFlow
 * value with a copy that changes only that field, repeating until compareAndSet succeeds.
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

public final class SetFlagSuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ThreadDetailStateHolder stateHolder;
    public final boolean flag;

    public SetFlagSuspendLambda(ThreadDetailStateHolder threadDetailStateHolder, boolean z, Continuation continuation) {
        super(2, continuation);
        this.stateHolder = threadDetailStateHolder;
        this.flag = z;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        SetFlagSuspendLambda create = (SetFlagSuspendLambda) j(continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        Continuation completion = continuation;
        // The scope argument is not kept; the copy carries the same holder and flag.
        SetFlagSuspendLambda setFlagSuspendLambda = new SetFlagSuspendLambda(this.stateHolder, this.flag, completion);
        return setFlagSuspendLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        ThreadDetailUiState copy;
        // The resume value is passed to ResultChecks.throwOnFailure before any state is read.
        ResultChecks.throwOnFailure(obj);
        MutableStateFlow uiState = this.stateHolder.uiState;
        // If another writer replaces the state between getValue and compareAndSet, the set fails
        // and the copy is rebuilt from the newer state, so concurrent edits to other fields
        // survive.
        do {
            value = uiState.getValue();
            ThreadDetailUiState threadDetailUiState = (ThreadDetailUiState) value;
            // Mask 119 is 127 with bit 3 cleared, so only the fourth argument, flag, is applied
            // and every other field keeps its current value.
            copy = ThreadDetailUiState.copy$default(threadDetailUiState, false, false, false, this.flag, null, null, null, 119);
        } while (!uiState.compareAndSet(value, copy));
        return Unit.INSTANCE;
    }
}
