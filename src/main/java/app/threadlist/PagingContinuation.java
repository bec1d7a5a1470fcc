/*
 * Continuation frame for pager.p: l keeps the resumed value in init, sets the top bit of state and
 * calls p again with this frame.
 */
package app.threadlist;

public final class PagingContinuation extends Ci.c_2 {
    public Object init;
    public final com.facebook.a_2 pager;
    public int state;

    public PagingContinuation(com.facebook.a_2 pager, Ci.c_2 continuation) {
        super(continuation);
        this.pager = pager;
    }

    public final Object l(Object obj) {
        this.init = obj;
        this.state |= Integer.MIN_VALUE;
        return this.pager.p(null, 0L, null, this);
    }
}
