/*
 * Coroutine that, when run, sends the SUBSCRIBE_KEYWORD option to the view model's dispatchAction.
 * It carries no data beyond the view model, and invoke runs a fresh copy straight away.
 */
package app.threadlist;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import results.ResultKtImpl;

public final class SubscribeKeywordCoroutine extends SuspendLambda implements Function2 {
    public final ThreadListViewModel2 viewModel;


    public SubscribeKeywordCoroutine(ThreadListViewModel2 viewModel, Continuation $completion) {
        super(2, $completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        SubscribeKeywordCoroutine coroutine = (SubscribeKeywordCoroutine) create(scope, (Continuation) p2);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        // Only the view model is copied, since the option is fixed in the body.
        SubscribeKeywordCoroutine q = new SubscribeKeywordCoroutine(viewModel, completion);
        return q;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume value is rethrown here, and the option is then not dispatched.
        ResultKtImpl.throwOnFailure(result);
        OptInOption option = OptInOption.SUBSCRIBE_KEYWORD;

        viewModel.dispatchAction(option);
        return Unit.INSTANCE;
    }

}
