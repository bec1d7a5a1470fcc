/*
 * Coroutine step that hands a captured EditDataBase to vote.mutableCommands.l. invoke builds a
 * fresh instance through j with the same view model and state, runs it once with wi.A_2.a and
 * returns wi.A_2.a.
 */
package app.threadlist;

import app.image.ImageTransformation;

public final class ForwardEventContinuation extends Ci.j_2 implements Ji.e_2 {
    public final EditDataBase state;
    public final ThreadListViewModel2 vote;

    public ForwardEventContinuation(ThreadListViewModel2 vote, EditDataBase state, Ai.e_2 continuation) {
        super(2, continuation);
        this.vote = vote;
        this.state = state;
    }

    public final Object invoke(Object obj, Object obj2) {
        ((ForwardEventContinuation) j((Ai.e_2) obj2, (Yi.w_2) obj)).l(wi.A_2.a);
        return wi.A_2.a;
    }

    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        return new ForwardEventContinuation(this.vote, this.state, continuation);
    }

    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        // Reached only after throwOnFailure returns; every run hands on the same captured object.
        this.vote.mutableCommands.l(this.state);
        return wi.A_2.a;
    }
}
