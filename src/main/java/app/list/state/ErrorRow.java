/*
 * Singleton status row for a failed load. It shares its label resource and enabled status value
 * with ErrorFooter, but it carries the row id -2 instead of the footer id -3.
 */
package app.list.state;

import app.display.model.ListEnabledState;
import app.display.model.ResourceIdText;

/**
 * Row indicating an error.
 */
public final class ErrorRow extends RowBase {
    public static final ErrorRow INSTANCE = new ErrorRow();

    public static final ListEnabledState errorFlag = new ListEnabledState(true);

    @Override
    public ListEnabledState getStatus() {
        return errorFlag;
    }

    @Override
    public ResourceIdText getLabel() {
        return new ResourceIdText(2131886659);
    }

    @Override
    public boolean equals(Object object) {
        // Type-based equality, so any ErrorRow matches INSTANCE; hashCode is a constant to stay
        // consistent.
        return this == object || object instanceof ErrorRow;
    }

    @Override
    public int hashCode() {
        return -81098204;
    }

    @Override
    public String toString() {
        return "Error";
    }
}
