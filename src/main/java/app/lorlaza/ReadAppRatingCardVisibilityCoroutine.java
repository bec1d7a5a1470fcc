package app.lorlaza;

import android.content.SharedPreferences;
import app.image.ImageTransformation;

/**
 * Reads the app rating card setting from AppSettings and returns it as a boxed Integer.
 */
public final class ReadAppRatingCardVisibilityCoroutine extends Ci.SuspendLambda implements Ji.Function2 {

    public Object L$0;

    public ReadAppRatingCardVisibilityCoroutine(int arity, Ai.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Ai.Continuation j(Ai.Continuation completion, Object value) {
        ReadAppRatingCardVisibilityCoroutine coroutine = new ReadAppRatingCardVisibilityCoroutine(2, completion);
        coroutine.L$0 = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ReadAppRatingCardVisibilityCoroutine) this.j((Ai.Continuation) completion, value)).invokeSuspend(wi.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Bi.CoroutineSingletons coroutineState = Bi.CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(result);
        SharedPreferences prefs = ((AppSettings) this.L$0).preferences;
        // An absent key yields 3, not 0, so a fresh install reads 3 until a value is stored.
        int cardVisibility = prefs.getInt("show_app_rating_card",
                                          3);
        Integer boxed = new Integer(cardVisibility);
        return boxed;
    }
}
