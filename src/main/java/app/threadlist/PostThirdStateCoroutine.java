/*
 * Coroutine body that posts one fixed OptInResult to the view model's mutableCommands. The state
 * is set in the constructor, so repeated runs post the same object.
 */
package app.threadlist;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import results.ResultKtImpl;

public final class PostThirdStateCoroutine extends SuspendLambda implements Function2 {
    public final ThreadListViewModel2 viewModel;
    public final OptInResult state;

    public PostThirdStateCoroutine(ThreadListViewModel2 viewModel, OptInResult eventSection, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.state = eventSection;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object p2) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw. The fresh copy's body runs immediately and Unit is returned.
        PostThirdStateCoroutine coroutine = (PostThirdStateCoroutine) create(scope, (Continuation) p2);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        PostThirdStateCoroutine q = new PostThirdStateCoroutine(viewModel, state, completion);
        return q;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // When the resume value is a failure, this call throws and the post below is skipped.
        ResultKtImpl.throwOnFailure(result);
        viewModel.mutableCommands.l(state);

        return Unit.INSTANCE;
    }
}
