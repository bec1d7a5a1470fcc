/*
 * Continuation state for RowCursor.load. It keeps the cursor, result map, accumulator, iterable,
 * iterator and current element across resumptions, and l re-enters owner.load with itself.
 */
package app.database2;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class LoadContinuation extends Ci.c_2 {

    public LinkedHashMap resultMap;

    public LoadContinuation(RowCursor owner, Ai.e_2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    public final RowCursor owner;

    public RowCursor cursor;

    public Object result;

    public LinkedHashMap accumulator;

    public bj.j_2 iterable;

    public int label;

    public Iterator iterator;

    public Object current;

    @Override
    public final Object l(Object result) {
        this.result = result;
        // Only the sign bit is set; the lower bits of label are left as they were.
        this.label |= Integer.MIN_VALUE;
        return owner.load(null, this);
    }
}
