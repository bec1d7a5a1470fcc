/*
 * Abstract list item that subclasses complete by supplying a section label and a section action.
 */
package app.display;

import labels.Label;

import app.list.state.ListItem;

public abstract class SectionDisplayModel implements ListItem {
    public abstract Label getLabel();

    public abstract SectionAction getAction();
}
