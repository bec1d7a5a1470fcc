/*
 * Clears the stored configuration token and its date, as a coroutine body whose receiver is a
 * ConfigStore. j builds a fresh instance holding the store in L$0, invoke runs that instance at
 * once with Unit, and invokeSuspend edits preferences without suspending and returns Unit.
 */
package app.lorlaza;

import android.content.SharedPreferences;
import app.image.ImageTransformation;
import app.injection.MultiAdapter;

public final class ClearConfigurationTokenCoroutine extends Ci.SuspendLambda implements Ji.Function2 {

    public Object L$0;

    public ClearConfigurationTokenCoroutine(int arity, Ai.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Ai.Continuation j(Ai.Continuation completion, Object value) {
        ClearConfigurationTokenCoroutine coroutine = new ClearConfigurationTokenCoroutine(2, completion);
        coroutine.L$0 = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ClearConfigurationTokenCoroutine) this.j((Ai.Continuation) completion, value)).invokeSuspend(wi.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Bi.CoroutineSingletons coroutineState = Bi.CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(result);
        MultiAdapter editor = ((ConfigStore) this.L$0).editorProvider.get();
        ((SharedPreferences.Editor) editor.target).remove("pepper_configuration_token").remove("pepper_configuration_token_date");
        editor.commit();
        return wi.Unit.INSTANCE;
    }
}
