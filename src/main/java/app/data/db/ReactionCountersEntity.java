/*
 * Immutable reaction tallies for one commentId, with three int counters compared and hashed field
 * by field.
 */
package app.data.db;

import app.hashing.HashCodes;
import text.BuilderHelper;

public final class ReactionCountersEntity {
    public final long commentId;
    public final int funny;
    public final int helpful;
    public final int like;

    /**
     * The three counters come first and commentId comes last, which is the reverse of how equals,
     * hashCode and toString order them. Positional call sites must follow this parameter list, not
     * the field layout.
     */
    public ReactionCountersEntity(int like, int helpful, int funny, long commentId) {
        this.commentId = commentId;
        this.like = like;
        this.helpful = helpful;
        this.funny = funny;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReactionCountersEntity)) {
            return false;
        }
        ReactionCountersEntity reactionCountersEntity = (ReactionCountersEntity) other;
        if (this.commentId != reactionCountersEntity.commentId) {
            return false;
        }
        if (this.like != reactionCountersEntity.like) {
            return false;
        }
        if (this.helpful != reactionCountersEntity.helpful) {
            return false;
        }
        return this.funny == reactionCountersEntity.funny;
    }

    @Override
    public final int hashCode() {
        int hash = Long.hashCode(this.commentId) * 31;
        // The hash starts at Long.hashCode(commentId) times 31 and folds in like, then helpful,
        // through combineInt with multiplier 31. It then adds Integer.hashCode(funny), which is
        // funny itself.
        return Integer.hashCode(this.funny) + HashCodes.combineInt(this.helpful, HashCodes.combineInt(this.like, hash, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ReactionCountersEntity(commentId=");
        builder.append(this.commentId);
        builder.append(", like=");
        builder.append(this.like);
        builder.append(", helpful=");
        builder.append(this.helpful);
        builder.append(", funny=");
        return BuilderHelper.appendAndFinish(builder, this.funny, ")");
    }
}
