/*
 * Holds the suspended state of ConsentManager.loadConsent between suspension points. When resumed,
 * it stores the incoming result, sets a resumption flag and calls loadConsent again, passing
 * itself as the continuation.
 */
package consent.flow;

import com.usercentrics.sdk.errors.UsercentricsException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation of {@link ConsentManager#loadConsent}.
 */
public final class ConsentContinuation extends ContinuationImpl {
    public String cacheKey;
    public Object result;
    /**
     * Holds the label and flag bits for the state machine; invokeSuspend ORs in the top bit before
     * calling back.
     */
    public int stateBits;
    public ConsentManager store;
    public final ConsentManager delegate;

    public ConsentContinuation(ConsentManager consentManager,
                               ContinuationImpl continuationBase) {
        super(continuationBase);
        this.delegate = consentManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws UsercentricsException {
        // The result is stored before the call below, so it is already in place when loadConsent
        // runs again.
        this.result = obj;
        // the sign bit marks the call as a resumption
        this.stateBits |= 0x80000000;
        // Returns whatever loadConsent returns: the suspension marker if it suspends again,
        // otherwise its finished result.
        return this.delegate.loadConsent(null, null, null, false, this);
    }
}
