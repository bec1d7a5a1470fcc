/*
 * Coroutine body that sets the extended flag in the thread detail UI state. invoke gets a fresh
 * instance from j, and invokeSuspend replaces the holder's MutableStateFlow value with a copy that
 * differs only in extended, retrying until compareAndSet succeeds.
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

public final class SetExtendedSuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ThreadDetailStateHolder stateHolder;
    public final boolean extended;

    public SetExtendedSuspendLambda(ThreadDetailStateHolder threadDetailStateHolder, boolean z, Continuation continuation) {
        super(2, continuation);
        this.stateHolder = threadDetailStateHolder;
        this.extended = z;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        SetExtendedSuspendLambda create = (SetExtendedSuspendLambda) j(continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        Continuation completion = continuation;
        // The scope argument is dropped; the copy keeps the same state holder and flag.
        SetExtendedSuspendLambda setExtendedSuspendLambda = new SetExtendedSuspendLambda(this.stateHolder, this.extended, completion);
        return setExtendedSuspendLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        ThreadDetailUiState copy;
        // The resume value is passed to ResultChecks.throwOnFailure before the state is read.
        ResultChecks.throwOnFailure(obj);
        MutableStateFlow uiState = this.stateHolder.uiState;
        // The loop reads, copies and calls compareAndSet. If another writer changes the state
        // between the read and the set, the set fails and the copy is rebuilt from the newer
        // value, so that writer's change is kept.
        do {
            value = uiState.getValue();
            ThreadDetailUiState threadDetailUiState = (ThreadDetailUiState) value;
            // Mask 125 is 127 with bit 1 cleared. Under Kotlin's data-class copy defaults, only
            // the second argument, extended, is taken from the call, and the false and null
            // placeholders in the other positions are replaced by the current fields.
            copy = ThreadDetailUiState.copy$default(threadDetailUiState, false, this.extended, false, false, null, null, null, 125);
        } while (!uiState.compareAndSet(value, copy));
        return Unit.INSTANCE;
    }
}
