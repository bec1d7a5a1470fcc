package app.lorlaza;

import android.content.SharedPreferences;
import app.image.ImageTransformation;

/**
 * Decides tooltip visibility from an int stored in AppSettings.
 */
public final class IsDescriptionTooltipVisibleCoroutine extends Ci.SuspendLambda implements Ji.Function2 {

    public Object L$0;

    public IsDescriptionTooltipVisibleCoroutine(int arity, Ai.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Ai.Continuation j(Ai.Continuation completion, Object value) {
        IsDescriptionTooltipVisibleCoroutine coroutine = new IsDescriptionTooltipVisibleCoroutine(2, completion);
        coroutine.L$0 = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((IsDescriptionTooltipVisibleCoroutine) this.j((Ai.Continuation) completion, value)).invokeSuspend(wi.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Bi.CoroutineSingletons coroutineState = Bi.CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(result);
        SharedPreferences prefs = ((AppSettings) this.L$0).preferences;
        // An absent key reads as 0, so the tooltip starts out visible.
        int shownCount = prefs.getInt("description_suggestion_tooltip_visibility", 0);
        boolean visible;
        // Stored values 0 and 1, and any negative value, give true. A value of 2 or more gives
        // false.
        if (shownCount < 2) {
            visible = true;
        } else {
            visible = false;
        }
        Object boxed = Boolean.valueOf(visible);
        return boxed;
    }
}
