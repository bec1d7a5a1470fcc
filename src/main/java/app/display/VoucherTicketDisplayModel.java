/*
 * List item that stands for a voucher ticket and is identified only by its id. getId, equals and
 * hashCode all use voucherTicketId, so two instances with the same id are equal and share a hash.
 */
package app.display;

import app.list.state.ListItem;

import fragment.FragmentTransactions;

public final class VoucherTicketDisplayModel implements ListItem {
    public final long voucherTicketId;

    public VoucherTicketDisplayModel(long voucherTicketId) {
        this.voucherTicketId = voucherTicketId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VoucherTicketDisplayModel)) {
            return false;
        }
        return this.voucherTicketId == ((VoucherTicketDisplayModel) obj).voucherTicketId;
    }

    @Override
    public final long getId() {
        return this.voucherTicketId;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the two 32-bit halves of the id together with XOR.
        return Long.hashCode(this.voucherTicketId);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VoucherTicket(id=");
        // The builder starts with the prefix, and FragmentTransactions.appendValue receives the id
        // and the closing parenthesis; its returned string is the result.
        return FragmentTransactions.appendValue(this.voucherTicketId, ")", sb);
    }
}
