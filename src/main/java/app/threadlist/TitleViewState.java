/*
 * Immutable holder for an updated title stored as a PlainString, with value-based equality.
 */
package app.threadlist;

import app.display.model.PlainString;

public final class TitleViewState {
    public final PlainString updatedTitle;

    public TitleViewState(PlainString updatedTitle) {
        this.updatedTitle = updatedTitle;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof TitleViewState)) {
            return false;
        } else if (!this.updatedTitle.equals(((TitleViewState) object).updatedTitle)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return this.updatedTitle.getText().hashCode();
    }

    @Override
    public String toString() {
        return "TitleViewState(updatedTitle=" + this.updatedTitle + ')';
    }
}
