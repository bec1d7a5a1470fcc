/*
 * Navigation destination that asks for a scroll to a comment position and may carry the id of the
 * comment to highlight. Equality and hash use the position and the id. Animation is fixed at true,
 * which shows as a constant in the hash and as animated=true in toString.
 */
package app.threaddetail.display;

import app.hashing.HashCodes;
import java.util.Objects;

public final class ScrollToCommentPosition extends NavDestination {
    public final int position;
    /**
     * May be null. equals and hashCode handle that through Objects.equals and Objects.hashCode,
     * and a null id hashes to 0.
     */
    public final Long highlightCommentId;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScrollToCommentPosition)) {
            return false;
        }
        ScrollToCommentPosition scrollToCommentPosition = (ScrollToCommentPosition) obj;
        return this.position == scrollToCommentPosition.position && Objects.equals(this.highlightCommentId, scrollToCommentPosition.highlightCommentId);
    }

    @Override
    public final int hashCode() {
        // Two destinations with the same position and null ids are equal and share a hash, since
        // the id term is 0 for both and the rest depends only on position.
        return Objects.hashCode(this.highlightCommentId) + HashCodes.combine(Integer.hashCode(this.position) * 31, 31, true);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ScrollToCommentPosition(position=");
        builder.append(this.position);
        builder.append(", animated=");
        builder.append(true);
        builder.append(", highlightCommentId=");
        builder.append(this.highlightCommentId);
        builder.append(')');
        return builder.toString();
    }

    public ScrollToCommentPosition(int position, Long highlightCommentId) {
        this.position = position;
        this.highlightCommentId = highlightCommentId;
    }
}
