/*
 * Session key that identifies a refresh attempt by thread id alone. Two keys are equal when
 * ThreadId.areEqual accepts their ids, and the hash is the id's Long hash.
 */
package session;

import support.DataClassHelpers;
import threads.ThreadId;

public final class IncrementRefreshTry implements SessionKey {

    public final long threadId;

    public IncrementRefreshTry(
            final long threadIdInput
    ) {
        threadId = threadIdInput;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) { return true; }
        if (!(other instanceof IncrementRefreshTry)) { return false; }
        final IncrementRefreshTry typedOther = (IncrementRefreshTry) other;
        // Only the thread id takes part, so keys for the same thread are interchangeable as map
        // keys.
        if (!ThreadId.areEqual(threadId, typedOther.threadId)) { return false; }
        return true;
    }

    @Override
    public final int hashCode() {
        // For a thread id of 42 the hash is 42, since Long.hashCode folds the high and low halves
        // together.
        return Long.hashCode(threadId);
    }

    @Override
    public final String toString() {
        return DataClassHelpers.concat("IncrementRefreshTry(threadId=", String.valueOf(threadId), ")");
    }
}
