/*
 * Coroutine body that stores the $value given at construction under show_app_rating_card in the
 * AppSettings preferences. invoke returns the Result produced, which is Success wrapping Unit when
 * commit reports success, so callers can branch on it.
 */
package app.lorlaza;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.result.Result.Failure;
import app.result.Result.Success;
import app.result.DefaultGlobalError;

public final class SetAppRatingCard extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final int $value;

    /**
     * The int argument is the value to store, not an arity. The superclass always gets 2, and
     * create copies $value, so each run writes the same number, for example 1 every time.
     */
    public SetAppRatingCard(int i, Continuation continuation) {
        super(2, continuation);
        this.$value = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppSettings appSettings = (AppSettings) obj;
        return ((SetAppRatingCard) create(appSettings, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetAppRatingCard setAppRatingCard = new SetAppRatingCard(this.$value, continuation);
        setAppRatingCard.L$0 = obj;
        return setAppRatingCard;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure stops the body if it is resumed with a failed Result. invoke always
        // resumes with Unit.
        ResultKt.throwOnFailure(obj);
        AppSettings appSettings = (AppSettings) this.L$0;
        // Failure is returned rather than thrown. A failed commit gives a Failure wrapping
        // DefaultGlobalError().
        if (appSettings.getPreferences().edit().putInt("show_app_rating_card", this.$value).commit()) {
            return new Success(Unit.INSTANCE);
        }
        return new Failure(new DefaultGlobalError());
    }
}
