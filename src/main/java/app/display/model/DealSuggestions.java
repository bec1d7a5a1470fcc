/*
 * Thread suggestion group for deals, keyed by a long id and holding a raw ArrayList of items, with
 * scrolling always enabled. Only the id and the list take part in equality; the constant scroll
 * flag is still folded into the hash and printed by toString.
 */
package app.display.model;

import java.util.ArrayList;
import java.util.List;

import text.BuilderHelper;

public final class DealSuggestions extends ThreadSuggestionBase {

    @Override
    public final List getItemList() {
        // Returns the stored list itself, so a caller that changes it also changes what this
        // model's equals and hashCode see.
        return this.itemList;
    }

    @Override
    public final boolean isScrollEnabled() {
        return true;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DealSuggestions)) {
            return false;
        }
        DealSuggestions otherDeals = (DealSuggestions) other;
        long otherId = otherDeals.id;
        if (this.id != otherId) {
            return false;
        }
        if (!this.itemList.equals(otherDeals.itemList)) {
            return false;
        }
        return true;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final int hashCode() {
        int result;
        int listHash;
        result = Long.hashCode(this.id) * 31;
        // Worked example: id 2 hashes to 2, times 31 is 62; with an empty list, whose hash is 1,
        // this becomes (62 + 1) times 31 = 1953, and adding 1231 for true gives 3184.
        listHash = (result + this.itemList.hashCode()) * 31;
        return Boolean.hashCode(true) + listHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Deal(id=");
        sb.append(this.id);
        sb.append(", itemList=");
        return BuilderHelper.appendAndFinish(sb, this.itemList, ", isScrollEnabled=true)");
    }

    public final long id;
    public final ArrayList itemList;

    public DealSuggestions(long id, ArrayList itemList) {
        this.id = id;
        this.itemList = itemList;
    }
}
