/*
 * Resumes a suspended CategoriesState.appendConsentToMap call: invokeSuspend stores the delivered
 * result, flags label, re-enters the method with null arguments and this continuation, and passes
 * a suspension marker back unchanged.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import core.CachedResult;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendCallContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public CategoriesState resultHolder;
    public final CategoriesState owner;

    public SuspendCallContinuation(CategoriesState owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object outcome = this.owner.appendConsentToMap(null, null, null, null, this);
        final Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (outcome == coroutine_SUSPENDED) {
            return coroutine_SUSPENDED;
        }
        // Any finished value, null included, is wrapped in CachedResult rather than returned bare.
        return new CachedResult(outcome);
    }
}
