/*
 * Navigation argument that holds only a comment id. Equality, hashing and the string form all come
 * from that one value.
 */
package app.threaddetail.display;

import fragment.FragmentTransactions;

public final class CommentLikerListArgs extends NavDestination {
    public final long commentId;

    public CommentLikerListArgs(long commentId) {
        this.commentId = commentId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommentLikerListArgs)) {
            return false;
        }
        CommentLikerListArgs commentLikerListArgs = (CommentLikerListArgs) obj;
        // The class is final and has no other state, so two instances are equal exactly when their
        // comment ids match.
        return this.commentId == commentLikerListArgs.commentId;
    }

    public final int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones, so commentId 7 hashes to 7.
        return Long.hashCode(this.commentId);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("StartCommentLikerListActivity(commentId=");
        return FragmentTransactions.appendAndBuild(this.commentId, ")", builder);
    }
}
