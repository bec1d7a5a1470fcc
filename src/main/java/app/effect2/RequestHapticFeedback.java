/*
 * App event asking for haptic feedback of the default type; it has no fields, so all instances are
 * equal and share the hash of HapticType.DEFAULT.
 */
package app.effect2;

import result.HapticType;

public final class RequestHapticFeedback extends AppEvent {

    public RequestHapticFeedback() {
        super();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequestHapticFeedback)) {
            return false;
        }
        RequestHapticFeedback o = (RequestHapticFeedback) other;
        HapticType hapticType = HapticType.DEFAULT;
        o.getClass();
        return true;
    }

    @Override
    public final int hashCode() {
        // Every instance returns the same value here, which keeps the hash consistent with an
        // equals that accepts any instance of this class.
        return HapticType.DEFAULT.hashCode();
    }

    @Override
    public final String toString() {
        return "RequestHapticFeedback(type=" + HapticType.DEFAULT + ")";
    }
}
