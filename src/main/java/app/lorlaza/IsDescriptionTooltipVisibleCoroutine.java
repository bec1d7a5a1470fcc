/*
 * Decides from AppSettings preferences whether the description suggestion tooltip should show, and
 * returns the answer as a boxed Boolean. create binds the AppSettings to L$0, invoke runs the new
 * instance at once with Unit, and invokeSuspend returns without suspending.
 */
package app.lorlaza;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.content.SharedPreferences;
import kotlin.ResultKt;

public final class IsDescriptionTooltipVisibleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object L$0;

    public IsDescriptionTooltipVisibleCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        IsDescriptionTooltipVisibleCoroutine coroutine = new IsDescriptionTooltipVisibleCoroutine(2, completion);
        coroutine.L$0 = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((IsDescriptionTooltipVisibleCoroutine) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        SharedPreferences prefs = ((AppSettings) this.L$0).getPreferences();
        // A missing key reads as 0, so the tooltip shows when nothing has been stored yet.
        int shownCount = prefs.getInt("description_suggestion_tooltip_visibility", 0);
        boolean visible;
        // The tooltip is visible while the stored value is below 2: 0 or 1 gives true, while 2 or
        // more gives false. A negative stored value also gives true.
        if (shownCount < 2) {
            visible = true;
        } else {
            visible = false;
        }
        return Boolean.valueOf(visible);
    }
}
