package app.list.state;

public interface ListItem {

    long getId();

    /**
     * Falls back to equals; the singleton items here compare equal by class.
     */
    default boolean sameAs(ListItem other) {
        return equals(other);
    }
}
