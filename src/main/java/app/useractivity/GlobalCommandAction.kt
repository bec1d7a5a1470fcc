/*
 * Wraps one AppEvent as a global action for the user activity list; equality and hash code depend
 * only on the command, so wrappers of equal commands compare equal.
 */
package app.useractivity

import app.effect2.AppEvent

class GlobalCommandAction(val command: AppEvent) : UserActivityListAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlobalCommandAction) return false

        if (command != other.command) return false

        return true
    }

    override fun hashCode(): Int {
        return command.hashCode()
    }

    override fun toString(): String {
        return "Global(command=$command)"
    }
}
