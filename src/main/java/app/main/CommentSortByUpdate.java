/*
 * Thread-data update that carries the chosen comment sort order. Equality, hashing and text all
 * depend on that one value, so two updates for the same order are equal.
 */
package app.main;

import com.pelnono.presentation.comment.CommentSortBy;

public final class CommentSortByUpdate extends ThreadDataUpdate {
    public final CommentSortBy commentSortBy;

    public CommentSortByUpdate(CommentSortBy commentSortBy) {
        this.commentSortBy = commentSortBy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommentSortByUpdate)) {
            return false;
        }
        CommentSortByUpdate other = (CommentSortByUpdate) obj;
        // Uses ==, so two updates match only when they hold the very same CommentSortBy instance.
        return this.commentSortBy == other.commentSortBy;
    }

    @Override
    public final int hashCode() {
        // A null commentSortBy makes this throw NullPointerException, while equals still accepts
        // it.
        return this.commentSortBy.hashCode();
    }

    @Override
    public final String toString() {
        return "CommentSortByUpdate(commentSortBy=" + this.commentSortBy + ")";
    }
}
