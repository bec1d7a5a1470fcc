package app.screen;

import app.contract.EmptyViewHost;

/** An {@link EmptyViewHost} that shows a list: its empty states offer to load the list again. */
public interface ListEmptyViewHost extends EmptyViewHost {
}
