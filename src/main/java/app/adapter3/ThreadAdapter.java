package app.adapter3;

import recycler.LoadingRow;

import bindings.ReactionController;
import bindings.ReactionHolder;
import threads.ThreadModel;
import binders.ThreadRowBinder;

import date.BadgeTextFormatter;

import textformat.TextFlags;

import android.content.Context;
import android.database.Cursor;

/**
 * Thread rows are bound by a ThreadRowBinder, and the tail row's visibility follows whether the
 * new cursor has rows.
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
    public final ReactionHolder createDelegate(final Context context, final ReactionController threadController) {
        // Each binder gets its own formatter and builder for its date text.
        return new ThreadRowBinder(context, (ThreadModel) threadController, new BadgeTextFormatter(context.getResources(), new TextFlags(true, false, false), 0), new StringBuilder());
    }

    public ThreadAdapter(final Context context, final ReactionController threadController) {
        super(context, threadController);
    }
}
