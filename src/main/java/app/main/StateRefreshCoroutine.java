/*
 * Coroutine body that pushes a list state's items into a DelegateAdapter. invoke takes an
 * ItemListState as its first argument. create stores it in value on a fresh copy, and
 * invokeSuspend reads value back and calls submitList with its items.
 */
package app.main;

import adapter.DelegateAdapter;
import app.image.ImageTransformation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import presentation.threaddetail.voucherticketdetail.ItemListState;

public final class StateRefreshCoroutine extends SuspendLambda implements Function2 {
    /**
     * Set only by create, so running invokeSuspend on an instance that create did not make leaves
     * this null.
     */
    public Object value;
    public final DelegateAdapter refresher;

    public StateRefreshCoroutine(DelegateAdapter adapter, Continuation2 continuation2) {
        super(2, continuation2);
        this.refresher = adapter;
    }

    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not an ItemListState fails here with ClassCastException.
        ItemListState state = (ItemListState) obj;
        return ((StateRefreshCoroutine) create((Continuation2) obj2, state)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        StateRefreshCoroutine stateRefreshCoroutine = new StateRefreshCoroutine(this.refresher, continuation2);
        // Unlike the scope in the other bodies, this argument is kept, because invokeSuspend needs
        // it.
        stateRefreshCoroutine.value = obj;
        return stateRefreshCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        ItemListState state = (ItemListState) this.value;
        // Each emitted state replaces the adapter's list with that state's items.
        this.refresher.submitList(state.getItems());
        return Unit.INSTANCE;
    }
}
