/*
 * Holds the resume state for ReadTask.read: resuming stores the value in result, sets label's sign
 * bit and calls read again with null and this object.
 */
package app.tasks;

import Ci.c_2;

import app.kit.i_2;

public final class ReadContinuation extends c_2 {
    /**
     * savedSource and savedHelper are not written here, so they start null.
     */
    public ReadTask savedSource;
    public i_2 savedHelper;
    public int label;
    public Object result;
    public final ReadTask source;

    public ReadContinuation(ReadTask readTask, c_2 continuation) {
        super(continuation);
        this.source = readTask;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.read(null, this);
    }
}
