/*
 * Resumable state holder for a suspended call into AppUtils.cleanupAllMetadata. Resuming it stores
 * the incoming result and re-enters that function, passing null for every argument except itself.
 */
package app.sync;

import app.database2.TierLevelInfoDao;
import app.dispatch3.AppUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteContinuation extends ContinuationBase {
    public TierLevelInfoDao table;
    public Object pendingValue;
    public int resumeState;
    /**
     * Untyped slots that, like table above, are neither read nor written in this class.
     */
    public Object criteria;
    public Object banner;
    public Object stageA;
    public Object stageB;
    public Object stageC;
    public Object stageD;
    public Object stageE;
    public Object stageF;
    public Object item;
    public Object link;
    public Object image;
    public Object tag;
    public Object info;
    public Object text;

    public DeleteContinuation(Continuation2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.pendingValue = obj;
        // Flags the state machine as resumed before re-entering it
        this.resumeState |= Integer.MIN_VALUE;
        return AppUtils.cleanupAllMetadata(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, this);
    }
}
