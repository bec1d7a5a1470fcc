package app.lorlaza;

import android.content.SharedPreferences;
import app.image.ImageTransformation;
import app.result.Result.Failure;
import app.result.Result.Success;
import app.result.DefaultGlobalError;

/**
 * Persists only oauth_token_secret. oauth_token is committed separately, so a failure in one
 * commit can leave the pair inconsistent.
 */
public final class SaveOauthTokenSecretCoroutine extends Ci.SuspendLambda implements Ji.Function2 {

    public Object L$0;

    public final String oauthTokenSecret;

    public SaveOauthTokenSecretCoroutine(String oauthTokenSecret, Ai.Continuation completion) {
        super(2, completion);
        this.oauthTokenSecret = oauthTokenSecret;
    }

    @Override
    public final Ai.Continuation j(Ai.Continuation completion, Object value) {
        SaveOauthTokenSecretCoroutine coroutine = new SaveOauthTokenSecretCoroutine(this.oauthTokenSecret, completion);
        coroutine.L$0 = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SaveOauthTokenSecretCoroutine) this.j((Ai.Continuation) completion, value)).invokeSuspend(wi.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Bi.CoroutineSingletons coroutineState = Bi.CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(result);
        DevicePreferences store = (DevicePreferences) this.L$0;
        SharedPreferences prefs = store.prefs;
        SharedPreferences.Editor editor = prefs.edit();
        // A null secret makes putString remove the key, and a later load reads null.
        SharedPreferences.Editor updated = editor.putString("oauth_token_secret", this.oauthTokenSecret);
        Object outcome;
        // Success only when commit() returns true. A false result becomes
        // Failure(DefaultGlobalError).
        if (updated.commit()) {
            outcome = new Success(wi.Unit.INSTANCE);
        } else {
            outcome = new Failure(new DefaultGlobalError(null, 3));
        }

        return outcome;
    }
}
