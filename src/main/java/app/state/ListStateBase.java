/*
 * Abstract list state that exposes its items and whether it is empty.
 */
package app.state;

import java.util.List;

public abstract class ListStateBase {
    public abstract List getItems();

    public abstract boolean isEmpty();
}
