/*
 * Failure tied to the exact-alarm scheduling permission; it has no fields, and its hash and text
 * form both come from Permission.SCHEDULE_EXACT_ALARM.
 */
package app.result;

import result.Permission;

// The permission is always SCHEDULE_EXACT_ALARM, so all instances are equal.
public final class PermissionError implements Failure {

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof PermissionError;
    }

    public int hashCode() {
        // Hashing the one permission constant gives every equal object the same hash, matching the
        // type-based equals.
        return Permission.SCHEDULE_EXACT_ALARM.hashCode();
    }

    public String toString() {
        return "PermissionError(permission=" + Permission.SCHEDULE_EXACT_ALARM + ")";
    }

    @Override
    public boolean isFailure() {
        return Failure.super.isFailure();
    }

    @Override
    public boolean isRetryable() {
        return Failure.super.isRetryable();
    }
}
