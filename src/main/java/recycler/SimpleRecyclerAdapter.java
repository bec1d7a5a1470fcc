package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose rows are redrawn all at once when its data changes.
 */
public abstract class SimpleRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Every row is bound again. */
    public final void refreshAll() {
        notifyDataSetChanged();
    }
}
