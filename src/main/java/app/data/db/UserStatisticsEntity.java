/*
 * Immutable per-user statistics: a long userId, eight int counters and two double values. equals
 * compares all eleven fields. hashCode folds them with multiplier 31 in constructor order, and
 * toString prints them in that same order. The constructor and all three methods must therefore
 * change together.
 */
package app.data.db;

import app.hashing.HashCodes;

public final class UserStatisticsEntity {
    public final double averageDealTemp;
    public final int commentCount;
    public final int dealCommentCount;
    public final int dealCount;
    public final int discussionCommentCount;
    public final int discussionCount;
    public final int followerCount;
    public final int hottestDealTemp;
    public final int likeCount;
    public final double percentageOfHotDeals;
    public final long userId;

    /**
     * After userId the parameters follow alphabetical field order, from averageDealTemp to
     * percentageOfHotDeals. The eight int counters sit side by side, so a misplaced argument among
     * them compiles unnoticed.
     */
    public UserStatisticsEntity(long userId, double averageDealTemp, int commentCount, int dealCommentCount, int dealCount, int discussionCommentCount, int discussionCount, int followerCount, int hottestDealTemp, int likeCount, double percentageOfHotDeals) {
        this.userId = userId;
        this.averageDealTemp = averageDealTemp;
        this.commentCount = commentCount;
        this.dealCommentCount = dealCommentCount;
        this.dealCount = dealCount;
        this.discussionCommentCount = discussionCommentCount;
        this.discussionCount = discussionCount;
        this.followerCount = followerCount;
        this.hottestDealTemp = hottestDealTemp;
        this.likeCount = likeCount;
        this.percentageOfHotDeals = percentageOfHotDeals;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserStatisticsEntity)) {
            return false;
        }
        UserStatisticsEntity userStatisticsEntity = (UserStatisticsEntity) other;
        if (this.userId != userStatisticsEntity.userId) {
            return false;
        }
        // Double.compare is used instead of ==, so two NaN values count as equal and 0.0 differs
        // from -0.0. This matches Double.hashCode, which hashes the bit pattern, so equal objects
        // keep equal hashes.
        if (Double.compare(this.averageDealTemp, userStatisticsEntity.averageDealTemp) != 0) {
            return false;
        }
        if (this.commentCount != userStatisticsEntity.commentCount) {
            return false;
        }
        if (this.dealCommentCount != userStatisticsEntity.dealCommentCount) {
            return false;
        }
        if (this.dealCount != userStatisticsEntity.dealCount) {
            return false;
        }
        if (this.discussionCommentCount != userStatisticsEntity.discussionCommentCount) {
            return false;
        }
        if (this.discussionCount != userStatisticsEntity.discussionCount) {
            return false;
        }
        if (this.followerCount != userStatisticsEntity.followerCount) {
            return false;
        }
        if (this.hottestDealTemp != userStatisticsEntity.hottestDealTemp) {
            return false;
        }
        if (this.likeCount != userStatisticsEntity.likeCount) {
            return false;
        }
        return Double.compare(this.percentageOfHotDeals, userStatisticsEntity.percentageOfHotDeals) == 0;
    }

    @Override
    public final int hashCode() {
        int hash = Long.hashCode(this.userId) * 31;
        // The double step is written inline: Double.hashCode(averageDealTemp) is added to 31 times
        // Long.hashCode(userId), and the sum is multiplied by 31 before the counters are folded
        // in.
        int withAverage = (Double.hashCode(this.averageDealTemp) + hash) * 31;
        // Each combineInt call takes the next counter, the running hash and 31, in the same order
        // that equals compares the counters.
        int combined = HashCodes.combineInt(this.commentCount, withAverage, 31);
        int combined2 = HashCodes.combineInt(this.dealCommentCount, combined, 31);
        int combined3 = HashCodes.combineInt(this.dealCount, combined2, 31);
        int combined4 = HashCodes.combineInt(this.discussionCommentCount, combined3, 31);
        int combined5 = HashCodes.combineInt(this.discussionCount, combined4, 31);
        int combined6 = HashCodes.combineInt(this.followerCount, combined5, 31);
        int combined7 = HashCodes.combineInt(this.hottestDealTemp, combined6, 31);
        // likeCount is the last int folded in; Double.hashCode(percentageOfHotDeals) is then added
        // without a further multiply.
        return Double.hashCode(this.percentageOfHotDeals) + HashCodes.combineInt(this.likeCount, combined7, 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("UserStatisticsEntity(userId=");
        builder.append(this.userId);
        builder.append(", averageDealTemp=");
        builder.append(this.averageDealTemp);
        builder.append(", commentCount=");
        builder.append(this.commentCount);
        builder.append(", dealCommentCount=");
        builder.append(this.dealCommentCount);
        builder.append(", dealCount=");
        builder.append(this.dealCount);
        builder.append(", discussionCommentCount=");
        builder.append(this.discussionCommentCount);
        builder.append(", discussionCount=");
        builder.append(this.discussionCount);
        builder.append(", followerCount=");
        builder.append(this.followerCount);
        builder.append(", hottestDealTemp=");
        builder.append(this.hottestDealTemp);
        builder.append(", likeCount=");
        builder.append(this.likeCount);
        builder.append(", percentageOfHotDeals=");
        // StringBuilder prints doubles in Java's default form, for example 12.5, 0.0 or NaN.
        builder.append(this.percentageOfHotDeals);
        builder.append(")");
        return builder.toString();
    }
}
