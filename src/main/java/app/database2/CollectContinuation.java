/*
 * Holds resumption state for MessageRepository.collectItems: when resumed it stores the incoming
 * value, flags its label and calls collectItems again with itself, so the suspended call can
 * continue from where it stopped.
 */
package app.database2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.flow.SuspendingCollector;
import java.util.Collection;
import java.util.Iterator;
import relations.ComparisonDetailDto;

public final class CollectContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public MessageRepository repository;
    public SuspendingCollector collector;
    public Collection destination;
    public Iterator iterator;
    public ComparisonDetailDto detail;
    /**
     * Set once in the constructor: the repository whose collectItems this object re-enters; every
     * other field is public and mutable.
     */
    public final MessageRepository source;

    public CollectContinuation(MessageRepository source, Continuation2 continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the continuation as being resumed.
        this.label |= 0x80000000;
        return this.source.collectItems(null, this);
    }
}
