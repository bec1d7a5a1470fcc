/*
 * Form action to jump to a given StepIndex.
 */
package submissionform.action;

import steps.StepIndex;

public final class NavigateToIndex extends FormAction {
    public final StepIndex index;

    public NavigateToIndex(StepIndex stepIndex) {
        this.index = stepIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavigateToIndex)) {
            return false;
        }
        // Indexes are compared with ==, that is by identity, while hashCode uses the index's own
        // hashCode. A null index throws from hashCode but not from equals.
        return this.index == ((NavigateToIndex) obj).index;
    }

    @Override
    public int hashCode() {
        return this.index.hashCode();
    }

    @Override
    public String toString() {
        return "Navigate(index=" + this.index + ')';
    }
}
