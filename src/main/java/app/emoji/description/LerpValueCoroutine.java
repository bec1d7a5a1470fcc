/*
 * Coroutine body that, when run, replaces the value in $imageFieldState with an i1.e_2 built by
 * o6.b_2.v from the a fields of both holders' current values. It then finishes without suspending.
 */
package app.emoji.description;

import Yi.w_2;

import a0.X_2;

import wi.A_2;

public final class LerpValueCoroutine extends Ci.j_2 implements Ji.e_2 {
    public final X_2 $imageFieldState;
    public final X_2 $titleState;

    public LerpValueCoroutine(X_2 stateHolder, X_2 stateHolder2, Ai.e_2 continuation) {
        super(2, continuation);
        this.$imageFieldState = stateHolder;
        this.$titleState = stateHolder2;
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        return new LerpValueCoroutine(this.$imageFieldState, this.$titleState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LerpValueCoroutine) j((Ai.e_2) obj2, (w_2) obj)).l(A_2.a);
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(obj);
        float value = ((i1.e_2) this.$titleState.getValue()).a;
        X_2 stateHolder = this.$imageFieldState;
        stateHolder.setValue(new i1.e_2(o6.b_2.v(value, ((i1.e_2) stateHolder.getValue()).a)));
        return A_2.a;
    }
}
