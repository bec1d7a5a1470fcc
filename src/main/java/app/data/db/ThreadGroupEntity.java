/*
 * Immutable link between a group id and a thread id; two instances are equal only when both ids
 * match.
 */
package app.data.db;

import text.BuilderHelper;

public final class ThreadGroupEntity {
    public final long groupId;
    public final long threadId;

    /**
     * Both parameters are long, so passing groupId and threadId in swapped order still compiles.
     */
    public ThreadGroupEntity(long groupId, long threadId) {
        this.groupId = groupId;
        this.threadId = threadId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ThreadGroupEntity)) {
            return false;
        }
        ThreadGroupEntity threadGroupEntity = (ThreadGroupEntity) other;
        if (this.groupId != threadGroupEntity.groupId) {
            return false;
        }
        return this.threadId == threadGroupEntity.threadId;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs a value's high and low 32 bits, so a groupId of -1 hashes to 0.
        // groupId -1 with threadId 5 therefore gives 0*31 + 5 = 5.
        int hash = Long.hashCode(this.groupId) * 31;
        return Long.hashCode(this.threadId) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ThreadGroupEntity(groupId=");
        builder.append(this.groupId);
        builder.append(", threadId=");
        return BuilderHelper.appendAndFinish(builder, this.threadId, ")");
    }
}
