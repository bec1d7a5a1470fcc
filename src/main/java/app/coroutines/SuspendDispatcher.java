/*
 * Adapts a SuspendFunctionWrapper to the bj.i_2 interface. Each call to b wraps the given
 * collector in a SuspendBlock or a SuspendableCall chosen by mode, then hands that wrapper and the
 * continuation to the delegate's b. It also reduces the delegate's return value to one of two
 * results. The mode is fixed per instance, so one dispatcher always builds the same kind of
 * wrapper with the same tag.
 */
package app.coroutines;

import app.comments.store.SuspendableCall;
import app.draralix.SuspendBlock;
import flow.SuspendFunctionWrapper;

public final class SuspendDispatcher implements bj.i_2 {

    /**
     * Receives every wrapped collector; apart from mode, the dispatcher holds no other state.
     */
    public final SuspendFunctionWrapper delegate;

    /** Selects which block wraps the downstream collector. */
    public final int mode;

    public SuspendDispatcher(SuspendFunctionWrapper delegate, int mode) {
        this.delegate = delegate;
        this.mode = mode;
    }

    /**
     * When the delegate returns the COROUTINE_SUSPENDED marker, that marker is passed up
     * unchanged. Any other delegate result is replaced by wi.A_2.a, so callers only ever see those
     * two values.
     */
    @Override
    public final Object b(bj.j_2 collector, Ai.e_2 continuation) {
        // Modes 0 to 7 map to SuspendBlock tags 6, 22, 23, 25, 26, 27, 28 and 29. Modes 8 to 13
        // map to SuspendableCall tags 0, 1, 3, 7, 8 and 9. For example, mode 3 builds new
        // SuspendBlock(collector, 25).
        switch (mode) {
            case 0: {
                Object result = delegate.b(new SuspendBlock(collector, 6), continuation);
                return result != Bi.a_2.COROUTINE_SUSPENDED ? wi.A_2.a : result;
            }
            case 1: {
                Object result = delegate.b(new SuspendBlock(collector, 22), continuation);
                return result != Bi.a_2.COROUTINE_SUSPENDED ? wi.A_2.a : result;
            }
            case 2: {
                Object result = delegate.b(new SuspendBlock(collector, 23), continuation);
                return result != Bi.a_2.COROUTINE_SUSPENDED ? wi.A_2.a : result;
            }
            case 3: {
                Object result = delegate.b(new SuspendBlock(collector, 25), continuation);
                return result != Bi.a_2.COROUTINE_SUSPENDED ? wi.A_2.a : result;
            }
            case 4: {
                Object result = delegate.b(new SuspendBlock(collector, 26), continuation);
                return result != Bi.a_2.COROUTINE_SUSPENDED ? wi.A_2.a : result;
            }
            case 5: {
                Object result = delegate.b(new SuspendBlock(collector, 27), continuation);
                return result != Bi.a_2.COROUTINE_SUSPENDED ? wi.A_2.a : result;
            }
            case 6: {
                Object result = delegate.b(new SuspendBlock(collector, 28), continuation);
                return result != Bi.a_2.COROUTINE_SUSPENDED ? wi.A_2.a : result;
            }
            case 7: {
                Object result = delegate.b(new SuspendBlock(collector, 29), continuation);
                return result != Bi.a_2.COROUTINE_SUSPENDED ? wi.A_2.a : result;
            }
            case 8: {
                Object result = delegate.b(new SuspendableCall(collector, 0), continuation);
                return result != Bi.a_2.COROUTINE_SUSPENDED ? wi.A_2.a : result;
            }
            case 9: {
                Object result = delegate.b(new SuspendableCall(collector, 1), continuation);
                return result != Bi.a_2.COROUTINE_SUSPENDED ? wi.A_2.a : result;
            }
            case 10: {
                Object result = delegate.b(new SuspendableCall(collector, 3), continuation);
                return result != Bi.a_2.COROUTINE_SUSPENDED ? wi.A_2.a : result;
            }
            case 11: {
                Object result = delegate.b(new SuspendableCall(collector, 7), continuation);
                return result != Bi.a_2.COROUTINE_SUSPENDED ? wi.A_2.a : result;
            }
            case 12: {
                Object result = delegate.b(new SuspendableCall(collector, 8), continuation);
                return result != Bi.a_2.COROUTINE_SUSPENDED ? wi.A_2.a : result;
            }
            case 13: {
                Object result = delegate.b(new SuspendableCall(collector, 9), continuation);
                return result != Bi.a_2.COROUTINE_SUSPENDED ? wi.A_2.a : result;
            }
            // Every mode outside 0 to 13 lands here, negative ones included, and gets
            // SuspendableCall tag 10.
            default: {
                Object result = delegate.b(new SuspendableCall(collector, 10), continuation);
                return result != Bi.a_2.COROUTINE_SUSPENDED ? wi.A_2.a : result;
            }
        }
    }
}
