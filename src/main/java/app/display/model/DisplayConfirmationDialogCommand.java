/*
 * UiCommand with no fields whose instances are all equal to each other, whose hash is always 4,
 * and whose toString reports type 4, so any instance can replace any other.
 */
package app.display.model;

public final class DisplayConfirmationDialogCommand extends UiCommand {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DisplayConfirmationDialogCommand)) {
            return false;
        }
        other.getClass();
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(4);
    }

    @Override
    public final String toString() {
        return "DisplayConfirmationDialogCommand(type=4)";
    }
}
