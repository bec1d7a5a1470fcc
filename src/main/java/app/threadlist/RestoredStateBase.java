/*
 * Abstract restored thread-list state: whether more threads exist, and the threads themselves.
 */
package app.threadlist;

import java.util.List;

public abstract class RestoredStateBase {
    public abstract boolean hasMore();

    public abstract List getThreads();
}
