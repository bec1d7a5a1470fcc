/*
 * Hands one ScreenAction to the StateController's handler. invoke builds a fresh copy through j,
 * bound to the given continuation, and runs l on it. l passes the action to the handler stored in
 * sizeFast.
 */
package app.adapter2;

public final class DispatchScreenAction extends Ci.j_2 implements Ji.e_2 {
    public final ScreenAction action;

    public final StateController viewModel;

    public DispatchScreenAction(StateController viewModel, ScreenAction action, Ai.e_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.action = action;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Yi.w_2 coroutineScope = (Yi.w_2) scope;
        // j ignores the scope argument, so only the continuation reaches the copy.
        DispatchScreenAction dispatch = (DispatchScreenAction) j((Ai.e_2) continuation, coroutineScope);
        wi.A_2 unit = wi.A_2.a;
        dispatch.l(unit);
        return unit;
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object value) {
        return new DispatchScreenAction(this.viewModel, this.action, continuation);
    }

    @Override
    public final Object l(Object result) {
        Bi.a_2 singletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(result);
        ((UserActionHandler) this.viewModel.sizeFast).invoke(this.action);
        return wi.A_2.a;
    }
}
