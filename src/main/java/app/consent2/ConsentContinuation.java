/*
 * Stores the resume state of a suspended ConsentManager.fetch call; invokeSuspend records the
 * delivered result, flags label and re-enters fetch with this object as its continuation.
 */
package app.consent2;

import consent.ConsentManager;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.usercentrics.sdk.errors.UsercentricsException;

public final class ConsentContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public ConsentManager resultHolder;
    public final ConsentManager owner;

    public ConsentContinuation(ConsentManager owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws UsercentricsException {
        this.result = result;
        // Sets the sign bit and keeps the low bits of label; any UsercentricsException from fetch
        // propagates to the caller.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(null, false, this);
    }
}
