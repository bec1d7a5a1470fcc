/*
 * Coroutine body that takes a CommentDetailState and writes it into the view model's detailState.
 * invoke asks j for a fresh instance that carries the received state in currentState, then runs
 * invokeSuspend on that copy, which reads the state back and stores it.
 */
package app.threaddetail.display;

import app.result.ResultChecks;
import com.pelnono.presentation.threaddetail.CommentDetailViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ForwardEventSuspendLambda extends SuspendLambda implements Function2<CommentDetailState, Continuation<? super Unit>, Object> {
    /**
     * Set only on the copy that j builds; the instance held by callers leaves it unset, so each
     * invocation carries its own state.
     */
    public Object currentState;
    public final CommentDetailViewModel viewModel;

    public ForwardEventSuspendLambda(CommentDetailViewModel commentDetailViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = commentDetailViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CommentDetailState commentDetailState, Continuation<? super Unit> continuation) {
        // Each call gets its own instance, so repeated or overlapping calls do not overwrite one
        // another's currentState.
        ForwardEventSuspendLambda forwardEventSuspendLambda = (ForwardEventSuspendLambda) j(continuation, commentDetailState);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend here does no suspending work and always returns Unit, so its result is not
        // inspected.
        forwardEventSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        Continuation completion = continuation;
        ForwardEventSuspendLambda forwardEventSuspendLambda = new ForwardEventSuspendLambda(this.viewModel, completion);
        forwardEventSuspendLambda.currentState = obj;
        return forwardEventSuspendLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is passed to ResultChecks.throwOnFailure before the stored state is
        // touched.
        ResultChecks.throwOnFailure(obj);
        // The cast throws ClassCastException if something other than a CommentDetailState was
        // handed to j; a null state passes through to setValue.
        CommentDetailState commentDetailState = (CommentDetailState) this.currentState;
        this.viewModel.detailState.setValue(commentDetailState);
        return Unit.INSTANCE;
    }
}
