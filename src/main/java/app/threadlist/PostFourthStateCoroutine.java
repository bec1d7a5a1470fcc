/*
 * Coroutine body that hands a single OptInResult, fixed at construction, to the view model's
 * mutableCommands. Each run posts the identical object, since the state is never rebuilt.
 */
package app.threadlist;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import results.ResultKtImpl;

public final class PostFourthStateCoroutine extends SuspendLambda implements Function2 {
    public final ThreadListViewModel2 viewModel;
    public final OptInResult state;

    public PostFourthStateCoroutine(ThreadListViewModel2 viewModel, OptInResult eventSection, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.state = eventSection;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        // The copy made by create shares viewModel and state with this instance. The body executes
        // right away with Unit as its resume value, and the body's return value is discarded in
        // favour of Unit.
        PostFourthStateCoroutine coroutine = (PostFourthStateCoroutine) create(scope, (Continuation) p2);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        PostFourthStateCoroutine q = new PostFourthStateCoroutine(viewModel, state, completion);
        return q;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume value throws here, before the state reaches mutableCommands.
        ResultKtImpl.throwOnFailure(result);
        viewModel.mutableCommands.l(state);

        return Unit.INSTANCE;
    }
}
