/*
 * Persists every AccountData field into DevicePreferences with one commit and reports Success or
 * Failure; LoadAccountDataCoroutine reads the same keys back. The AccountData is fixed at
 * construction and handed on to each instance that create makes. The DevicePreferences receiver
 * arrives through L$0, and invokeSuspend does all the work without suspending.
 */
package app.lorlaza;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import android.content.SharedPreferences;
import app.models.AccountData;
import app.result.Result.Failure;
import app.result.Result.Success;
import app.result.DefaultGlobalError;

public final class SaveAccountDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object L$0;

    /**
     * Holds the data to write. create passes it on, so every run of this lambda writes the same
     * object.
     */
    public final AccountData accountData;

    public SaveAccountDataCoroutine(AccountData accountData, Continuation completion) {
        super(2, completion);
        this.accountData = accountData;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SaveAccountDataCoroutine coroutine = new SaveAccountDataCoroutine(this.accountData, completion);
        coroutine.L$0 = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SaveAccountDataCoroutine) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        DevicePreferences store = (DevicePreferences) this.L$0;
        SharedPreferences prefs = store.prefs;
        // All ten puts go onto this one editor, so none of them is applied until the single commit
        // at the end.
        SharedPreferences.Editor editor = prefs.edit();
        AccountData data = this.accountData;

        // Passing a null string to putString acts like removing the key, so a null field in
        // AccountData loads back as null.
        SharedPreferences.Editor updated = editor.putString("adjust_ad_id",
                                                            data.adjustAdId);
        updated = updated.putString("advertising_id",
                                    data.advertisingId);
        updated = updated.putLong("application_instance_id",
                                  data.applicationInstanceId);
        updated = updated.putString("device_id",
                                    data.deviceId);
        updated = updated.putString("firebase_instance_id",
                                    data.firebaseInstanceId);
        Long lastDateRequestDone = data.lastDateRequestDone;
        // A null date is stored as 0, the sentinel that the loader turns back into null. As a
        // result, a real date of 0 would also load as null.
        updated = updated.putLong("last_date_request_done",
                                  lastDateRequestDone != null ? lastDateRequestDone.longValue() : 0L);
        updated = updated.putString("oauth_token",
                                    data.oauthToken);
        updated = updated.putString("oauth_token_secret",
                                    data.oauthTokenSecret);
        updated = updated.putString("token",
                                    data.token);
        updated = updated.putInt("version_code",
                                 data.versionCode);
        Object outcome;
        // commit is synchronous and returns false when the write fails. That case becomes a
        // Failure with a default DefaultGlobalError rather than an exception.
        if (updated.commit()) {
            outcome = new Success(Unit.INSTANCE);
        } else {
            outcome = new Failure(new DefaultGlobalError());
        }

        return outcome;
    }
}
