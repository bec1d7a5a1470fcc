/*
 * Continuation state for a suspended LiveDataSlot.firstPage call. On resume it stores the result,
 * sets the sign bit of stateMask, and calls firstPage again with itself so the call can continue
 * from its saved fields.
 */
package evranor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FirstPageContinuation extends ContinuationImpl {
    public LiveDataSlot L$1;
    public long L$0;
    public Object result;
    public int stateMask;
    public final LiveDataSlot pageSource;

    public FirstPageContinuation(LiveDataSlot liveDataSlot, ContinuationImpl continuation) {
        super(continuation);
        this.pageSource = liveDataSlot;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateMask |= Integer.MIN_VALUE;
        return this.pageSource.firstPage(0L, this);
    }
}
