/*
 * List row for the comments header, identified only by its id. getId, equals and hashCode all read
 * that one field, so two headers with the same id are equal.
 */
package app.threaddetail.display;

import app.list.state.ListItem;
import fragment.FragmentTransactions;

public final class CommentsHeaderItem implements ListItem {
    public final long id;

    public CommentsHeaderItem(long id) {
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
        // The exact-type check keeps a header from matching a different row type that has the same
        // id.
        if (!(obj instanceof CommentsHeaderItem)) {
            return false;
        }
        return this.id == ((CommentsHeaderItem) obj).id;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("CommentsHeader(id=");
        return FragmentTransactions.appendAndBuild(this.id, ")", sb);
    }
}
