package bindings;

import android.database.Cursor;
import android.view.ViewGroup;

import app.viewholder.BaseMediaViewHolder;

/**
 * Makes and binds one kind of a cursor adapter's rows.
 */
public interface ReactionHolder {
    BaseMediaViewHolder create(ViewGroup parent);

    /** Binds the row at [position] of [cursor]. */
    void bind(Cursor cursor, BaseMediaViewHolder holder, int position);
}
