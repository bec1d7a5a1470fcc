/*
 * Coroutine step that hands a captured OptInResult to owner.mutableCommands.l. invoke creates a
 * fresh copy through j with the same owner and event, runs its l, and returns wi.A_2.a whatever l
 * returns.
 */
package app.threadlist;

import app.image.ImageTransformation;

public final class EmitUpdateContinuation extends Ci.j_2 implements Ji.e_2 {
    public final OptInResult event;
    public final ThreadListViewModel2 owner;

    public EmitUpdateContinuation(ThreadListViewModel2 owner, OptInResult event, Ai.e_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.event = event;
    }

    public final Object invoke(Object obj, Object obj2) {
        ((EmitUpdateContinuation) j((Ai.e_2) obj2, (Yi.w_2) obj)).l(wi.A_2.a);
        return wi.A_2.a;
    }

    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        return new EmitUpdateContinuation(this.owner, this.event, continuation);
    }

    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        // The event is handed on only if this call returns normally for the resumed value.
        ImageTransformation.throwOnFailure(obj);
        this.owner.mutableCommands.l(this.event);
        return wi.A_2.a;
    }
}
