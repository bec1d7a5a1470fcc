/*
 * Turns a Number lookup on a Context into an Outcome: Success carrying a Long, or Failure carrying
 * a DefaultGlobalError. invoke casts its argument to ContextHolder, j stores it in L$0, and
 * invokeSuspend reads the holder's context and returns without suspending.
 */
package app.lorlaza;

import app.image.ImageTransformation;
import app.result.Result.Failure;
import app.result.Outcome;
import app.result.Result.Success;
import app.result.DefaultGlobalError;

public final class ReadLongOrFailureCoroutine extends Ci.SuspendLambda implements Ji.Function2 {

    public Object L$0;

    public ReadLongOrFailureCoroutine(int arity, Ai.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Ai.Continuation j(Ai.Continuation completion, Object value) {
        ReadLongOrFailureCoroutine coroutine = new ReadLongOrFailureCoroutine(2, completion);
        coroutine.L$0 = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ContextHolder holder = (ContextHolder) value;
        return ((ReadLongOrFailureCoroutine) j((Ai.Continuation) completion, holder)).invokeSuspend(wi.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Bi.CoroutineSingletons coroutineState = Bi.CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(result);
        // The context comes from the ContextHolder that j stored. This call may yield null, and
        // the branch below turns null into a Failure instead of throwing.
        Number number = android.support.v4.media.session.a_2.y(((ContextHolder) this.L$0).context);
        Outcome outcome;
        if (number != null) {
            // Any Number subtype is narrowed with longValue, so a fractional value such as 2.7
            // becomes 2.
            long longValue = number.longValue();
            outcome = new Success(new Long(longValue));
        } else {
            outcome = new Failure(new DefaultGlobalError(null, 3));
        }
        return outcome;
    }
}
