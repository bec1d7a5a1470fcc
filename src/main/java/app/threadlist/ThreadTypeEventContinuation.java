package app.threadlist;

import app.image.ImageTransformation;
import com.pelnono.presentation.thread.ThreadType;

/**
 * Coroutine body that posts a StartThreadCreation for state to vote.mutableState.
 */
public final class ThreadTypeEventContinuation extends Ci.j_2 implements Ji.e_2 {
    public final ThreadType state;
    public final FeedViewModel vote;

    public ThreadTypeEventContinuation(FeedViewModel vote, ThreadType state, Ai.e_2 continuation) {
        super(2, continuation);
        this.vote = vote;
        this.state = state;
    }

    /**
     * Runs a fresh copy at once. The first argument must be a Yi.w_2 and is otherwise unused.
     */
    public final Object invoke(Object obj, Object obj2) {
        ((ThreadTypeEventContinuation) j((Ai.e_2) obj2, (Yi.w_2) obj)).l(wi.A_2.a);
        return wi.A_2.a;
    }

    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        return new ThreadTypeEventContinuation(this.vote, this.state, continuation);
    }

    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        this.vote.mutableState.l(new StartThreadCreation(this.state));
        return wi.A_2.a;
    }
}
