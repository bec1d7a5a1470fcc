/*
 * Reads the app rating card setting from AppSettings preferences and returns it as a boxed
 * Integer. create binds the settings to L$0, invoke runs the new instance at once with Unit, and
 * invokeSuspend returns without suspending.
 */
package app.lorlaza;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.content.SharedPreferences;
import kotlin.ResultKt;

public final class ReadAppRatingCardVisibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object L$0;

    public ReadAppRatingCardVisibilityCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ReadAppRatingCardVisibilityCoroutine coroutine = new ReadAppRatingCardVisibilityCoroutine(2, completion);
        coroutine.L$0 = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ReadAppRatingCardVisibilityCoroutine) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        SharedPreferences prefs = ((AppSettings) this.L$0).getPreferences();
        // When the key has never been written, 3 is returned as the default. Any stored int is
        // returned as it is, with no range check.
        int cardVisibility = prefs.getInt("show_app_rating_card",
                                          3);
        // new Integer always creates a fresh box, so callers comparing the result must use equals
        // rather than ==.
        return new Integer(cardVisibility);
    }
}
