/*
 * Writes only the OAuth token into DevicePreferences and reports whether the commit succeeded. The
 * token is fixed at construction and passed by create to each new instance, while the
 * DevicePreferences receiver comes in through L$0. invokeSuspend returns without suspending.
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

public final class SaveOauthTokenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object L$0;

    public final String oauthToken;

    public SaveOauthTokenCoroutine(String oauthToken, Continuation completion) {
        super(2, completion);
        this.oauthToken = oauthToken;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SaveOauthTokenCoroutine coroutine = new SaveOauthTokenCoroutine(this.oauthToken, completion);
        coroutine.L$0 = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SaveOauthTokenCoroutine) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        DevicePreferences store = (DevicePreferences) this.L$0;
        SharedPreferences prefs = store.prefs;
        SharedPreferences.Editor editor = prefs.edit();
        String token = this.oauthToken;
        // Only this key is touched; the secret and the other account fields keep their stored
        // values. A null token removes the key, which LoadAccountDataCoroutine then reads as null.
        SharedPreferences.Editor updated = editor.putString("oauth_token", token);
        Object outcome;
        // A commit that returns false becomes a Failure holding a default DefaultGlobalError
        // instead of an exception, while true becomes Success carrying Unit.
        if (updated.commit()) {
            outcome = new Success(Unit.INSTANCE);
        } else {
            outcome = new Failure(new DefaultGlobalError());
        }

        return outcome;
    }
}
