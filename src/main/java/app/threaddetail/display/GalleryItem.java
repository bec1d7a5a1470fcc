/*
 * List row for the image gallery, keyed by its id. getId, equals and hashCode rely only on that
 * field.
 */
package app.threaddetail.display;

import app.list.state.ListItem;
import fragment.FragmentTransactions;

public final class GalleryItem implements ListItem {
    public final long id;

    public GalleryItem(long id) {
        this.id = id;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    public final int hashCode() {
        // With an id of 9, Long.hashCode returns 9, since the high half is zero.
        return Long.hashCode(this.id);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Rows of other types fail here, even with an identical id.
        if (!(obj instanceof GalleryItem)) {
            return false;
        }
        return this.id == ((GalleryItem) obj).id;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Gallery(id=");
        return FragmentTransactions.appendAndBuild(this.id, ")", sb);
    }
}
