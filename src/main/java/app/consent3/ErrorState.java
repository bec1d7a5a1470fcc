/*
 * A ConsentState carrying an ErrorContentModel, whose equality, hash and text form all come from
 * that content alone, so two instances with equal content are interchangeable as state values.
 */
package app.consent3;

import app.ui.model.ErrorContentModel;

public final class ErrorState extends ConsentState {
    public final ErrorContentModel content;

    public ErrorState(ErrorContentModel errorContentModel) {
        this.content = errorContentModel;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorState)) {
            return false;
        }
        ErrorState errorState = (ErrorState) obj;
        return this.content.equals(errorState.content);
    }

    @Override
    public int hashCode() {
        return this.content.hashCode();
    }

    @Override
    public String toString() {
        // The text form is prefixed Error rather than the class name.
        return "Error(content=" + this.content + ')';
    }
}
