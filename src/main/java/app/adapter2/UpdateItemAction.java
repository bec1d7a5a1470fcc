/*
 * Replaces the StateController's state held in sizeTarget with a UserActionListActionState for the
 * given FooterType. invoke builds a bound copy through j and runs l, and l performs the
 * replacement.
 */
package app.adapter2;

import app.list.state.FooterType;

public final class UpdateItemAction extends Ci.j_2 implements Ji.e_2 {
    public final FooterType item;

    public final StateController viewModel;

    public UpdateItemAction(StateController viewModel, FooterType item, Ai.e_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.item = item;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Yi.w_2 coroutineScope = (Yi.w_2) scope;
        UpdateItemAction action = (UpdateItemAction) j((Ai.e_2) continuation, coroutineScope);
        wi.A_2 unit = wi.A_2.a;
        action.l(unit);
        return unit;
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object value) {
        return new UpdateItemAction(this.viewModel, this.item, continuation);
    }

    @Override
    public final Object l(Object result) {
        Bi.a_2 singletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(result);
        bj.i0_2 store = (bj.i0_2) this.viewModel.sizeTarget;
        Object current;
        FooterType footerType;
        // Retry until the state is swapped without a concurrent change
        do {
            // current is used only as k's first argument, and the new state depends on item alone,
            // so each retry builds an equal state again.
            current = store.getValue();
            footerType = this.item;
        } while (!store.k(current, new UserActionListActionState(footerType)));
        return wi.A_2.a;
    }
}
