/*
 * Coroutine body that hands a NavigationEvent, fixed at construction, to the view model's events
 * object through l. j copies the view model and the event into a new instance for a given
 * continuation, ignoring the scope argument. invoke runs that copy once with Unit. The body has no
 * suspension point, so one invokeSuspend call finishes it.
 */
package app.lorreza;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PostEventCoroutine extends SuspendLambda implements Function2 {
    public final LorreZaViewModel viewModel;
    public final NavigationEvent event;

    public PostEventCoroutine(LorreZaViewModel lorreZaViewModel, NavigationEvent navigationEvent, Continuation continuation) {
        super(2, continuation);
        this.viewModel = lorreZaViewModel;
        this.event = navigationEvent;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        return new PostEventCoroutine(this.viewModel, this.event, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        PostEventCoroutine coroutine = (PostEventCoroutine) j((Continuation) continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so the event is not passed on in that case.
        ResultKt.throwOnFailure(obj);
        this.viewModel.events.l(this.event);
        return Unit.INSTANCE;
    }
}
