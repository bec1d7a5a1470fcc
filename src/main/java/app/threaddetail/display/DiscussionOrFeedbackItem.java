/*
 * List row for discussion or feedback content, holding one id. Equality, hashing and the string
 * form are all derived from that id.
 */
package app.threaddetail.display;

import app.list.state.ListItem;
import fragment.FragmentTransactions;

public final class DiscussionOrFeedbackItem implements ListItem {
    public final long id;

    public DiscussionOrFeedbackItem(long id) {
        this.id = id;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    public final int hashCode() {
        // An id of 3 gives hash 3; ids above 32 bits mix their upper half into the result.
        return Long.hashCode(this.id);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A different row type with the same id is still unequal because of this check.
        if (!(obj instanceof DiscussionOrFeedbackItem)) {
            return false;
        }
        return this.id == ((DiscussionOrFeedbackItem) obj).id;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DiscussionOrFeedback(id=");
        return FragmentTransactions.appendAndBuild(this.id, ")", sb);
    }
}
