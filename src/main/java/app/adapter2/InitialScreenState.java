/*
 * The first screen state: it wraps a list of user actions, always reports swipe-to-refresh as
 * disabled, and compares and hashes by that list alone.
 */
package app.adapter2;

import java.util.ArrayList;
import java.util.List;

public final class InitialScreenState extends ScreenState {
    public final ArrayList userActionList;

    public InitialScreenState(ArrayList userActionList) {
        this.userActionList = userActionList;
    }

    @Override
    public final boolean isSwipeRefreshLayoutEnabled() {
        return false;
    }

    @Override
    public final List getUserActionList() {
        return this.userActionList;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InitialScreenState)) {
            return false;
        }
        ArrayList other = ((InitialScreenState) o).userActionList;
        // Equality defers to ArrayList.equals, so states holding the same elements in the same
        // order are equal even when the lists are different objects.
        if (!this.userActionList.equals(other)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: an empty list hashes to 1, so the state hashes to 1 * 31 +
        // Boolean.hashCode(false) = 31 + 1237 = 1268.
        int hash = this.userActionList.hashCode() * 31;
        return Boolean.hashCode(false) + hash;
    }

    @Override
    public final String toString() {
        return "InitialState(userActionList=" + this.userActionList + ", swipeRefreshLayoutEnabled=false)";
    }
}
