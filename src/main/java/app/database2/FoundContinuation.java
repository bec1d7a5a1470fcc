/*
 * Carries resumption state for DraraLixFragment.collectItems. invokeSuspend saves the value it is
 * resumed with, flags label and calls collectItems again with this object, so the suspended call
 * continues.
 */
package app.database2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.flow.SuspendingCollector;
import java.util.Collection;
import java.util.Iterator;
import app.data.db.ComparisonEntry;

public final class FoundContinuation extends ContinuationBase {
    /**
     * Public mutable slots that collectItems can fill and read across suspensions; only source is
     * fixed at construction.
     */
    public ComparisonEntry entry;
    public Collection entryDestination;
    public Iterator entryIterator;
    public Object result;
    public int label;
    public DraraLixFragment fragment;
    public SuspendingCollector collector;
    public Collection destination;
    public Iterator iterator;
    public Collection nestedDestination;
    public final DraraLixFragment source;

    public FoundContinuation(DraraLixFragment source, Continuation2 continuation) {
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
