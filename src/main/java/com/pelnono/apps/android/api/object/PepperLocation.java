/*
 * Builds and edits a tree of locations loaded from database rows, and tracks which nodes are
 * selected. The Cursor constructor turns rows into nodes, and addLocationUnderParent hangs each
 * one under the node whose id matches its parentId. flattenInto and collectSelectedIds read the
 * tree back depth first. Selection flows down through setSelectedRecursive and up through
 * updateSelectionById. Both keep selectedChildrenCount in step, so a parent with children is
 * selected once that count reaches childrenCount. The whole subtree, selection included, can
 * travel through a Parcel.
 */
package com.pelnono.apps.android.api.object;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import core.ItemFactory;

import parcel.SpanParcelCreator;

public class PepperLocation extends ItemFactory implements Parcelable {
    public static final Creator<PepperLocation> CREATOR = new SpanParcelCreator(14);
    /**
     * Filled only by addLocationUnderParent or the Parcel constructor; childrenCount comes from
     * the row and is not derived from this list's size.
     */
    public final ArrayList children;
    public final int childrenCount;
    public final int depth;
    public final long id;
    public final String name;
    public final long parentId;
    public boolean selected;
    /**
     * Number of direct children currently selected, compared against childrenCount by
     * updateSelectionById to decide this node's own selection.
     */
    public int selectedChildrenCount;

    /**
     * Reads one row by column name, so the cursor must already sit on a row that has every
     * locations_ column; the node starts unselected and without children.
     */
    public PepperLocation(Cursor cursor) {
        this.id = cursor.getLong(cursor.getColumnIndex("locations_id"));
        this.parentId = cursor.getLong(cursor.getColumnIndex("locations_parent_id"));
        this.name = cursor.getString(cursor.getColumnIndex("locations_name"));
        this.depth = cursor.getInt(cursor.getColumnIndex("locations_depth"));
        this.childrenCount = cursor.getInt(cursor.getColumnIndex("locations_children_count"));
        this.children = new ArrayList();
        this.selected = false;
        this.selectedChildrenCount = 0;
    }

    /**
     * Depth-first search for the node whose id equals the new node's parentId. Children are tried
     * from the last added backwards, and the first match wins. Returns false when no node in this
     * subtree is the parent, so the caller can try another root. A child row therefore has to be
     * added after its parent.
     */
    public final boolean addLocationUnderParent(PepperLocation pepperLocation) {
        if (pepperLocation.parentId == this.id) {
            this.children.add(pepperLocation);
            return true;
        }
        for (int index = this.children.size() - 1; index >= 0; index--) {
            if (((PepperLocation) this.children.get(index)).addLocationUnderParent(pepperLocation)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends this node, then each subtree in order. Example: root A with children B and C, where
     * B has child D, appends A, B, D, C.
     */
    public final void flattenInto(ArrayList list) {
        list.add(this);
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((PepperLocation) it.next()).flattenInto(list);
        }
    }

    /**
     * Writes the ids of selected nodes into selectedIds from index i in pre-order and returns the
     * next free index, so calls can be chained across several roots. The array needs room for
     * every selected node, for instance as counted by countSelectedNodes.
     */
    public final int collectSelectedIds(long[] selectedIds, int i) {
        if (this.selected) {
            selectedIds[i] = this.id;
            i++;
        }
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            i = ((PepperLocation) it.next()).collectSelectedIds(selectedIds, i);
        }
        return i;
    }

    /**
     * Counts selected subtrees rather than nodes: a selected node returns 1 without looking below
     * it. Example: a selected parent with three selected children gives 1 here but 4 from
     * countSelectedNodes.
     */
    public final int countSelectedLeaves() {
        int i = 0;
        if (this.selected) {
            return 1;
        }
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            i += ((PepperLocation) it.next()).countSelectedLeaves();
        }
        return i;
    }

    public final int countSelectedNodes() {
        Iterator it = this.children.iterator();
        int selfCount = 0;
        int childCount = 0;
        while (it.hasNext()) {
            childCount += ((PepperLocation) it.next()).countSelectedNodes();
        }
        if (this.selected) {
            selfCount = 1;
        }
        return childCount + selfCount;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Sets this node and its subtree to select and returns the change in this node's own
     * selection: 1 when newly selected, -1 when newly unselected, 0 when unchanged. Parents add
     * this value to their selectedChildrenCount.
     */
    public final int setSelectedRecursive(boolean select) {
        boolean wasSelected = this.selected;
        // When an already selected node is selected again, the children are not visited at all.
        if (wasSelected && select) {
            return 0;
        }
        this.selected = select;
        // A selected node counts all of its children as selected, while deselecting resets the
        // count to zero.
        this.selectedChildrenCount = select ? this.childrenCount : 0;
        for (PepperLocation child : (ArrayList<PepperLocation>) this.children) {
            child.setSelectedRecursive(select);
        }
        if (wasSelected == select) {
            return 0;
        }
        return this.selected ? 1 : -1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Children are written recursively through writeTypedList, so the Parcel constructor must
        // read them between childrenCount and the selected flag, as it does.
        parcel.writeLong(this.id);
        parcel.writeLong(this.parentId);
        parcel.writeString(this.name);
        parcel.writeInt(this.depth);
        parcel.writeInt(this.childrenCount);
        parcel.writeTypedList(this.children);
        parcel.writeInt(this.selected ? 1 : 0);
        parcel.writeInt(this.selectedChildrenCount);
    }

    // A parent counts as selected once all of its children are selected.
    public final int updateSelectionById(long locationId, boolean select) {
        // When this is the target node, its whole subtree follows select, and only this node's own
        // change is returned to the parent.
        if (this.id == locationId) {
            return setSelectedRecursive(select);
        }
        boolean wasSelected = this.selected;
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            // Every child is visited even after the target is found, and each returns its own
            // change, so the count moves by at most one per child. Example: with childrenCount 3
            // and a count of 2, a third child becoming selected brings the count to 3 and selects
            // this node.
            this.selectedChildrenCount += ((PepperLocation) it.next()).updateSelectionById(locationId, select);
            boolean allChildrenSelected = true;
            if (this.selectedChildrenCount != this.childrenCount) {
                allChildrenSelected = false;
            }
            // This is recomputed after each child, so only the value left after the last child
            // counts; a node without children keeps its previous selection.
            this.selected = allChildrenSelected;
        }
        boolean nowSelected = this.selected;
        // Returns this node's own change of 1, -1 or 0, which its parent in turn adds to its own
        // selectedChildrenCount.
        if (wasSelected == nowSelected) {
            return 0;
        }
        return nowSelected ? 1 : -1;
    }

    /**
     * Mirrors writeToParcel field for field; the children list is read with this class's CREATOR.
     */
    public PepperLocation(Parcel parcel) {
        this.id = parcel.readLong();
        this.parentId = parcel.readLong();
        this.name = parcel.readString();
        this.depth = parcel.readInt();
        this.childrenCount = parcel.readInt();
        this.children = new ArrayList();
        parcel.readTypedList(this.children, CREATOR);
        boolean selected = true;
        if (parcel.readInt() == 0) {
            selected = false;
        }
        this.selected = selected;
        this.selectedChildrenCount = parcel.readInt();
    }
}
