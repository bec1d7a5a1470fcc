/*
 * Continuation frame for ThreadListViewModel.access$emitThreads: l stores the resumed value in
 * output, sets the top bit of label and re-enters emitThreads with this frame and two nulls.
 */
package app.threadlist;

import java.util.Iterator;

public final class IteratorContinuation extends Ci.c_2 {
    public ThreadListViewModel cooker;
    public Object output;
    public ThreadListScreenState screenState;
    public Iterator iterator;
    public int label;

    public IteratorContinuation(Ai.e_2 continuation) {
        super(continuation);
    }

    public final Object l(Object obj) {
        this.output = obj;
        this.label |= Integer.MIN_VALUE;
        return ThreadListViewModel.access$emitThreads(this, null, null);
    }
}
