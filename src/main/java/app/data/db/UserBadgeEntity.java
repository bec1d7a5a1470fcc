/*
 * Immutable record of one badge for one user: two ids, two progress ints, a long earned value and
 * a position. The constructor, equals, hashCode and toString all take the fields in the order
 * badgeId, userId, currentProgress, earned, neededProgress, position.
 */
package app.data.db;

import app.effect.LongHashUtil;
import app.hashing.HashCodes;
import text.BuilderHelper;

public final class UserBadgeEntity {
    public final long badgeId;
    public final int currentProgress;
    public final long earned;
    public final int neededProgress;
    public final int position;
    public final long userId;

    /**
     * Same-typed neighbours such as badgeId and userId, or currentProgress and neededProgress, can
     * be swapped at a call site without a compile error.
     */
    public UserBadgeEntity(long badgeId, long userId, int currentProgress, long earned, int neededProgress, int position) {
        this.badgeId = badgeId;
        this.userId = userId;
        this.currentProgress = currentProgress;
        this.earned = earned;
        this.neededProgress = neededProgress;
        this.position = position;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserBadgeEntity)) {
            return false;
        }
        UserBadgeEntity userBadgeEntity = (UserBadgeEntity) other;
        if (this.badgeId != userBadgeEntity.badgeId) {
            return false;
        }
        if (this.userId != userBadgeEntity.userId) {
            return false;
        }
        if (this.currentProgress != userBadgeEntity.currentProgress) {
            return false;
        }
        if (this.earned != userBadgeEntity.earned) {
            return false;
        }
        if (this.neededProgress != userBadgeEntity.neededProgress) {
            return false;
        }
        return this.position == userBadgeEntity.position;
    }

    @Override
    public final int hashCode() {
        // The hash starts from Long.hashCode(badgeId) times 31. The long fields userId and earned
        // go through LongHashUtil.hashLong and the int fields go through HashCodes.combineInt,
        // each with multiplier 31 and in field order.
        int hash = LongHashUtil.hashLong(Long.hashCode(this.badgeId) * 31, this.userId, 31);
        int combined = LongHashUtil.hashLong(HashCodes.combineInt(this.currentProgress, hash, 31), this.earned, 31);
        int result = HashCodes.combineInt(this.neededProgress, combined, 31);
        // position is added last without a multiply, so raising position by one raises the hash by
        // exactly one.
        return Integer.hashCode(this.position) + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("UserBadgeEntity(badgeId=");
        builder.append(this.badgeId);
        builder.append(", userId=");
        builder.append(this.userId);
        builder.append(", currentProgress=");
        builder.append(this.currentProgress);
        builder.append(", earned=");
        builder.append(this.earned);
        builder.append(", neededProgress=");
        builder.append(this.neededProgress);
        builder.append(", position=");
        return BuilderHelper.appendAndFinish(builder, this.position, ")");
    }
}
