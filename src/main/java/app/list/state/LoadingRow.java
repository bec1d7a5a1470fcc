/*
 * Singleton status row shown while items load. Its status is built with false, like LoadingFooter,
 * and it reuses that footer's label resource, while keeping the row id -2.
 */
package app.list.state;

import app.display.model.ListEnabledState;
import app.display.model.ResourceIdText;

/**
 * Row indicating that items are being loaded.
 */
public final class LoadingRow extends RowBase {
    public static final LoadingRow INSTANCE = new LoadingRow();

    public static final ListEnabledState loadingFlag = new ListEnabledState(false);

    @Override
    public ListEnabledState getStatus() {
        return loadingFlag;
    }

    @Override
    public ResourceIdText getLabel() {
        return new ResourceIdText(2131886660);
    }

    @Override
    public boolean equals(Object object) {
        // Any LoadingRow equals INSTANCE, and the constant hashCode agrees with that.
        return this == object || object instanceof LoadingRow;
    }

    @Override
    public int hashCode() {
        return 1189675608;
    }

    @Override
    public String toString() {
        return "Loading";
    }
}
