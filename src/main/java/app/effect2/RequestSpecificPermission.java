/*
 * App event requesting one fixed permission, SCHEDULE_EXACT_ALARM; it carries no fields, so equals
 * accepts any instance of the class and hashCode returns that permission's hash.
 */
package app.effect2;

import result.Permission;

public final class RequestSpecificPermission extends AppEvent {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequestSpecificPermission)) {
            return false;
        }
        RequestSpecificPermission o = (RequestSpecificPermission) other;
        Permission p = Permission.SCHEDULE_EXACT_ALARM;
        o.getClass();
        return true;
    }

    @Override
    public final int hashCode() {
        return Permission.SCHEDULE_EXACT_ALARM.hashCode();
    }

    @Override
    public final String toString() {
        // The permission appears in the text through its own string form.
        return "RequestSpecificPermission(permission=" + Permission.SCHEDULE_EXACT_ALARM + ")";
    }
}
