/*
 * Kotlin suspend lambda that turns a stored Failure into a snackbar event on the thread detail
 * view model. invoke casts its arguments to CoroutineScope and Continuation, and create makes a
 * new instance that carries the same view model and failure. invokeSuspend on that copy does all
 * the work in one step, with no suspension.
 */
package app.threaddetail.display;

import app.display.model.ViewSnackbar;
import app.effect2.ThreadSnackbarEvent;
import app.result.Failure;
import app.ui.FailureMessagesKt;
import eventmapping.CommonEventKt;
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowGalleryErrorSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ThreadDetailViewModel viewModel;
    public final Failure pendingResult;

    public ShowGalleryErrorSuspend(final Continuation continuation, final ThreadDetailViewModel viewModel, final Failure pendingResult) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.pendingResult = pendingResult;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // A first argument that is not a CoroutineScope throws ClassCastException here.
        return ((ShowGalleryErrorSuspend)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        // The value argument is ignored; the copy keeps only the view model and the failure.
        return new ShowGalleryErrorSuspend(continuation, this.viewModel, this.pendingResult);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure result, throwOnFailure rethrows it and no
        // event is posted.
        ResultKt.throwOnFailure(o);
        // The snackbar text comes from FailureMessagesKt.toMessage applied to the stored failure,
        // and the snackbar is wrapped in a ThreadSnackbarEvent and then toCommonEvent. This passes
        // -1 as the second snackbar argument, where ThreadTypeErrorSuspend passes 0.
        this.viewModel.getMutableEvents().setValue(CommonEventKt.toCommonEvent(new ThreadSnackbarEvent(new ViewSnackbar(FailureMessagesKt.toMessage(this.pendingResult), -1, null, 2131165379))));
        return Unit.INSTANCE;
    }
}
