/*
 * Holds state for StateController.processItems between calls. l saves the incoming result, flags
 * labelBits and calls processItems again with this object.
 */
package app.adapter2;

import java.util.Iterator;

public final class LoadItemsContinuation extends Ci.c_2 {
    public StateController viewModel;
    public PendingItem pendingItem;
    public Iterator iterator;
    public Object result;
    public int labelBits;

    @Override
    public final Object l(Object result) {
        this.result = result;
        // Sign bit marks the call as a resumption of this continuation
        this.labelBits |= Integer.MIN_VALUE;
        // The first two arguments are passed as null here, so this object is what carries the
        // call's data.
        return StateController.processItems(null, null, this);
    }

    public LoadItemsContinuation(Ai.e_2 continuation) {
        super(continuation);
    }
}
