/*
 * Coroutine body that wraps a scroll offset in a ScrollStateUpdate and passes it to the view
 * model's mutableThreadData through its l method. invoke copies the body through create and runs
 * invokeSuspend at once, so the body never suspends.
 */
package app.main;

import app.image.ImageTransformation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ScrollStateCoroutine extends SuspendLambda implements Function2 {
    public final int offset;
    public final ThreadDataViewModel viewModel;

    public ScrollStateCoroutine(ThreadDataViewModel viewModel, int i, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = viewModel;
        this.offset = i;
    }

    /**
     * The scope reaches create but is not kept, so each copy holds only the view model and the
     * offset.
     */
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ScrollStateCoroutine) create((Continuation2) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new ScrollStateCoroutine(this.viewModel, this.offset, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        // The offset is passed unchanged. For example, 0 yields ScrollStateUpdate(offset=0).
        this.viewModel.mutableThreadData.l(new ScrollStateUpdate(this.offset));
        return Unit.INSTANCE;
    }
}
