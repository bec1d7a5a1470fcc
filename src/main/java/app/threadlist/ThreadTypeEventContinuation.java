/*
 * Coroutine body that posts a StartThreadCreation for the captured ThreadType to the
 * FeedViewModel's mutableState. create builds a fresh instance holding the same view model and
 * type, and invoke runs it at once.
 */
package app.threadlist;

import com.pelnono.presentation.thread.ThreadType;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ThreadTypeEventContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ThreadType state;
    public final FeedViewModel vote;

    public ThreadTypeEventContinuation(FeedViewModel vote, ThreadType state, Continuation continuation) {
        super(2, continuation);
        this.vote = vote;
        this.state = state;
    }

    /**
     * Runs a fresh copy at once. The first argument must be a CoroutineScope and is otherwise unused.
     */
    public final Object invoke(Object obj, Object obj2) {
        ((ThreadTypeEventContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new ThreadTypeEventContinuation(this.vote, this.state, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumed value is rethrown here before anything is set.
        ResultKt.throwOnFailure(obj);
        // LiveData.setValue must run on the main thread, so this body must be launched there;
        // observers of vote.state receive a new command object on every run.
        this.vote.mutableState.setValue(new StartThreadCreation(this.state));
        return Unit.INSTANCE;
    }
}
