/*
 * Holds the resumed result and progress label for the suspending ThreadUiUtils.fetchFcmToken, and
 * re-enters that function with itself when resumed.
 */
package app.json.reader;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ui.ThreadUiUtils;

/**
 * Continuation state for a suspending call in {@link ThreadUiUtils}.
 */
public final class SuspendContinuationB extends ContinuationBase {
    public Object result;
    public int label;

    @Override // ContinuationBase
    public final Object resume(Object $result) {
        this.result = $result;
        // Setting the sign bit marks the label as resumed while its lower bits keep the point to
        // continue from.
        this.label |= Integer.MIN_VALUE;
        return ThreadUiUtils.fetchFcmToken(null, null, this);
    }

    public SuspendContinuationB(Continuation2 $completion) {
        super($completion);
    }
}
