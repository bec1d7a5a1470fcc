/*
 * Continuation for SuspendableCall.execute. l stores the resumed value in result, sets the sign
 * bit of label and calls execute again with this object.
 */
package app.onboarding;

import app.comments.store.SuspendableCall;

public final class RepositoryContinuation extends Ci.c_2 {

    public final SuspendableCall repository;

    public Object result;

    public int label;

    public RepositoryContinuation(SuspendableCall repository, Ai.e_2 continuation2) {
        super(continuation2);
        this.repository = repository;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return repository.execute(null, this);
    }
}
