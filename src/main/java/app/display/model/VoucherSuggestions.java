/*
 * Thread suggestion group for vouchers, keyed by a long id and holding a raw ArrayList of items,
 * with scrolling always enabled. Only the id and the list decide equality; the constant true for
 * scrolling is still mixed into the hash and printed by toString.
 */
package app.display.model;

import java.util.ArrayList;
import java.util.List;

import text.BuilderHelper;

public final class VoucherSuggestions extends ThreadSuggestionBase {

    @Override
    public final List getItemList() {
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
        if (!(other instanceof VoucherSuggestions)) {
            return false;
        }
        VoucherSuggestions otherVouchers = (VoucherSuggestions) other;
        long otherId = otherVouchers.id;
        if (this.id != otherId) {
            return false;
        }
        // The list is compared element by element through ArrayList.equals, so order matters and
        // two distinct lists with the same items match.
        if (!this.itemList.equals(otherVouchers.itemList)) {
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
        // Worked example: id 1 gives 31; a list with one item hashing to 5 has hash 31 + 5 = 36,
        // so (31 + 36) times 31 = 2077, and adding 1231 for true gives 3308.
        listHash = (result + this.itemList.hashCode()) * 31;
        return Boolean.hashCode(true) + listHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Voucher(id=");
        sb.append(this.id);
        sb.append(", itemList=");
        return BuilderHelper.appendAndFinish(sb, this.itemList, ", isScrollEnabled=true)");
    }

    public final long id;
    public final ArrayList itemList;

    public VoucherSuggestions(long id, ArrayList itemList) {
        this.id = id;
        this.itemList = itemList;
    }
}
