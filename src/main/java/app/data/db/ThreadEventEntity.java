/*
 * Immutable pair of an event id and a thread id, with equality and hashing over both fields in
 * that order.
 */
package app.data.db;

import text.BuilderHelper;

public final class ThreadEventEntity {
    public final long eventId;
    public final long threadId;

    public ThreadEventEntity(long eventId, long threadId) {
        this.eventId = eventId;
        this.threadId = threadId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ThreadEventEntity)) {
            return false;
        }
        ThreadEventEntity threadEventEntity = (ThreadEventEntity) other;
        if (this.eventId != threadEventEntity.eventId) {
            return false;
        }
        return this.threadId == threadEventEntity.threadId;
    }

    @Override
    public final int hashCode() {
        // The hash is Long.hashCode(eventId) times 31 plus Long.hashCode(threadId). eventId 2 with
        // threadId 3 gives 2*31 + 3 = 65, while swapping them gives 3*31 + 2 = 95, so the order
        // matters.
        int hash = Long.hashCode(this.eventId) * 31;
        return Long.hashCode(this.threadId) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ThreadEventEntity(eventId=");
        builder.append(this.eventId);
        builder.append(", threadId=");
        return BuilderHelper.appendAndFinish(builder, this.threadId, ")");
    }
}
