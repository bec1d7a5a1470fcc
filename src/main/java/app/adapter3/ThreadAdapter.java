package app.adapter3;

import recycler.LoadingRow;

import bindings.FollowHolder;
import bindings.ReactionController;
import bindings.ReactionHolder;

import android.content.Context;
import android.database.Cursor;

/**
 * User rows are bound by a FollowHolder, and the tail row's visibility follows whether the new
 * cursor has rows.
 */
public final class ThreadAdapter extends BaseRowAdapter {
    @Override
    public final Cursor swapCursor(Cursor newCursor) {
        Cursor swapped = super.swapCursor(newCursor);
        // Nothing changes when super.swapCursor returns null.
        if (swapped != null) {
            boolean hasRows = false;
            if (newCursor != null) {
                if (newCursor.getCount() > 0) {
                    hasRows = true;
                }
            }

            // the tail row is only shown while the new cursor has rows
            LoadingRow tailModel = this.tailModel;
            // The full refresh runs only when the tail visibility actually flips, not on every
            // swap.
            if (tailModel.visible != hasRows) {
                tailModel.visible = hasRows;
                this.refreshAll();
            }
        }

        return swapped;
    }

    @Override
    public final ReactionHolder createHolder(final Context context, final ReactionController threadController) {
        return new FollowHolder(threadController);
    }

    public ThreadAdapter(final Context context, final ReactionController threadController) {
        super(context, threadController);
    }
}
