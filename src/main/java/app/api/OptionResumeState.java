/*
 * Continuation frame for fetchThreadList, with public fields that hold a request, cursor, options,
 * session id and related objects through this object.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import pepper.models.ModuleConfig;
import model.ThreadCursor;
import app.criteria.CriteriaQuery;

public final class OptionResumeState extends ContinuationImpl {
    public int flags;
    public final ThreadRemoteStore owner;
    public CriteriaQuery request;
    public Object result;
    public ThreadRemoteStore service;
    public ThreadFallback fallback;
    public boolean retry;
    public ThreadCursor cursor;
    public ModuleConfig queryParams;
    public String sessionId;
    public ThreadRemoteStore helper;

    public OptionResumeState(ThreadRemoteStore threadRemoteStore, ContinuationImpl completion) {
        super(completion);
        this.owner = threadRemoteStore;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Saves the resumed value, sets the sign bit of flags, then calls fetchThreadList again
        // with nulls, false and this frame, returning what it returns.
        this.result = value;
        this.flags |= Integer.MIN_VALUE;
        Object fetched = this.owner.fetchThreadList(null, null, null, false, this);
        return fetched;
    }
}
