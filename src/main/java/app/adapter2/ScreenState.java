/*
 * Base for screen states, each of which exposes its user action list and a swipe-refresh flag.
 */
package app.adapter2;

import java.util.List;

public abstract class ScreenState {
    public abstract boolean isSwipeRefreshLayoutEnabled();

    public abstract List getUserActionList();
}
