/*
 * Coroutine body that forwards one prebuilt event to the view model's contentLiveData. invoke
 * makes a fresh instance through j with the same view model and event, runs its body at once with
 * Unit, and returns Unit; the body never suspends.
 */
package evranor;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.image.ImageTransformation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PostEventCoroutine extends SuspendLambda implements Function2 {
    public final EvraNorViewModel viewModel;
    public final AppComponent event;

    public PostEventCoroutine(EvraNorViewModel evraNorViewModel, AppComponent appComponent, Continuation continuation) {
        super(2, continuation);
        this.viewModel = evraNorViewModel;
        this.event = appComponent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // j ignores its value argument, so the event captured at construction is the one posted.
        PostEventCoroutine coroutine = (PostEventCoroutine) j((Continuation) obj2, obj);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        return new PostEventCoroutine(this.viewModel, this.event, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        // The same event object is handed on unchanged through l.
        this.viewModel.contentLiveData.l(this.event);
        return Unit.INSTANCE;
    }
}
