/*
 * Singleton status row marking the end of the list. It reports an enabled status of true and the
 * same label resource as EndOfListFooter, but it keeps the row id -2 from RowBase.
 */
package app.list.state;

import app.display.model.ListEnabledState;
import app.display.model.ResourceIdText;

/**
 * Row indicating the end of the list.
 */
public final class EndOfListRow extends RowBase {
    public static final EndOfListRow INSTANCE = new EndOfListRow();

    public static final ListEnabledState endFlag = new ListEnabledState(true);

    @Override
    public ListEnabledState getStatus() {
        return endFlag;
    }

    @Override
    public ResourceIdText getLabel() {
        return new ResourceIdText(2131886661);
    }

    @Override
    public boolean equals(Object object) {
        // Any EndOfListRow equals INSTANCE, and the fixed hashCode below agrees with that.
        return this == object || object instanceof EndOfListRow;
    }

    @Override
    public int hashCode() {
        return 898948588;
    }

    @Override
    public String toString() {
        return "EndOfList";
    }
}
