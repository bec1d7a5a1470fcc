/*
 * Lays out a country picker from two cursors: an optional top list in topCursor and the main list
 * in the base's dataCursor. Position 0 is an image row tied to adLifecycle. If the top cursor has
 * rows, a header sits at 1 with the top rows after it; then comes a header at mainHeaderPosition
 * with the main rows after it. getCursorItemCount, getItemIdAt, getDefaultViewType and
 * bindItemViewHolder each work out these offsets from the two cursor counts, so a layout change
 * must be made in all of them. The shared TaggedHolder creates and binds country rows from both
 * lists.
 */
package app.adapter3;

import recycler.RowHolder;
import recycler.SyncStepTask;

import app.core2.HeaderFactory;
import app.listadapter.CursorPagerAdapter;
import app.threaddetail.callbacks.ClickAction;
import app.threaddetail.callbacks.CountrySelectionFragment;
import app.viewholder.HeaderViewHolder;
import app.viewholder.ImageTextViewHolder;
import app.viewholder.ImageViewHolder;

import lifecycle.AdLifecycle;

import app.dispatch3.TaggedHolder;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class CountryListAdapter extends CursorPagerAdapter {
    public final int topIdOffset;
    public final TaggedHolder countryRows;
    public final AdLifecycle adLifecycle;
    public final HeaderFactory headerFactory;
    public Cursor topCursor;

    public CountryListAdapter(CountrySelectionFragment countrySelectionFragment) {
        syncStepTask.nextOffset();
        // Ids are built as order * stride + offset, so top rows and main rows with the same order
        // stay distinct as long as the two offsets differ modulo the stride.
        topIdOffset = syncStepTask.nextOffset();
        TaggedHolder taggedHolder = new TaggedHolder(3, false);
        taggedHolder.primary = countrySelectionFragment;
        countryRows = taggedHolder;
        AdLifecycle adLifecycle = new AdLifecycle(0);
        adLifecycle.owner = countrySelectionFragment;
        this.adLifecycle = adLifecycle;
        headerFactory = new HeaderFactory();
    }

    // position of the header above the main list, placed after the top list and its header
    public final int mainHeaderPosition() {
        // -1 marks that there is no main cursor and so no main header.
        if (dataCursor == null) {
            return -1;
        }
        Cursor cursor = topCursor;
        // With 2 top rows, the image row is 0, the top header is 1, the top rows are 2 and 3, and
        // the main header is 2 + 2 = 4. With no top rows, the main header is at 1.
        return cursor != null && cursor.getCount() > 0 ? cursor.getCount() + 2 : 1;
    }

    @Override
    public final int getCursorItemCount() {
        int cursorCount = getCursorCount();
        // An empty main list hides everything, including the image row and any top rows.
        if (cursorCount == 0) {
            return cursorCount;
        }
        Cursor cursor = topCursor;
        int count = cursor == null ? 0 : cursor.getCount();
        // The image row, the main header, the top header if any, the top rows and the main rows: 2
        // top and 5 main rows give 1 + 1 + 1 + 2 + 5 = 10.
        return (cursorCount > 0 ? 1 : 0) + 1
                + (count > 0 ? 1 : 0) + count
                + cursorCount;
    }

    @Override
    public final long getItemIdAt(int position) {
        SyncStepTask stepTask = this.syncStepTask;

        Cursor cursor = topCursor;
        int count = cursor == null ? 0 : cursor.getCount();
        if (count > 0) {
            if (topCursor != null) {
                count = 1;
            } else {
                count = -1;
            }
            // position - 1 - 1 maps position 2 to top row 0. Positions past the top list fail
            // moveToPosition and fall through to the main list, and position 0 and both headers
            // miss both lookups and take the base id.
            if (position != count && topCursor.moveToPosition(position - count - 1)) {
                cursor = topCursor;
                return cursor.getLong(cursor.getColumnIndex("country_lists_order")) * stepTask.stride + topIdOffset;
            }
        }
        cursor = dataCursor;
        count = cursor == null ? 0 : cursor.getCount();
        if (count > 0) {
            count = mainHeaderPosition();
            if (position != count && dataCursor.moveToPosition(position - count - 1)) {
                cursor = dataCursor;
                return cursor.getLong(cursor.getColumnIndex("country_lists_order")) * stepTask.stride + cursorIdOffset;
            }
        }
        return super.getItemIdAt(position);
    }

    @Override
    public final int getDefaultViewType(int position) {
        // Position 0 is always the image row, whatever the cursors hold.
        if (position == 0) {
            return 2131297997;
        }
        Cursor cursor = topCursor;
        int count = cursor == null ? 0 : cursor.getCount();
        if (count > 0) {
            int headerPosition;
            Cursor top = topCursor;
            if (top != null) {
                headerPosition = 1;
            } else {
                headerPosition = -1;
            }
            if (position == headerPosition) {
                return 2131297985;
            }
            // Positions past the top list fail the move and go on to the main-list checks. A top
            // row whose country_lists_is_top is not 1 also falls through and ends up typed as a
            // main row.
            if (top.moveToPosition((position - headerPosition) - 1)) {
                if (topCursor.getInt(topCursor.getColumnIndex("country_lists_is_top")) == 1) {
                    return 2131297986;
                }
            }
        }
        cursor = dataCursor;
        count = cursor == null ? 0 : cursor.getCount();
        // With no main rows, every position other than 0 and the top-list positions gets the main
        // row type.
        if (count <= 0) {
            return 2131297987;
        }
        int mainHeader = mainHeaderPosition();
        if (position == mainHeader) {
            return 2131297985;
        }
        if (dataCursor.moveToPosition((position - mainHeader) - 1)) {
            dataCursor.getInt(dataCursor.getColumnIndex("country_lists_is_top"));
        }
        return 2131297987;
    }

    @Override
    public final void bindContent(RowHolder viewHolder, int position) {
        // The position is used as a direct index into dataCursor.
        this.countryRows.bindCountryRow(dataCursor, (ImageTextViewHolder) viewHolder, position);
    }

    @Override
    public final void bindItemViewHolder(RowHolder viewHolder, int position) {
        switch (getDefaultViewType(position)) {
            case 2131297985:
                TextView textView = ((HeaderViewHolder) viewHolder).headerText;
                // The header at 1 exists only when there is a top list and gets its title; any
                // other header is the main header.
                if (position == (topCursor != null && topCursor.getCount() > 0 ? 1 : -1)) {
                    textView.setText(2131886326);
                    return;
                }
                textView.setText(2131886325);
                return;
            case 2131297986:
                Cursor top = topCursor;
                // Removes the image row and the top header from the position, so position 2 binds
                // top row 0.
                this.countryRows.bindCountryRow(top, (ImageTextViewHolder) viewHolder, position - (top != null ? 1 : -1) - 1);
                return;
            case 2131297997:
                // 4 is View.INVISIBLE, so the image row keeps its height while the icon is hidden.
                boolean showIcon = this.adLifecycle.showIcon;
                ImageView imageView = ((ImageViewHolder) viewHolder).imageView;
                if (showIcon) {
                    imageView.setVisibility(0);
                    return;
                }
                imageView.setVisibility(4);
                return;
            default:
                // Shifting by the main header position plus one lets the base index dataCursor
                // from 0: with 2 top rows, position 5 binds main row 0.
                super.bindItemViewHolder(viewHolder, position - mainHeaderPosition() - 1);
                return;
        }
    }

    @Override
    public final RowHolder createContentViewHolder(ViewGroup viewGroup) {
        return this.countryRows.createViewHolder(viewGroup);
    }

    @Override
    public final RowHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 2131297985:
                return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131493198, viewGroup, false));
            case 2131297986:
                return this.countryRows.createViewHolder(viewGroup);
            case 2131297997:
                AdLifecycle adLifecycle = this.adLifecycle;
                final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131493197, viewGroup, false);
                final ImageViewHolder holder = new ImageViewHolder(inflate);
                holder.imageCaption.setText(2131886337);
                inflate.setTag(holder);
                // The image row's tap goes to adLifecycle through a ClickAction; the view tag is
                // its holder.
                inflate.setOnClickListener(new ClickAction(adLifecycle, 9));
                return holder;
            default:
                return super.createItemViewHolder(viewGroup, viewType);
        }
    }
}
