/*
 * Holds one RecyclerView row and builds its ContentBinding once from the item view in the
 * constructor, so later code reaches the row's views through that same binding.
 */
package listitem;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.binding.ContentBinding;

import android.view.View;

public final class ContentViewHolder extends ViewHolder {
    public final ContentBinding binding;

    public ContentViewHolder(View itemView) {
        super(itemView);
        this.binding = new ContentBinding(itemView);
    }
}
