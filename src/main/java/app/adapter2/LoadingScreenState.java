/*
 * The loading screen state: it wraps the user action list, always reports swipe-to-refresh as
 * disabled, and bases equality and hashing only on that list.
 */
package app.adapter2;

import java.util.ArrayList;
import java.util.List;

public final class LoadingScreenState extends ScreenState {
    public final ArrayList userActionList;

    public LoadingScreenState(ArrayList userActionList) {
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
        if (!(o instanceof LoadingScreenState)) {
            return false;
        }
        ArrayList other = ((LoadingScreenState) o).userActionList;
        // Only the list contents matter, compared element by element in order, and the instanceof
        // check keeps other ScreenState types unequal.
        if (!this.userActionList.equals(other)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: for a one-item list whose item hashes to 5, the list hash is 31 + 5 = 36, so
        // the state hash is 36 * 31 + 1237 = 2353.
        int hash = this.userActionList.hashCode() * 31;
        return Boolean.hashCode(false) + hash;
    }

    @Override
    public final String toString() {
        return "Loading(userActionList=" + this.userActionList + ", swipeRefreshLayoutEnabled=false)";
    }
}
