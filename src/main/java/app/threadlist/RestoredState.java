/*
 * Restored thread-list state that holds an ArrayList of threads. It always reports hasMore as
 * false, and it compares and hashes purely by that list's contents.
 */
package app.threadlist;

import java.util.ArrayList;
import java.util.List;

public final class RestoredState extends RestoredStateBase {
    public final ArrayList threads;

    public RestoredState(ArrayList threadList) {
        this.threads = threadList;
    }

    @Override
    public boolean hasMore() {
        // This is fixed at false, so a restored state never reports that more threads follow.
        return false;
    }

    @Override
    public List getThreads() {
        // Returns the stored list itself, so changes a caller makes to it show up in this state.
        return threads;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof RestoredState)) {
            return false;
        } else {
            if (!this.threads.equals(((RestoredState) o).threads)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        return this.threads.hashCode();
    }

    @Override
    public String toString() {
        return "RestoredState(threadList=" + this.threads + ")";
    }
}
