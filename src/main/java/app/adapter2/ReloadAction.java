/*
 * Dispatches one GlobalActionState to the UserActivityViewModel's resultLiveData. It uses the same
 * sequence as the other action classes in this package: invoke calls j, then l.
 */
package app.adapter2;

public final class ReloadAction extends Ci.j_2 implements Ji.e_2 {
    public final GlobalActionState effect;

    public final UserActivityViewModel viewModel;

    public ReloadAction(UserActivityViewModel viewModel, GlobalActionState effect, Ai.e_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.effect = effect;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Yi.w_2 coroutineScope = (Yi.w_2) scope;
        // The value l returns is discarded; invoke returns wi.A_2.a once l finishes.
        ReloadAction action = (ReloadAction) j((Ai.e_2) continuation, coroutineScope);
        wi.A_2 unit = wi.A_2.a;
        action.l(unit);
        return unit;
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object value) {
        return new ReloadAction(this.viewModel, this.effect, continuation);
    }

    @Override
    public final Object l(Object result) {
        Bi.a_2 singletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(result);
        // The body is the same as in ResetStateAction; only the class differs.
        this.viewModel.resultLiveData.dispatch(this.effect);
        return wi.A_2.a;
    }
}
