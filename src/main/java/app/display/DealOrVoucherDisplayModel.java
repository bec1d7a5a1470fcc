/*
 * List item whose identity is only a deal id: getId, equals and hashCode all come from dealId, so
 * two instances with the same id compare equal and hash alike.
 */
package app.display;

import app.list.state.ListItem;

import fragment.FragmentTransactions;

public final class DealOrVoucherDisplayModel implements ListItem {
    public final long dealId;

    public DealOrVoucherDisplayModel(long dealId) {
        this.dealId = dealId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DealOrVoucherDisplayModel)) {
            return false;
        }
        return this.dealId == ((DealOrVoucherDisplayModel) obj).dealId;
    }

    @Override
    public final long getId() {
        return this.dealId;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the upper and lower 32 bits of the id into one int.
        return Long.hashCode(this.dealId);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DealOrVoucher(id=");
        // The builder already holds the prefix; the id and the closing parenthesis go to
        // FragmentTransactions.appendValue, whose string is returned unchanged.
        return FragmentTransactions.appendValue(this.dealId, ")", sb);
    }
}
