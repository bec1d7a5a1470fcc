/*
 * Value type wrapping one thread id; it equals another ThreadOrigin with the same id.
 */
package app.origin;

public final class ThreadOrigin {

    public final long threadId;

    public ThreadOrigin(long threadId) {
        this.threadId = threadId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ThreadOrigin)) return false;
        if (threadId != ((ThreadOrigin) other).threadId) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // For non-negative ids below 2^31 the hash is the id itself, so 5 gives 5, and equal ids
        // always give equal hashes.
        return Long.hashCode(threadId);
    }

    @Override
    public final String toString() {
        return "ThreadOrigin(threadId=" + threadId + ")";
    }
}
