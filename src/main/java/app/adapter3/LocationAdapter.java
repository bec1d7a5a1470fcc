/*
 * Lists locations kept in an in-memory ArrayList as a checkable tree. Each row shows a checkbox
 * with the location's selected state and a name whose text style and left padding follow its
 * depth. Item ids come from the location id, and depth also chooses the view type. The view
 * inflated for each row gets a click action built on an ItemClickHelper that was created with this
 * adapter.
 */
package app.adapter3;

import recycler.RowHolder;

import app.listadapter.BaseListAdapter;
import app.threaddetail.callbacks.ClickAction;
import app.version.ItemClickHelper;
import app.viewholder.CheckableViewHolder;

import com.pelnono.apps.android.api.object.PepperLocation;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class LocationAdapter extends BaseListAdapter {
    public PepperLocation currentLocation;
    public long[] checkedIds;
    public final ItemClickHelper clickHelper = new ItemClickHelper(this, 11);
    public final ArrayList locations = new ArrayList<>();

    public LocationAdapter() {
        setStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return this.locations.size();
    }

    @Override
    public final long getItemId(int position) {
        ArrayList locations = this.locations;
        long itemId;
        if (locations.size() < position) {
            itemId = -1L;
        } else {
            itemId = ((PepperLocation) locations.get(position)).id;
        }

        return itemId;
    }

    @Override
    public final int getItemViewType(int position) {
        ArrayList locations = this.locations;
        if (position < locations.size()) {
            // Depths 0 and 1 each have their own view type, and depth 2 and deeper share a third;
            // positions past the end get 0.
            int depth = ((PepperLocation) locations.get(position)).depth;
            int viewType;
            if (depth != 0) {
                if (depth != 1) {
                    viewType = 2131297985;
                } else {
                    viewType = 2131297992;
                }
            } else {
                viewType = 2131297991;
            }

            return viewType;
        } else {
            return 0;
        }
    }

    @Override
    public final void bindViewHolder(RowHolder viewHolder, int position) {
        CheckableViewHolder holder = (CheckableViewHolder) viewHolder;
        ArrayList locations = this.locations;
        if (locations.size() >= position) {
            PepperLocation location = (PepperLocation) locations.get(position);
            Context context = holder.rootView.getContext();
            int depth = location.depth;
            int padding;
            // Depths 0 and 1 are flush left, and each deeper level adds one dimension unit, so
            // depth 3 is indented by 2 units.
            if (depth < 2) {
                padding = 0;
            } else {
                padding = (depth - 1) * context.getResources().getDimensionPixelSize(2131166531);
            }

            // The holder keeps the location id so a click can be tied back to its location.
            holder.checkedId = location.id;
            holder.checkBox.setChecked(location.selected);
            TextView label = holder.checkLabel;
            label.setText(location.name);
            // The top two levels use one text appearance and deeper levels another, matching the
            // padding split.
            label.setTextAppearance(context, depth < 2 ? 2131952128 : 2131952126);
            label.setPadding(padding, 0, 0, 0);
        }
    }

    @Override
    public final RowHolder createViewHolder(ViewGroup group, int viewType) {
        ItemClickHelper clickHelper = this.clickHelper;
        View view = LayoutInflater.from(group.getContext()).inflate(2131493219, group, false);
        CheckableViewHolder holder = new CheckableViewHolder(view);
        // Click handling is attached only when the helper has an owner.
        if ((LocationAdapter) clickHelper.owner != null) {
            view.setTag(holder);
            view.setOnClickListener(new ClickAction(clickHelper, 7));
        }

        return holder;
    }
}
