/*
 * Writes only the OAuth token secret into DevicePreferences and returns Success or Failure
 * depending on the commit result. The secret is fixed at construction and carried by create into
 * each new instance, while the DevicePreferences receiver arrives in L$0. The whole write runs
 * without suspending.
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

public final class SaveOauthTokenSecretCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object L$0;

    public final String oauthTokenSecret;

    public SaveOauthTokenSecretCoroutine(String oauthTokenSecret, Continuation completion) {
        super(2, completion);
        this.oauthTokenSecret = oauthTokenSecret;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SaveOauthTokenSecretCoroutine coroutine = new SaveOauthTokenSecretCoroutine(this.oauthTokenSecret, completion);
        coroutine.L$0 = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SaveOauthTokenSecretCoroutine) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        DevicePreferences store = (DevicePreferences) this.L$0;
        SharedPreferences prefs = store.prefs;
        SharedPreferences.Editor editor = prefs.edit();
        // The token itself is left as it is, so updating both token and secret takes two separate
        // coroutines and two commits. A null secret removes the key.
        SharedPreferences.Editor updated = editor.putString("oauth_token_secret", this.oauthTokenSecret);
        Object outcome;
        // A synchronous commit that reports false is turned into a Failure with a default
        // DefaultGlobalError, so callers must check the outcome rather than catch an exception.
        if (updated.commit()) {
            outcome = new Success(Unit.INSTANCE);
        } else {
            outcome = new Failure(new DefaultGlobalError());
        }

        return outcome;
    }
}
