/*
 * Immutable pairing of a locationId with a threadId, with value equality, a two-field hash and a
 * toString that lists both.
 */
package app.data.db;

import text.BuilderHelper;

public final class ThreadLocationEntity {
    public final long locationId;
    public final long threadId;

    /**
     * Both parameters are long, so only their position keeps locationId before threadId.
     */
    public ThreadLocationEntity(long locationId, long threadId) {
        this.locationId = locationId;
        this.threadId = threadId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ThreadLocationEntity)) {
            return false;
        }
        ThreadLocationEntity threadLocationEntity = (ThreadLocationEntity) other;
        if (this.locationId != threadLocationEntity.locationId) {
            return false;
        }
        return this.threadId == threadLocationEntity.threadId;
    }

    @Override
    public final int hashCode() {
        // The hash equals 31 times Long.hashCode(locationId) plus Long.hashCode(threadId), in int
        // arithmetic that wraps on overflow. locationId 10 and threadId 4 give 314.
        int hash = Long.hashCode(this.locationId) * 31;
        return Long.hashCode(this.threadId) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ThreadLocationEntity(locationId=");
        builder.append(this.locationId);
        builder.append(", threadId=");
        return BuilderHelper.appendAndFinish(builder, this.threadId, ")");
    }
}
