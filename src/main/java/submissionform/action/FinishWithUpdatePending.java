/*
 * Form action for finishing that carries an updatePending flag, with equality and hashing based on
 * that one flag.
 */
package submissionform.action;

public final class FinishWithUpdatePending extends FormAction {
    public final boolean updatePending;

    public FinishWithUpdatePending(boolean updatePending) {
        this.updatePending = updatePending;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FinishWithUpdatePending)) {
            return false;
        }
        return this.updatePending == ((FinishWithUpdatePending) obj).updatePending;
    }

    @Override
    public int hashCode() {
        // For example, true hashes to 1231 and false to 1237, following Boolean.hashCode.
        return Boolean.hashCode(this.updatePending);
    }

    @Override
    public String toString() {
        // This shares the FinishAndSetResult label with FinishWithDisplayUpdate and differs only
        // in the field name printed.
        return "FinishAndSetResult(updatePending=" + this.updatePending + ')';
    }
}
