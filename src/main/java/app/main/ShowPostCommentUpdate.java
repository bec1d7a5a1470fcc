/*
 * Event that carries whether a comment may be posted. Equality and hash depend only on that flag.
 */
package app.main;

public final class ShowPostCommentUpdate extends UpdateEvent {
    public final boolean canPostComment;

    public ShowPostCommentUpdate(boolean z) {
        this.canPostComment = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowPostCommentUpdate)) {
            return false;
        }
        ShowPostCommentUpdate other = (ShowPostCommentUpdate) obj;
        // Only two cases exist, so any two updates with the same flag, true or false, are equal.
        return this.canPostComment == other.canPostComment;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.canPostComment);
    }

    public final String toString() {
        // The text uses the label ShowPostComment, not the full class name.
        return "ShowPostComment(canPostComment=" + this.canPostComment + ")";
    }
}
