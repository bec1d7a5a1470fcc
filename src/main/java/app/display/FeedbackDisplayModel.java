/*
 * List item keyed by a feedback id alone: getId, equality and hash all read feedbackId, so any two
 * items with the same id are treated as the same item.
 */
package app.display;

import app.list.state.ListItem;

import fragment.FragmentTransactions;

public final class FeedbackDisplayModel implements ListItem {
    public final long feedbackId;

    public FeedbackDisplayModel(long feedbackId) {
        this.feedbackId = feedbackId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedbackDisplayModel)) {
            return false;
        }
        return this.feedbackId == ((FeedbackDisplayModel) obj).feedbackId;
    }

    @Override
    public final long getId() {
        return this.feedbackId;
    }

    @Override
    public final int hashCode() {
        // Derived from the id alone, which keeps equal items in the same hash bucket.
        return Long.hashCode(this.feedbackId);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Feedback(id=");
        // appendValue receives the id, the closing text and the prefixed builder, and its result
        // is the returned string.
        return FragmentTransactions.appendValue(this.feedbackId, ")", sb);
    }
}
