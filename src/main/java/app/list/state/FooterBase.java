package app.list.state;

import app.display.model.ListEnabledState;
import app.display.model.ResourceIdText;

/**
 * Base class for footer items with the ID {@code -3}.
 */
public abstract class FooterBase implements ListItem {

    /**
     * @return the {@link ListEnabledState status} of the footer
     */
    public abstract ListEnabledState getStatus();

    /**
     * Returns the {@link ResourceIdText label} displayed in the footer.
     *
     * @return the label as a string resource reference
     */
    public abstract ResourceIdText getLabel();

    /**
     * Final, so all footers share ID -3 and differ only by class; rows use -2 and ItemBase items
     * -1.
     */
    @Override
    public final long getId() {
        return -3;
    }
}
