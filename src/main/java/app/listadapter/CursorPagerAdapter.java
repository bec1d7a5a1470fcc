/*
 * Backs a RecyclerView with a Cursor, one row per cursor row. Each RecyclerView callback is routed
 * through an overridable hook, so subclasses can add rows such as a tail. Row ids come from cursor
 * column 0, and all cursor rows share one view type whose holders are built and bound by the
 * abstract methods.
 */
package app.listadapter;

import recycler.SyncStepTask;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.database.Cursor;
import android.view.ViewGroup;

import format.StringFormat;

public abstract class CursorPagerAdapter extends BaseListAdapter {

    public Cursor cursor = null;
    public final int viewTypeOffset;
    public final SyncStepTask layoutConfig;

    public CursorPagerAdapter() {
        super();
        // Stable ids must be enabled before any observer registers, which is why this happens in
        // the constructor. They rely on getItemIdAt giving each row a fixed id.
        setHasStableIds(true);
        SyncStepTask layoutConfig = new SyncStepTask(8);
        layoutConfig.lastId = -1;
        layoutConfig.multiplier = 25;
        this.layoutConfig = layoutConfig;
        // The offset comes from the same id source that subclasses draw from later, as the tail
        // row id does.
        this.viewTypeOffset = layoutConfig.nextId();
    }

    /**
     * Returns the previous cursor without closing it, so the caller must close it. Passing the
     * current cursor returns null and triggers no refresh.
     */
    public Cursor swapCursor(Cursor cursor) {
        if (cursor == this.cursor) {
            return null;
        }
        Cursor old = this.cursor;
        this.cursor = cursor;
        notifyDataSetChanged();
        return old;
    }

    public final int getCursorCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    public int getCursorItemCount() {
        return getCursorCount();
    }

    /**
     * The id is the column 0 value times the multiplier plus the offset, so id 4 gives 100 plus
     * viewTypeOffset. A missing cursor or an unreachable position gives -1.
     */
    public long getItemIdAt(int position) {
        if (cursor != null && cursor.moveToPosition(position)) {
            long id = cursor.getLong(0);
            int i = this.viewTypeOffset;
            return id * layoutConfig.multiplier + i;
        }
        return -1;
    }

    /**
     * Returns 0 when the row cannot be reached.
     */
    public final long getListOrder(int position) {
        long l = 0L;
        if (cursor != null && cursor.moveToPosition(position)) {
            l = cursor.getLong(cursor.getColumnIndex("conversation_lists_order"));
        }
        return l;
    }

    public int getDefaultViewType(int position) {
        return 2131297987;
    }

    public void bindItemViewHolder(ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // Only the content view type is known here. Any other type means a subclass returned a new
        // type without handling it.
        if (viewType != 2131297987) {
            throw new IllegalArgumentException(StringFormat.concat(holder.getItemViewType(), "Unknown item view type = "));
        }
        this.bindContent(holder, position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 2131297987) {
            throw new IllegalArgumentException(StringFormat.concat(viewType, "Unknown view type = "));
        }
        return this.createContentViewHolder(parent);
    }

    @Override
    public final int toDataPosition(int i) {
        return i;
    }


    @Override
    public final int toAdapterPosition(int i) {
        return i;
    }

    @Override
    public final int getItemCount() {
        return this.getCursorItemCount();
    }

    @Override
    public final long getItemId(int position) {
        return this.getItemIdAt(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return this.getDefaultViewType(position);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        this.bindItemViewHolder(viewHolder, position);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return this.createItemViewHolder(viewGroup, viewType);
    }

    public abstract void bindContent(ViewHolder viewHolder, int position);

    public abstract ViewHolder createContentViewHolder(ViewGroup parent);
}
