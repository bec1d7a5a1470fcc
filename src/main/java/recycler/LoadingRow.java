package recycler;

import app.listadapter.TailStateSource;

/**
 * The row after a paged list's rows: [type] 0 says the next page loads, 1 that it failed (a tap
 * asks [tailState] again when [clickable]), 2 shows [message].
 */
public final class LoadingRow {
    public final TailStateSource tailState;
    public final int message;
    public final boolean clickable;
    public int type = 0;
    public boolean visible = true;

    public LoadingRow(TailStateSource tailState, int message, boolean clickable) {
        this.tailState = tailState;
        this.message = message;
        this.clickable = clickable;
    }
}
