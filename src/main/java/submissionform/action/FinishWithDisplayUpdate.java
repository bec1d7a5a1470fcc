/*
 * Form action for finishing that carries a displayUpdatePending flag, and is compared and hashed
 * by that flag alone.
 */
package submissionform.action;

public final class FinishWithDisplayUpdate extends FormAction {
    public final boolean displayUpdatePending;

    public FinishWithDisplayUpdate(boolean displayUpdatePending) {
        this.displayUpdatePending = displayUpdatePending;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FinishWithDisplayUpdate)) {
            return false;
        }
        return this.displayUpdatePending == ((FinishWithDisplayUpdate) obj).displayUpdatePending;
    }

    @Override
    public int hashCode() {
        // For example, true gives a hash of 1231 and false gives 1237.
        return Boolean.hashCode(this.displayUpdatePending);
    }

    @Override
    public String toString() {
        // The label reads FinishAndSetResult, as FinishWithUpdatePending's does, but the field
        // name inside the parentheses differs.
        return "FinishAndSetResult(displayUpdatePending=" + this.displayUpdatePending + ')';
    }
}
