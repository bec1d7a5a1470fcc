/*
 * Base for list adapters whose rows are created and bound by a ReactionHolder that each subclass
 * supplies. The constructor asks the subclass for the holder, and the create and bind calls then
 * forward to it, passing the current cursor. A LoadingRow built with a fixed message resource
 * serves as the tail of the list.
 */
package app.adapter3;

import recycler.LoadingRow;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.viewholder.BaseMediaViewHolder;

import app.listadapter.TailStateSource;
import app.listadapter.TailedListAdapter;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;

import bindings.ReactionController;
import bindings.ReactionHolder;

public abstract class BaseRowAdapter extends TailedListAdapter {
    public final ReactionHolder holder;

    /**
     * Called from the base constructor, before any subclass field initialisers or constructor body
     * have run, so implementations must not rely on their own fields.
     */
    public abstract ReactionHolder createHolder(Context context, ReactionController reactionController);

    public BaseRowAdapter(Context context, ReactionController reactionController) {
        super(reactionController);
        new SpannableStringBuilder();
        this.holder = createHolder(context, reactionController);
    }

    @Override
    public final LoadingRow createTailModel(TailStateSource tailStateSource) {
        int caughtUpMessage = 2131887845;
        // The tail row shares the adapter's TailStateSource, so it follows the same loading state.
        return new LoadingRow(tailStateSource, caughtUpMessage, true);
    }

    public void bindRow(BaseMediaViewHolder holder, int position) {
        Cursor cursor = this.cursor;
        // The holder moves the cursor itself; this method only passes along the cursor, the view
        // holder and the position.
        this.holder.bind(cursor, holder, position);
    }

    public BaseMediaViewHolder createRow(ViewGroup container) {
        return this.holder.create(container);
    }

    @Override
    public void bindContent(ViewHolder holder, int position) {
        bindRow((BaseMediaViewHolder) holder, position);
    }

    @Override
    public ViewHolder createContentViewHolder(ViewGroup container) {
        return createRow(container);
    }
}
