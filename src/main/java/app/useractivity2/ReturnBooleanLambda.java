/*
 * Suspend lambda over a SessionRequest that ignores its input and yields a fixed boolean, boxed as
 * a Boolean, without ever suspending.
 */
package app.useractivity2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import results.ResultKtImpl;
import session.SessionRequest;

public final class ReturnBooleanLambda extends SuspendLambda implements Function2 {
    public final boolean value;

    @Override
    public Object invoke(Object o, Object o2) {
        // The first argument must be a SessionRequest or the cast throws ClassCastException.
        // Unlike the Unit-returning lambdas, this invoke returns the body's Boolean.
        SessionRequest request = (SessionRequest) o;
        return ((ReturnBooleanLambda) create(request, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    public ReturnBooleanLambda(boolean value, Continuation $completion) {
        super(2, $completion);
        this.value = value;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored, and the copy keeps this lambda's captured boolean.
        return new ReturnBooleanLambda(this.value, completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKtImpl.throwOnFailure($result);
        return Boolean.valueOf(this.value);
    }

}
