/*
 * Immutable triple of badgeId, userId and order, all long, with equality and hashing over all
 * three.
 */
package app.data.db;

import app.effect.LongHashUtil;
import text.BuilderHelper;

public final class UserTopBadgeEntity {
    public final long badgeId;
    public final long order;
    public final long userId;

    /**
     * All three parameters are long, so only their position separates badgeId, userId and order.
     */
    public UserTopBadgeEntity(long badgeId, long userId, long order) {
        this.badgeId = badgeId;
        this.userId = userId;
        this.order = order;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserTopBadgeEntity)) {
            return false;
        }
        UserTopBadgeEntity userTopBadgeEntity = (UserTopBadgeEntity) other;
        if (this.badgeId != userTopBadgeEntity.badgeId) {
            return false;
        }
        if (this.userId != userTopBadgeEntity.userId) {
            return false;
        }
        return this.order == userTopBadgeEntity.order;
    }

    @Override
    public final int hashCode() {
        // The hash starts from Long.hashCode(badgeId) times 31 and folds in userId through
        // LongHashUtil.hashLong with multiplier 31. It then adds Long.hashCode(order), so an order
        // of 1 adds exactly 1 to the result.
        int hash = LongHashUtil.hashLong(Long.hashCode(this.badgeId) * 31, this.userId, 31);
        return Long.hashCode(this.order) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("UserTopBadgeEntity(badgeId=");
        builder.append(this.badgeId);
        builder.append(", userId=");
        builder.append(this.userId);
        builder.append(", order=");
        return BuilderHelper.appendAndFinish(builder, this.order, ")");
    }
}
