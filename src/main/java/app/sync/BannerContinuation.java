/*
 * Resumable state holder for a suspended call into UiHelpersKt.runSuspendLoop. Resuming it stores
 * the incoming result and re-enters that function.
 */
package app.sync;

import app.thread2.ThreadRefBundle;
import app.ui.compose.UiHelpersKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BannerContinuation extends ContinuationBase {
    public CriteriaTransactions banner;
    public ThreadRefBundle criteria;
    public Object pendingValue;
    public int resumeState;

    public BannerContinuation(Continuation2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.pendingValue = obj;
        // Flags the state machine as resumed before re-entering it
        this.resumeState |= Integer.MIN_VALUE;
        // Every argument except this continuation is null, so everything re-entry carries travels
        // through this object's fields.
        return UiHelpersKt.runSuspendLoop(null, null, this);
    }
}
