/*
 * Immutable value type holding nine conversation fields: ids and other long values, an int count
 * and three boolean flags. equals, hashCode and toString each walk the same nine fields in the
 * same order, id first and with last. A field added to the constructor must also be added to all
 * three methods, so that equal objects keep equal hashes.
 */
package app.data.db;

import app.effect.LongHashUtil;
import app.hashing.HashCodes;
import text.BuilderHelper;

public final class ConversationEntity {
    public final boolean canReply;
    public final int count;
    public final long id;
    public final boolean infraction;
    public final boolean read;
    public final long recentMessage;
    public final long syncDate;
    public final long updated;
    public final long with;

    /**
     * Arguments are positional with id first. The long parameters recentMessage, syncDate, updated
     * and with share one type, so swapping two of them at a call site still compiles.
     */
    public ConversationEntity(long id, boolean canReply, int count, boolean infraction, boolean read, long recentMessage, long syncDate, long updated, long with) {
        this.id = id;
        this.canReply = canReply;
        this.count = count;
        this.infraction = infraction;
        this.read = read;
        this.recentMessage = recentMessage;
        this.syncDate = syncDate;
        this.updated = updated;
        this.with = with;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConversationEntity)) {
            return false;
        }
        ConversationEntity conversationEntity = (ConversationEntity) other;
        if (this.id != conversationEntity.id) {
            return false;
        }
        if (this.canReply != conversationEntity.canReply) {
            return false;
        }
        if (this.count != conversationEntity.count) {
            return false;
        }
        if (this.infraction != conversationEntity.infraction) {
            return false;
        }
        if (this.read != conversationEntity.read) {
            return false;
        }
        if (this.recentMessage != conversationEntity.recentMessage) {
            return false;
        }
        if (this.syncDate != conversationEntity.syncDate) {
            return false;
        }
        if (this.updated != conversationEntity.updated) {
            return false;
        }
        return this.with == conversationEntity.with;
    }

    @Override
    public final int hashCode() {
        // The running hash starts as Long.hashCode(id) times 31, then canReply is folded in. The
        // helpers on the next line fold count, infraction, read, recentMessage, syncDate and
        // updated in that order, each with multiplier 31.
        int hash = HashCodes.combine(Long.hashCode(this.id) * 31, 31, this.canReply);
        int combined = LongHashUtil.hashLong(LongHashUtil.hashLong(LongHashUtil.hashLong(HashCodes.combine(HashCodes.combine(HashCodes.combineInt(this.count, hash, 31), 31, this.infraction), 31, this.read), this.recentMessage, 31), this.syncDate, 31), this.updated, 31);
        // with is added last without a further multiply, matching the last comparison in equals.
        return Long.hashCode(this.with) + combined;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ConversationEntity(id=");
        builder.append(this.id);
        builder.append(", canReply=");
        builder.append(this.canReply);
        builder.append(", count=");
        builder.append(this.count);
        builder.append(", infraction=");
        builder.append(this.infraction);
        builder.append(", read=");
        builder.append(this.read);
        builder.append(", recentMessage=");
        builder.append(this.recentMessage);
        builder.append(", syncDate=");
        builder.append(this.syncDate);
        builder.append(", updated=");
        builder.append(this.updated);
        builder.append(", with=");
        return BuilderHelper.appendAndFinish(builder, this.with, ")");
    }
}
