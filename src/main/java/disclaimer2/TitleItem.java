/*
 * Base type for disclaimer list entries that adds an icon accessor to ListItem; Title and
 * TitleAndDescription extend it.
 */
package disclaimer2;

import app.image.UiHelper;

import app.list.state.ListItem;

public abstract class TitleItem implements ListItem {

    public abstract UiHelper getIcon();
}
