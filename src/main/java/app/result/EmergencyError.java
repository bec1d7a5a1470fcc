/*
 * Stateless failure value reached through INSTANCE; it reports itself as a failure that can't be
 * retried and prints its class name.
 */
package app.result;

public final class EmergencyError implements Failure {
    public static final EmergencyError INSTANCE = new EmergencyError();

    public boolean equals(Object obj) {
        return this == obj ? true : obj instanceof EmergencyError;
    }

    public int hashCode() {
        // The fixed constant matches the type-based equals above.
        return -880712530;
    }

    public String toString() {
        return "EmergencyError";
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
