/*
 * A stateless ScreenAction that asks the screen to start its refresh animation, shared through
 * INSTANCE.
 */
package app.adapter2;

public final class StartRefreshAnimation extends ScreenAction {
    public static final StartRefreshAnimation INSTANCE = new StartRefreshAnimation();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StartRefreshAnimation)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed value, so every instance hashes alike, as equals requires when it treats all
        // instances as equal.
        return -1109176744;
    }

    @Override
    public final String toString() {
        return "StartRefreshAnimation";
    }
}
