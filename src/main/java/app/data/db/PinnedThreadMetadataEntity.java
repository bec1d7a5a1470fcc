/*
 * Immutable pair of a thread id and a hidden flag, with equality, hashing and toString over both
 * fields in that order.
 */
package app.data.db;

public final class PinnedThreadMetadataEntity {
    public final boolean hidden;
    public final long threadId;

    public PinnedThreadMetadataEntity(long threadId, boolean hidden) {
        this.threadId = threadId;
        this.hidden = hidden;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PinnedThreadMetadataEntity)) {
            return false;
        }
        PinnedThreadMetadataEntity pinnedThreadMetadataEntity = (PinnedThreadMetadataEntity) other;
        if (this.threadId != pinnedThreadMetadataEntity.threadId) {
            return false;
        }
        return this.hidden == pinnedThreadMetadataEntity.hidden;
    }

    @Override
    public final int hashCode() {
        // The hash is Long.hashCode(threadId) times 31 plus Boolean.hashCode(hidden). For threadId
        // 1 and hidden true that is 31 + 1231 = 1262, and with hidden false it is 31 + 1237 =
        // 1268.
        int hash = Long.hashCode(this.threadId) * 31;
        return Boolean.hashCode(this.hidden) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("PinnedThreadMetadataEntity(threadId=");
        builder.append(this.threadId);
        builder.append(", hidden=");
        builder.append(this.hidden);
        builder.append(")");
        return builder.toString();
    }
}
