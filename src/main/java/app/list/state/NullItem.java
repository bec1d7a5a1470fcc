package app.list.state;

/**
 * Sentinel item without a meaningful ID.
 */
public final class NullItem implements ListItem {

    public static final NullItem INSTANCE = new NullItem();

    @Override
    public long getId() {
        // Same -1 as ItemBase items, so getId alone cannot tell these apart.
        return -1;
    }
}
