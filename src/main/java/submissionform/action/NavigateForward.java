/*
 * Form action to move to the next step, with a flag for whether groups should be prefilled, and
 * value equality on that flag.
 */
package submissionform.action;

public final class NavigateForward extends FormAction {
    public final boolean shouldPrefillGroups;

    public NavigateForward(boolean shouldPrefillGroups) {
        this.shouldPrefillGroups = shouldPrefillGroups;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavigateForward)) {
            return false;
        }
        return this.shouldPrefillGroups == ((NavigateForward) obj).shouldPrefillGroups;
    }

    @Override
    public int hashCode() {
        // The hash follows Boolean.hashCode, so two instances with the same flag always hash
        // alike, for example 1231 for true.
        return Boolean.hashCode(this.shouldPrefillGroups);
    }

    @Override
    public String toString() {
        return "NavigateForward(shouldPrefillGroups=" + this.shouldPrefillGroups + ')';
    }
}
