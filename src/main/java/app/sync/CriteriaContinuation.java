/*
 * Resumable state holder for a suspended call into SubmissionFormUi.sendRequest. Resuming it
 * stores the incoming result and re-enters sendRequest with itself as the only non-null argument.
 */
package app.sync;

import app.submissionform.ui.SubmissionFormUi;
import app.api.ApiClient;
import kotlin.coroutines.Continuation;
import app.coroutines.CoroutineDispatcherProvider;
import app.model.ListingSummary;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CriteriaContinuation extends ContinuationBase {
    /**
     * None of these fields is read or written in this class.
     */
    public ApiClient db;
    public CriteriaRepository criteria;
    public BannerData banner;
    public ListingSummary session;
    public CoroutineDispatcherProvider criteriaItem;
    public Object pendingValue;
    public int resumeState;

    public CriteriaContinuation(Continuation2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.pendingValue = obj;
        // Flags the state machine as resumed before re-entering it
        this.resumeState |= Integer.MIN_VALUE;
        return SubmissionFormUi.sendRequest(null, null, null, null, null, null, null, null, null, this);
    }
}
