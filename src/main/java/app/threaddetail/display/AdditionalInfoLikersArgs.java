/*
 * Immutable navigation argument that pairs a thread id with an additional-info id. Equality,
 * hashing and the string form are all built from those two numbers, so two instances made from the
 * same pair compare equal.
 */
package app.threaddetail.display;

import fragment.FragmentTransactions;

public final class AdditionalInfoLikersArgs extends NavDestination {
    public final long threadId;
    public final long additionalInfoId;

    public AdditionalInfoLikersArgs(long threadId, long additionalInfoId) {
        this.threadId = threadId;
        this.additionalInfoId = additionalInfoId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdditionalInfoLikersArgs)) {
            return false;
        }
        AdditionalInfoLikersArgs other = (AdditionalInfoLikersArgs) obj;
        if (this.threadId != other.threadId) {
            return false;
        }
        return this.additionalInfoId == other.additionalInfoId;
    }

    public final int hashCode() {
        // The result is 31 * hash(threadId) + hash(additionalInfoId). For threadId 1 and
        // additionalInfoId 2 that gives 31 + 2 = 33, and swapping the two ids changes it to 62 + 1
        // = 63.
        int hash = Long.hashCode(this.threadId) * 31;
        return Long.hashCode(this.additionalInfoId) + hash;
    }

    public final String toString() {
        // The printed label is StartAdditionalInfoLikersActivity, not the class name.
        StringBuilder builder = new StringBuilder("StartAdditionalInfoLikersActivity(threadId=");
        builder.append(this.threadId);
        builder.append(", additionalInfoId=");
        return FragmentTransactions.appendAndBuild(this.additionalInfoId, ")", builder);
    }
}
