/*
 * Builds an AccountData snapshot from DevicePreferences and is the read side of
 * SaveAccountDataCoroutine, which writes the same keys. create stores the DevicePreferences in
 * L$0. invoke casts its argument to DevicePreferences before creating, so a receiver of the wrong
 * type fails there with ClassCastException. invokeSuspend reads every key in one pass without
 * suspending.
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

public final class LoadAccountDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public LoadAccountDataCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        LoadAccountDataCoroutine coroutine = new LoadAccountDataCoroutine(2, completion);
        coroutine.L$0 = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        DevicePreferences preferences = (DevicePreferences) value;
        return ((LoadAccountDataCoroutine) create(preferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        DevicePreferences store = (DevicePreferences) this.L$0;
        SharedPreferences prefs = store.prefs;
        int versionCode = prefs.getInt("version_code", 0);
        // Any string key absent from preferences comes back as null, and that null is passed into
        // AccountData unchanged.
        String oauthToken = prefs.getString("oauth_token", null);
        String oauthTokenSecret = prefs.getString("oauth_token_secret", null);
        String deviceId = prefs.getString("device_id", null);
        String token = prefs.getString("token", null);
        String firebaseInstanceId = prefs.getString("firebase_instance_id", null);
        String adjustAdId = prefs.getString("adjust_ad_id", null);
        String advertisingId = prefs.getString("advertising_id", null);
        // The fallback comes from the repository's toMillis and is computed on every call, even
        // when a stored id exists and the fallback goes unused.
        long defaultInstanceId = store.repository.toMillis();
        long applicationInstanceId = prefs.getLong("application_instance_id", defaultInstanceId);
        long storedRequestDate = prefs.getLong("last_date_request_done", 0L);
        // 0 means no request has been recorded yet
        Long lastDateRequestDone;
        // The 0 sentinel maps back to null. SaveAccountDataCoroutine writes 0 for a null date, so
        // null survives a save-then-load round trip: null becomes 0, which becomes null again.
        if (storedRequestDate == 0L) {
            lastDateRequestDone = null;
        } else {
            lastDateRequestDone = Long.valueOf(storedRequestDate);
        }

        // The argument order must match AccountData's constructor. Several adjacent arguments are
        // Strings, so swapping two of them would still compile.
        AccountData accountData = new AccountData(versionCode, oauthToken, oauthTokenSecret, deviceId, token, firebaseInstanceId,
                                                  adjustAdId, advertisingId, applicationInstanceId, lastDateRequestDone);
        return accountData;
    }

    /**
     * Holds the DevicePreferences receiver set by create; invokeSuspend reads it once at its
     * start.
     */
    public Object L$0;
}
