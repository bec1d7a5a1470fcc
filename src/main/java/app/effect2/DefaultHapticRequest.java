/*
 * HapticRequest with no fields that always stands for the default haptic type; every instance
 * equals every other and hashes to the hash of HapticType.DEFAULT.
 */
package app.effect2;

import result.HapticType;

public final class DefaultHapticRequest extends HapticRequest {

    public DefaultHapticRequest() {
        super();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DefaultHapticRequest)) {
            return false;
        }
        DefaultHapticRequest o = (DefaultHapticRequest) other;
        HapticType hapticType = HapticType.DEFAULT;
        o.getClass();
        return true;
    }

    @Override
    public final int hashCode() {
        return HapticType.DEFAULT.hashCode();
    }

    @Override
    public final String toString() {
        // The text reads RequestHapticFeedback(type=...) with the default type, the same text that
        // RequestHapticFeedback produces, so the two look identical in logs.
        return "RequestHapticFeedback(type=" + HapticType.DEFAULT + ")";
    }
}
