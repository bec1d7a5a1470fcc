/*
 * Form action that requests an exit, with a flag for whether a confirmation dialog is shown;
 * instances are compared by that flag.
 */
package submissionform.action;

public final class ExitWithDialog extends FormAction {
    public final boolean displayConfirmationDialog;

    public ExitWithDialog(boolean displayConfirmationDialog) {
        this.displayConfirmationDialog = displayConfirmationDialog;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExitWithDialog)) {
            return false;
        }
        return this.displayConfirmationDialog == ((ExitWithDialog) obj).displayConfirmationDialog;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.displayConfirmationDialog);
    }

    @Override
    public String toString() {
        // This prints as Exit(...), the same text ExitWithoutDialog prints, so log output alone
        // cannot tell an ExitWithDialog(false) apart from it.
        return "Exit(displayConfirmationDialog=" + this.displayConfirmationDialog + ')';
    }
}
