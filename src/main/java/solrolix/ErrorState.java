/*
 * Error variant of AppIconState wrapping one error content model. Two ErrorStates are equal when
 * their contents are equal, and the hash is the content's hash, which keeps equals and hashCode
 * consistent.
 */
package solrolix;

import app.ui.model.ErrorContentModel;

public final class ErrorState implements AppIconState {

    public final ErrorContentModel content;

    public ErrorState(ErrorContentModel content) {
        this.content = content;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ErrorState)) return false;
        ErrorState otherCasted = (ErrorState) other;
        if (!content.equals(otherCasted.content)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return content.hashCode();
    }

    @Override
    public String toString() {
        return "Error(content=" + content + ")";
    }
}
