/*
 * Holds the resume state for ItemFactory.check: resuming stores the incoming value in result, sets
 * label's sign bit and calls check again with null and this object.
 */
package app.activity;

import Ai.e_2;

import Ci.c_2;

public final class SuspendingCheckContinuation extends c_2 {
    public final ItemFactory factory;
    public Object result;
    public int label;

    public SuspendingCheckContinuation(ItemFactory itemFactory, e_2 continuation) {
        super(continuation);
        this.factory = itemFactory;
    }

    @Override
    public final Object l(Object challenger) {
        this.result = challenger;
        this.label |= Integer.MIN_VALUE;
        return this.factory.check(null, this);
    }
}
