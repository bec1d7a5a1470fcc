/*
 * Coroutine body that turns a comment screen state into a thread-data update and passes it to the
 * view model's mutableThreadData through its l method. A DealThreadData becomes a
 * DealThreadDataUpdate, and a DortaTecThreadData becomes a DortaTecThreadDataUpdate. Any other
 * state throws NoWhenBranchMatchedException, so nothing is posted. invoke copies the body through
 * create and runs it at once without suspending.
 */
package app.main;

import app.effect2.DealThreadData;
import app.effect2.DortaTecThreadData;
import app.image.ImageTransformation;
import app.ui.CommentScreenState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.NoWhenBranchMatchedException;

public final class ThreadListStateCoroutine extends SuspendLambda implements Function2 {
    public final CommentScreenState state;
    public final ThreadDataViewModel viewModel;

    public ThreadListStateCoroutine(ThreadDataViewModel viewModel, CommentScreenState commentScreenState, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = viewModel;
        this.state = commentScreenState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // The scope is passed to create, which ignores it, so the copy holds only the view model
        // and state.
        return ((ThreadListStateCoroutine) create((Continuation2) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new ThreadListStateCoroutine(this.viewModel, this.state, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        androidx.lifecycle.MediatorLiveData postQuickly = this.viewModel.mutableThreadData;
        CommentScreenState commentScreenState = this.state;
        // Only DealThreadData and DortaTecThreadData map to an update; any other state
        // yields null.
        ThreadDataUpdate dealThreadDataUpdate = commentScreenState instanceof DealThreadData ? new DealThreadDataUpdate((DealThreadData) commentScreenState) : commentScreenState instanceof DortaTecThreadData ? new DortaTecThreadDataUpdate((DortaTecThreadData) commentScreenState) : null;
        // Reached for any state that is neither type, including a null state, since instanceof is
        // false for null.
        if (dealThreadDataUpdate == null) {
            throw new NoWhenBranchMatchedException();
        }
        // Posting happens only after the mapping succeeds, so a failed match leaves the live data
        // unchanged.
        postQuickly.l(dealThreadDataUpdate);
        return Unit.INSTANCE;
    }
}
