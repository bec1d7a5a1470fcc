/*
 * List row showing the user attached to a description, identified solely by its id. That one field
 * decides identity, equality and hash.
 */
package app.threaddetail.display;

import app.list.state.ListItem;
import fragment.FragmentTransactions;

public final class DescriptionUserItem implements ListItem {
    public final long id;

    public DescriptionUserItem(long id) {
        this.id = id;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    public final int hashCode() {
        // Negative ids fold too: -1L hashes to 0, because the high and low halves cancel.
        return Long.hashCode(this.id);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class must match before the ids are compared.
        if (!(obj instanceof DescriptionUserItem)) {
            return false;
        }
        return this.id == ((DescriptionUserItem) obj).id;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DescriptionUser(id=");
        return FragmentTransactions.appendAndBuild(this.id, ")", sb);
    }
}
