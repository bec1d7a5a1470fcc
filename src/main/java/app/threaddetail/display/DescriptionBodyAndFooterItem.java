/*
 * List row for a description body together with its footer. It carries one id that drives getId,
 * equality and hashing, and has no other state.
 */
package app.threaddetail.display;

import app.list.state.ListItem;
import fragment.FragmentTransactions;

public final class DescriptionBodyAndFooterItem implements ListItem {
    public final long id;

    public DescriptionBodyAndFooterItem(long id) {
        this.id = id;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    public final int hashCode() {
        return Long.hashCode(this.id);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A row of any other type fails this check, so only rows of this type with the same id are
        // equal.
        if (!(obj instanceof DescriptionBodyAndFooterItem)) {
            return false;
        }
        return this.id == ((DescriptionBodyAndFooterItem) obj).id;
    }

    public final String toString() {
        // The printed label drops the Item suffix of the class name.
        StringBuilder sb = new StringBuilder("DescriptionBodyAndFooter(id=");
        return FragmentTransactions.appendAndBuild(this.id, ")", sb);
    }
}
