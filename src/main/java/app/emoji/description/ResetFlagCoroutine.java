package app.emoji.description;

import Yi.w_2;

import a0.X_2;

import wi.A_2;

/**
 * Completes without suspending.
 */
public final class ResetFlagCoroutine extends Ci.j_2 implements Ji.e_2 {
    public final boolean $data;
    public final X_2 $imageFieldLabel;

    public ResetFlagCoroutine(boolean data, X_2 stateHolder, Ai.e_2 continuation) {
        super(2, continuation);
        this.$data = data;
        this.$imageFieldLabel = stateHolder;
    }

    /**
     * Creates a new instance bound to the given continuation, copying the captured flag and state.
     */
    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        return new ResetFlagCoroutine(this.$data, this.$imageFieldLabel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetFlagCoroutine) j((Ai.e_2) obj2, (w_2) obj)).l(A_2.a);
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(obj);
        // Clears the state to FALSE only when $data is true. Otherwise the state keeps its current
        // value.
        if (this.$data) {
            this.$imageFieldLabel.setValue(Boolean.FALSE);
        }
        return A_2.a;
    }
}
