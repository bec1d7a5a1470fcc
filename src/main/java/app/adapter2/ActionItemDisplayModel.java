/*
 * A list item contract that exposes an action image, a state holder, a date text provider and an
 * enabled flag.
 */
package app.adapter2;

import app.display.model.DateDisplayModel;
import app.image.ImageSource;
import app.list.state.ListItem;

public abstract class ActionItemDisplayModel implements ListItem {
    public abstract ImageSource getAction();

    public abstract DataHolder getState();

    public abstract DateDisplayModel getTextProvider();

    public abstract boolean isEnabled();
}
