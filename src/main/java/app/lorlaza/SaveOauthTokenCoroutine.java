package app.lorlaza;

import android.content.SharedPreferences;
import app.image.ImageTransformation;
import app.result.Result.Failure;
import app.result.Result.Success;
import app.result.DefaultGlobalError;

/**
 * Persists only oauth_token. The secret is written separately by SaveOauthTokenSecretCoroutine, so
 * the two can diverge if one commit fails.
 */
public final class SaveOauthTokenCoroutine extends Ci.SuspendLambda implements Ji.Function2 {

    public Object L$0;

    public final String oauthToken;

    public SaveOauthTokenCoroutine(String oauthToken, Ai.Continuation completion) {
        super(2, completion);
        this.oauthToken = oauthToken;
    }

    @Override
    public final Ai.Continuation j(Ai.Continuation completion, Object value) {
        SaveOauthTokenCoroutine coroutine = new SaveOauthTokenCoroutine(this.oauthToken, completion);
        coroutine.L$0 = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SaveOauthTokenCoroutine) this.j((Ai.Continuation) completion, value)).invokeSuspend(wi.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Bi.CoroutineSingletons coroutineState = Bi.CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(result);
        DevicePreferences store = (DevicePreferences) this.L$0;
        SharedPreferences prefs = store.prefs;
        SharedPreferences.Editor editor = prefs.edit();
        String token = this.oauthToken;
        // Passing a null token removes the key, and it later loads as null.
        SharedPreferences.Editor updated = editor.putString("oauth_token", token);
        Object outcome;
        // A false commit() result becomes a Failure rather than an exception.
        if (updated.commit()) {
            outcome = new Success(wi.Unit.INSTANCE);
        } else {
            outcome = new Failure(new DefaultGlobalError(null, 3));
        }

        return outcome;
    }
}
