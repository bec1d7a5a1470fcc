/*
 * Hands every row to a RowBinder. createDelegate builds it from the context, the controller cast
 * to ReactionContext, a badge date formatter and a new StringBuilder. The media-row and
 * content-row paths both cast delegate back to RowBinder to create PhotoViewHolder rows and bind
 * them from dataCursor at the given position.
 */
package app.adapter3;

import recycler.RowHolder;

import app.viewholder.BaseMediaViewHolder;
import app.viewholder.PhotoViewHolder;

import binders.ReactionContext;
import bindings.ReactionController;
import bindings.ReactionHolder;
import binders.RowBinder;

import date.BadgeTextFormatter;

import textformat.TextFlags;

import android.content.Context;
import android.view.ViewGroup;

public final class DelegatingAdapter extends BaseRowAdapter {
    @Override
    public final ReactionHolder createDelegate(final Context context, final ReactionController threadController) {
        // The controller passed in must also be a ReactionContext, or this cast throws
        // ClassCastException.
        return new RowBinder(context, (ReactionContext) threadController, new BadgeTextFormatter(context.getResources(), new TextFlags(true, false, false), 0), new StringBuilder());
    }

    @Override
    public final void bindRow(final BaseMediaViewHolder baseMediaViewHolder, final int position) {
        ((RowBinder) this.delegate).bindItem(dataCursor, (PhotoViewHolder) baseMediaViewHolder, position);
    }

    @Override
    public final BaseMediaViewHolder createRow(final ViewGroup viewGroup) {
        return ((RowBinder) this.delegate).createHolder(viewGroup);
    }

    @Override
    public final void bindContent(final RowHolder viewHolder, final int position) {
        ((RowBinder) this.delegate).bindItem(dataCursor, (PhotoViewHolder) viewHolder, position);
    }

    @Override
    public final RowHolder createContentViewHolder(final ViewGroup viewGroup) {
        return ((RowBinder) this.delegate).createHolder(viewGroup);
    }

    public DelegatingAdapter(final Context context, final ReactionController threadController) {
        super(context, threadController);
    }
}
