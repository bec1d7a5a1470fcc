/*
 * Coroutine body that posts one prebuilt OptInResult to the view model's mutableCommands. The
 * state is captured at construction and never rebuilt, so every run posts that same object.
 */
package app.threadlist;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import results.ResultKtImpl;

public final class PostFirstStateCoroutine extends SuspendLambda implements Function2 {
    public final ThreadListViewModel2 viewModel;
    public final OptInResult state;

    public PostFirstStateCoroutine(ThreadListViewModel2 viewModel, OptInResult eventSection, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.state = eventSection;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        // create builds a fresh instance carrying the same viewModel and state. The body then runs
        // synchronously with Unit as its resume value, and Unit is returned once it finishes.
        PostFirstStateCoroutine coroutine = (PostFirstStateCoroutine) create(scope, (Continuation) p2);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        PostFirstStateCoroutine q = new PostFirstStateCoroutine(viewModel, state, completion);
        return q;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failure passed as the resume value is rethrown here, so nothing is posted.
        ResultKtImpl.throwOnFailure($result);
        viewModel.mutableCommands.l(state);
        return Unit.INSTANCE;
    }
}
