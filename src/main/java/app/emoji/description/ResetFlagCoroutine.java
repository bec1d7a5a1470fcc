/*
 * Kotlin suspend lambda that sets a captured MutableState to false when its captured flag is true.
 * It has no suspension points, so each run completes in one step.
 */
package app.emoji.description;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $data;
    public final MutableState $imageFieldLabel;

    public ResetFlagCoroutine(boolean data, MutableState stateHolder, Continuation continuation) {
        super(2, continuation);
        this.$data = data;
        this.$imageFieldLabel = stateHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create copies the flag and the state holder into a new instance bound to the given
        // continuation; invoke builds one this way and runs its body with Unit.
        return new ResetFlagCoroutine(this.$data, this.$imageFieldLabel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetFlagCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows if the resumed value carries a failure, before any state is
        // changed.
        ResultKt.throwOnFailure(obj);
        if (this.$data) {
            this.$imageFieldLabel.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
