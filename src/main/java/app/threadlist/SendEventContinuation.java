/*
 * Coroutine step that hands a captured OptInResult to vote.mutableCommands.l. invoke makes a fresh
 * copy via j with the same view model and result, runs its l once and returns wi.A_2.a.
 */
package app.threadlist;

import app.image.ImageTransformation;

public final class SendEventContinuation extends Ci.j_2 implements Ji.e_2 {
    public final ThreadListViewModel2 vote;
    public final OptInResult mode;

    public SendEventContinuation(ThreadListViewModel2 vote, OptInResult mode, Ai.e_2 continuation) {
        super(2, continuation);
        this.vote = vote;
        this.mode = mode;
    }

    public final Object invoke(Object obj, Object obj2) {
        ((SendEventContinuation) j((Ai.e_2) obj2, (Yi.w_2) obj)).l(wi.A_2.a);
        return wi.A_2.a;
    }

    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        return new SendEventContinuation(this.vote, this.mode, continuation);
    }

    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        // Reached only after throwOnFailure returns; the same OptInResult is handed on for every
        // run.
        this.vote.mutableCommands.l(this.mode);
        return wi.A_2.a;
    }
}
