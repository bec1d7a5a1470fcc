package app.list.state;

import app.action.Recipe;
import app.display.model.TextModel;
import app.image.ImageSource;

/**
 * Base class for list items with the ID {@code -1}.
 */
public abstract class ItemBase implements ListItem {

    /**
     * {@link TextModel Text} shown for the item.
     */
    public abstract TextModel getPlaceholder();

    /**
     * {@link ImageSource Image} shown for the item.
     */
    public abstract ImageSource getStyle();

    /**
     * Returns null unless a subclass overrides it.
     */
    public TextModel getDetail() {
        return null;
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public Recipe getAction() {
        return null;
    }

    /**
     * Final, so every subclass shares ID -1; tell items apart with equals, not getId.
     */
    @Override
    public final long getId() {
        return -1;
    }
}
