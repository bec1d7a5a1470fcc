/*
 * The restored screen state: it wraps the user action list, always reports swipe-to-refresh as
 * disabled, and compares and hashes by that list alone.
 */
package app.adapter2;

import java.util.ArrayList;
import java.util.List;

public final class RestoredScreenState extends ScreenState {
    public final ArrayList userActionList;

    public RestoredScreenState(ArrayList userActionList) {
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
        // Because of this type check, a RestoredScreenState never equals an InitialScreenState or
        // a LoadingScreenState, even when their lists match.
        if (!(o instanceof RestoredScreenState)) {
            return false;
        }
        ArrayList other = ((RestoredScreenState) o).userActionList;
        if (!this.userActionList.equals(other)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: an empty list hashes to 1, so the state hashes to 31 + Boolean.hashCode(false)
        // = 31 + 1237 = 1268.
        int hash = this.userActionList.hashCode() * 31;
        return Boolean.hashCode(false) + hash;
    }

    @Override
    public final String toString() {
        return "RestoredState(userActionList=" + this.userActionList + ", swipeRefreshLayoutEnabled=false)";
    }
}
