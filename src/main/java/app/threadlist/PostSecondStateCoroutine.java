/*
 * Coroutine body whose only work is to pass a prebuilt OptInResult to the view model's
 * mutableCommands. The state comes from the constructor and is reused unchanged on every run.
 */
package app.threadlist;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import results.ResultKtImpl;

public final class PostSecondStateCoroutine extends SuspendLambda implements Function2 {
    public final ThreadListViewModel2 viewModel;
    public final OptInResult state;

    public PostSecondStateCoroutine(ThreadListViewModel2 viewModel, OptInResult eventSection, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.state = eventSection;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        CoroutineScope scope = (CoroutineScope) value;
        // Here the parameters are named value and completion: the first is cast to a scope, and
        // the second becomes the new instance's continuation. The copied body runs at once, and
        // Unit is returned.
        PostSecondStateCoroutine coroutine = (PostSecondStateCoroutine) create(scope, (Continuation) completion);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        PostSecondStateCoroutine q = new PostSecondStateCoroutine(viewModel, state, completion);
        return q;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A resume value that carries a failure is rethrown here, so the state is never posted in
        // that case.
        ResultKtImpl.throwOnFailure(result);
        viewModel.mutableCommands.l(state);

        return Unit.INSTANCE;
    }
}
