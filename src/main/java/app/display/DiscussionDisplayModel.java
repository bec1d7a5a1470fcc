/*
 * List item identified solely by a discussion id. getId returns that id, and equals and hashCode
 * use nothing else, so instances built from the same id are interchangeable.
 */
package app.display;

import app.list.state.ListItem;

import fragment.FragmentTransactions;

public final class DiscussionDisplayModel implements ListItem {
    public final long discussionId;

    public DiscussionDisplayModel(long discussionId) {
        this.discussionId = discussionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DiscussionDisplayModel)) {
            return false;
        }
        // Plain long comparison; the instanceof check above has already rejected null and other
        // types.
        return this.discussionId == ((DiscussionDisplayModel) obj).discussionId;
    }

    @Override
    public final long getId() {
        return this.discussionId;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.discussionId);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Discussion(id=");
        // Text is built by seeding the builder with the prefix and letting
        // FragmentTransactions.appendValue add the id and the closing parenthesis.
        return FragmentTransactions.appendValue(this.discussionId, ")", sb);
    }
}
