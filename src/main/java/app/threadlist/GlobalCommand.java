/*
 * ThreadListCommand that wraps one HapticRequest; equality, hashing and the text form all depend
 * on that request alone.
 */
package app.threadlist;

import app.effect2.HapticRequest;

public final class GlobalCommand extends ThreadListCommand {
    public final HapticRequest command;

    public GlobalCommand(HapticRequest effectCommand) {
        this.command = effectCommand;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlobalCommand)) {
            return false;
        }
        GlobalCommand globalCommand = (GlobalCommand) obj;
        // Two instances are equal when their requests are equal; a null command makes equals and
        // hashCode throw NullPointerException.
        if (!this.command.equals(globalCommand.command)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.command.hashCode();
    }

    public final String toString() {
        return "Global(command=" + this.command + ")";
    }
}
