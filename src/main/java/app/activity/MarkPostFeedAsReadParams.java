/*
 * Immutable value that carries one thread id, with its equality, hashing and text all derived from
 * that id alone.
 */
package app.activity;

public final class MarkPostFeedAsReadParams {
    public final long threadId;

    public MarkPostFeedAsReadParams(long threadId) {
        this.threadId = threadId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MarkPostFeedAsReadParams)) {
            return false;
        }
        MarkPostFeedAsReadParams params = (MarkPostFeedAsReadParams) obj;
        return this.threadId == params.threadId;
    }

    @Override
    public final int hashCode() {
        // Equality and hash both depend on threadId alone, so two params for the same thread match
        // as map or set keys.
        return Long.hashCode(this.threadId);
    }

    @Override
    public final String toString() {
        return "MarkPostFeedAsReadUseCaseParams(threadId=" + this.threadId + ")";
    }
}
