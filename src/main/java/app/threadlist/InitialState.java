package app.threadlist;

import java.util.ArrayList;
import java.util.List;
import util.HashUtil;

/**
 * Restored state holding an already built thread list that is never loading; equality and hash
 * follow the list contents.
 */
public final class InitialState extends RestoredStateBase {
    public final ArrayList threadList;

    public InitialState(ArrayList arrayList) {
        this.threadList = arrayList;
    }

    public final boolean isLoading() {
        return false;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this state and alter
     * its hashCode.
     */
    public final List getThreadList() {
        return this.threadList;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InitialState)) {
            return false;
        }
        // Lists compare element by element, so states with equal lists in the same order are
        // equal; a null list throws here.
        if (!this.threadList.equals(((InitialState) obj).threadList)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.threadList.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("InitialState(threadList=");
        return HashUtil.build(sb, this.threadList, ")");
    }
}
