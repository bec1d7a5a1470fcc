/*
 * Gives list adapters hooks that map between adapter rows and data rows; both mappings are
 * identity here.
 */
package app.listadapter;

import recycler.SimpleRecyclerAdapter;

public abstract class BaseListAdapter extends SimpleRecyclerAdapter {

    public int toDataPosition(int adapterPosition) {
        return adapterPosition;
    }

    public int toAdapterPosition(int dataPosition) {
        return dataPosition;
    }
}
