/*
 * Extends the cursor adapter with one tail row after the cursor rows, described by a LoadingRow
 * model that the subclass builds. The tail appears only while the model is visible and the cursor
 * has rows. It gets its own id and view type and is bound according to the model's type, which
 * setLoadState changes.
 */
package app.listadapter;

import recycler.LoadingRow;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.threaddetail.callbacks.ClickAction;
import app.viewholder.EmptyViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class TailedListAdapter extends CursorPagerAdapter {

    public final LoadingRow tailModel;
    public final int tailId;


    public TailedListAdapter(TailStateSource tailStateSource) {
        // createTailModel runs during construction, before the subclass's own fields are
        // initialized, so implementations must not rely on them.
        tailModel = this.createTailModel(tailStateSource);
        tailId = this.layoutConfig.nextId();
    }

    public final void setLoadState(int tailType) {
        // A refresh is requested only when the type actually changes.
        if (this.tailModel.type != tailType) {
            this.tailModel.type = tailType;
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCursorItemCount() {
        int cursorCount = getCursorCount();
        // For example, ten cursor rows with a visible tail give 11 items, with the tail at
        // position 10. An empty cursor shows no tail.
        if (this.tailModel.visible && cursorCount > 0) {
            return 1 + cursorCount;
        }
        return cursorCount;
    }

    @Override
    public long getItemIdAt(int position) {
        // The tail's id is tailId itself, not scaled like cursor row ids.
        if (this.tailModel.visible && position == getCursorCount()) {
            int tailId = this.tailId;
            int multiplier = this.layoutConfig.multiplier;
            return tailId;
        }
        return super.getItemIdAt(position);
    }

    @Override
    public int getDefaultViewType(int position) {
        if (this.tailModel.visible && position == getCursorCount()) {
            return 2131297999;
        }
        return 2131297987;
    }

    @Override
    public void bindItemViewHolder(ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == 2131297999) {

            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            LoadingRow tailModel = this.tailModel;
            int tailType = tailModel.type;

            View view = emptyViewHolder.itemView;
            TextView textView = emptyViewHolder.messageView;

            // Type 0 shows a fixed text and is never clickable. Type 1 shows another fixed text,
            // and type 2 shows the model's own message. Types 1 and 2 follow the model's clickable
            // flag, and any other type throws.
            if (tailType != 0) {
                boolean isClickable = tailModel.clickable;
                if (tailType != 1) {
                    if (tailType != 2) {
                        throw new IllegalArgumentException("Unknown tail type: " + this.tailModel.type);
                    }
                    textView.setText(tailModel.message);
                    view.setClickable(isClickable);
                    return;
                }
                textView.setText(2131887846);
                view.setClickable(isClickable);
            } else {
                textView.setText(2131887847);
                view.setClickable(false);
            }
            return;
        }
        super.bindItemViewHolder(holder, position);
    }

    @Override
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2131297999) {

            LoadingRow model = this.tailModel;
            Context ctx = parent.getContext();


            View view = LayoutInflater.from(ctx).inflate(2131493229, parent, false);
            EmptyViewHolder holder = new EmptyViewHolder(view);

            // The holder is stored as the view's tag, and taps go to a ClickAction built on the
            // tail model.
            view.setTag(holder);
            view.setOnClickListener(new ClickAction(model, 12));
            return holder;
        }
        return super.createItemViewHolder(parent, viewType);
    }

    public abstract LoadingRow createTailModel(TailStateSource tailStateSource);

}
