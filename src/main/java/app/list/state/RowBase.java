package app.list.state;

import app.display.model.ListEnabledState;
import app.display.model.ResourceIdText;

/**
 * Base class for status rows with the ID {@code -2}.
 */
public abstract class RowBase implements ListItem {

    /**
     * @return the {@link ListEnabledState status} of the row
     */
    public abstract ListEnabledState getStatus();

    /**
     * Returns the {@link ResourceIdText label} displayed on the row.
     *
     * @return the label as a string resource reference
     */
    public abstract ResourceIdText getLabel();

    /**
     * Final, so all rows share ID -2 and differ only by class; footers use -3 and ItemBase items
     * -1.
     */
    @Override
    public final long getId() {
        return -2;
    }
}
