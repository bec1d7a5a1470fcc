package app.adapter2;

import app.display.model.DateDisplayModel;
import app.list.state.ListItem;

/**
 * Rows for user actions expose their action, data, date text and enabled flag.
 */
public abstract class ActionItemDisplayModel implements ListItem {
    public abstract n1.a_2 getAction();

    public abstract DataHolder getState();

    public abstract DateDisplayModel getTextProvider();

    public abstract boolean isEnabled();
}
