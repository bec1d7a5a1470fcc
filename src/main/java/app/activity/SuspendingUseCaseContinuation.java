/*
 * Holds the resume state for SearchRepository.search: resuming stores the value, sets label's sign
 * bit and calls search again with null and this object.
 */
package app.activity;

import forum.comment.SearchRepository;

import Ci.c_2;

public final class SuspendingUseCaseContinuation extends c_2 {
    public SearchRepository savedRepository;
    public final SearchRepository repository;
    public Object result;
    public int label;

    public SuspendingUseCaseContinuation(SearchRepository searchRepository, c_2 continuationBase) {
        super(continuationBase);
        this.repository = searchRepository;
    }

    @Override
    public final Object l(Object resumed) {
        this.result = resumed;
        // ORing Integer.MIN_VALUE keeps the low 31 bits, so for example label 2 becomes
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.repository.search(null, this);
    }
}
