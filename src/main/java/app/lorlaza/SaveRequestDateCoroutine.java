package app.lorlaza;

import android.content.SharedPreferences;
import app.image.ImageTransformation;
import app.result.Result.Failure;
import app.result.Result.Success;
import app.result.DefaultGlobalError;

/**
 * Stores the last request date and the application instance id in one commit. The result is
 * Success only when that commit reports success.
 */
public final class SaveRequestDateCoroutine extends Ci.SuspendLambda implements Ji.Function2 {

    public Object L$0;

    public final Long requestDate;

    public final long instanceId;

    public SaveRequestDateCoroutine(Long requestDate, long instanceId, Ai.Continuation completion) {
        super(2, completion);
        this.requestDate = requestDate;
        this.instanceId = instanceId;
    }

    @Override
    public final Ai.Continuation j(Ai.Continuation completion, Object value) {
        SaveRequestDateCoroutine coroutine = new SaveRequestDateCoroutine(this.requestDate, this.instanceId, completion);
        coroutine.L$0 = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SaveRequestDateCoroutine) this.j((Ai.Continuation) completion, value)).invokeSuspend(wi.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Bi.CoroutineSingletons coroutineState = Bi.CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(result);
        DevicePreferences store = (DevicePreferences) this.L$0;
        SharedPreferences.Editor editor = store.prefs.edit();
        // Unboxing throws NullPointerException when requestDate is null. That happens before
        // anything is committed, so neither key changes.
        long date = this.requestDate.longValue();
        SharedPreferences.Editor updated = editor.putLong("last_date_request_done", date);
        updated = updated.putLong("application_instance_id", this.instanceId);

        Object outcome;
        // commit() writes synchronously and returns false on failure. False is mapped to a Failure
        // instead of an exception.
        if (updated.commit()) {
            outcome = new Success(wi.Unit.INSTANCE);
        } else {
            outcome = new Failure(new DefaultGlobalError(null, 3));
        }

        return outcome;
    }
}
