/*
 * Continuation holding key, dao and the last resumed result for UiHelpers.drainPendingItems. l
 * re-enters that method with itself and two null arguments.
 */
package app.database2;

import app.thread2.ThreadRefBundle;
import app.ui.compose2.UiHelpers;

public final class DaoContinuation extends Ci.c_2 {

    public ThreadRefBundle key;

    public FormatOptions dao;

    public Object result;

    public int label;

    public DaoContinuation(Ai.e_2 continuation2) {
        super(continuation2);
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit, so the lower bits of label keep their
        // value.
        this.label |= Integer.MIN_VALUE;
        return UiHelpers.drainPendingItems(null, null, this);
    }
}
