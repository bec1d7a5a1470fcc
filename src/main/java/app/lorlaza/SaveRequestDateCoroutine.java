/*
 * Stores the last request date together with the application instance id in DevicePreferences and
 * reports Success or Failure. Both values are fixed at construction and copied by create into each
 * new instance, while the DevicePreferences receiver comes through L$0. LoadAccountDataCoroutine
 * reads the same two keys back.
 */
package app.lorlaza;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import android.content.SharedPreferences;
import app.result.Result.Failure;
import app.result.Result.Success;
import app.result.DefaultGlobalError;

public final class SaveRequestDateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object L$0;

    /**
     * The date is boxed, but invokeSuspend unboxes it without a check, so it must not be null.
     */
    public final Long requestDate;

    public final long instanceId;

    public SaveRequestDateCoroutine(Long requestDate, long instanceId, Continuation completion) {
        super(2, completion);
        this.requestDate = requestDate;
        this.instanceId = instanceId;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SaveRequestDateCoroutine coroutine = new SaveRequestDateCoroutine(this.requestDate, this.instanceId, completion);
        coroutine.L$0 = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SaveRequestDateCoroutine) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        DevicePreferences store = (DevicePreferences) this.L$0;
        SharedPreferences.Editor editor = store.prefs.edit();
        // A null date throws NullPointerException here. This differs from
        // SaveAccountDataCoroutine, which stores a null date as 0; note also that storing 0 here
        // would load back as null.
        long date = this.requestDate.longValue();
        SharedPreferences.Editor updated = editor.putLong("last_date_request_done", date);
        // The date and the instance id share one editor, so the single commit below applies them
        // together.
        updated = updated.putLong("application_instance_id", this.instanceId);

        Object outcome;
        // If commit returns false, the result is a Failure with a default DefaultGlobalError;
        // otherwise it is Success carrying Unit.
        if (updated.commit()) {
            outcome = new Success(Unit.INSTANCE);
        } else {
            outcome = new Failure(new DefaultGlobalError());
        }

        return outcome;
    }
}
