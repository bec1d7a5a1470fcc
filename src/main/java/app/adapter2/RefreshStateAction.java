/*
 * Sends a ScreenAction to the UserActivityViewModel's resultLiveData. invoke makes a copy bound to
 * the given continuation through j and runs l on it, and l performs the dispatch.
 */
package app.adapter2;

public final class RefreshStateAction extends Ci.j_2 implements Ji.e_2 {
    public final UserActivityViewModel viewModel;
    public final ScreenAction state;

    public RefreshStateAction(UserActivityViewModel viewModel, ScreenAction state, Ai.e_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Yi.w_2 coroutineScope = (Yi.w_2) scope;
        // j drops the scope argument, so the copy carries only the view model, the action and the
        // continuation.
        RefreshStateAction action = (RefreshStateAction) j((Ai.e_2) continuation, coroutineScope);
        wi.A_2 unit = wi.A_2.a;
        action.l(unit);
        return unit;
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object value) {
        return new RefreshStateAction(viewModel, state, continuation);
    }

    @Override
    public final Object l(Object result) {
        Bi.a_2 singletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(result);
        viewModel.resultLiveData.dispatch(state);
        return wi.A_2.a;
    }
}
