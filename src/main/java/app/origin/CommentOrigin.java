/*
 * Value type pairing a thread id with a comment id; two origins are equal only when both ids
 * match.
 */
package app.origin;

public final class CommentOrigin {

    public final long threadId;
    public final long commentId;

    public CommentOrigin(long threadId, long commentId) {
        this.threadId = threadId;
        this.commentId = commentId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CommentOrigin)) return false;
        CommentOrigin that = (CommentOrigin) other;
        if (threadId != that.threadId) return false;
        if (commentId != that.commentId) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the thread hash plus the comment hash, wrapping on int overflow.
        // For example, threadId 1 and commentId 2 give 31 + 2 = 33.
        return Long.hashCode(commentId) + Long.hashCode(threadId) * 31;
    }

    @Override
    public final String toString() {
        return "CommentOrigin(threadId=" + threadId + ", commentId=" + commentId + ")";
    }
}
