/*
 * Singleton footer shown when loading fails. Its status is enabled (true), its label is a fixed
 * string resource, and equality is by type, with a constant hash to match.
 */
package app.list.state;

import app.display.model.ListEnabledState;
import app.display.model.ResourceIdText;

/**
 * Footer indicating an error.
 */
public final class ErrorFooter extends FooterBase {
    public static final ErrorFooter INSTANCE = new ErrorFooter();

    public static final ListEnabledState errorFlag = new ListEnabledState(true);

    @Override
    public ListEnabledState getStatus() {
        return errorFlag;
    }

    @Override
    public ResourceIdText getLabel() {
        // A new ResourceIdText wrapping the same resource id is built on every call.
        return new ResourceIdText(2131886659);
    }

    @Override
    public boolean equals(Object object) {
        return this == object || object instanceof ErrorFooter;
    }

    @Override
    public int hashCode() {
        return 1460596272;
    }

    @Override
    public String toString() {
        return "Error";
    }
}
