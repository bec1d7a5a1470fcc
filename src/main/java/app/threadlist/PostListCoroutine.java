/*
 * Coroutine body that posts a captured EditDraraLixData list to the view model's mutableCommands.
 * The list is stored at construction and passed on as the same object on every run.
 */
package app.threadlist;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import results.ResultKtImpl;

public final class PostListCoroutine extends SuspendLambda implements Function2 {
    public final ThreadListViewModel2 viewModel;
    public final EditDraraLixData list;

    public PostListCoroutine(ThreadListViewModel2 viewModel, EditDraraLixData list, Continuation $completion) {
        super(2, $completion);
        this.viewModel = viewModel;
        this.list = list;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        // create produces a new instance holding the same viewModel and list, and its body runs
        // immediately with Unit as the resume value. Unit is returned afterwards regardless of the
        // body's result.
        PostListCoroutine coroutine = (PostListCoroutine) create(scope, (Continuation) p2);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        PostListCoroutine q = new PostListCoroutine(viewModel, list, completion);
        return q;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure resume value is rethrown here and the list is not posted.
        ResultKtImpl.throwOnFailure(result);
        viewModel.mutableCommands.l(list);
        return Unit.INSTANCE;
    }

}
