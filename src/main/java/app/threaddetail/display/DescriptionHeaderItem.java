/*
 * List row for the description header, keyed by a single id. getId, equals, hashCode and toString
 * all draw on that id and nothing else.
 */
package app.threaddetail.display;

import app.list.state.ListItem;
import fragment.FragmentTransactions;

public final class DescriptionHeaderItem implements ListItem {
    public final long id;

    public DescriptionHeaderItem(long id) {
        this.id = id;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    public final int hashCode() {
        // For ids that fit in 32 bits, such as 42, the hash equals the id itself.
        return Long.hashCode(this.id);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Other row types never compare equal here, even when they share the id.
        if (!(obj instanceof DescriptionHeaderItem)) {
            return false;
        }
        return this.id == ((DescriptionHeaderItem) obj).id;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DescriptionHeader(id=");
        return FragmentTransactions.appendAndBuild(this.id, ")", sb);
    }
}
