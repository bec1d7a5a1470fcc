/*
 * Immutable value that identifies one mascotcard by id, with equality and hashing based on that id
 * alone.
 */
package app.mascot;

import fragment.FragmentTransactions;

public final class ShowMascotcardParams {
    public final long mascotcardId;

    public ShowMascotcardParams(long mascotcardId) {
        this.mascotcardId = mascotcardId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShowMascotcardParams)) {
            return false;
        }
        ShowMascotcardParams param = (ShowMascotcardParams) other;
        // Two params are equal exactly when their ids match, which keeps equals consistent with
        // the Long.hashCode below.
        return this.mascotcardId == param.mascotcardId;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.mascotcardId);
    }

    @Override
    public final String toString() {
        // The printed label reads ShowMascotcard, not the class name, so that text is what appears
        // in logs.
        StringBuilder builder = new StringBuilder("ShowMascotcard(mascotcardId=");
        return FragmentTransactions.buildWithSuffix(this.mascotcardId, ")", builder);
    }
}
