/*
 * Form action for an exit with no dialog; all of its instances equal one another.
 */
package submissionform.action;

public final class ExitWithoutDialog extends FormAction {
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An ExitWithDialog(false) is not equal to this class, even though its hash and text
        // match.
        return obj instanceof ExitWithoutDialog;
    }

    // Boolean.hashCode(false)
    @Override
    public int hashCode() {
        return 1237;
    }

    @Override
    public String toString() {
        return "Exit(displayConfirmationDialog=false)";
    }
}
