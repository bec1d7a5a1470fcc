/*
 * Stateless failure value reached through INSTANCE; equal to any object of its type and printed as
 * its class name.
 */
package app.result;

public final class NetworkError implements Failure {
    public static final NetworkError INSTANCE = new NetworkError();

    public boolean equals(Object obj) {
        return this == obj ? true : obj instanceof NetworkError;
    }

    public int hashCode() {
        return 144583665;
    }

    public String toString() {
        return "NetworkError";
    }

    @Override
    public boolean isFailure() {
        return Failure.super.isFailure();
    }

    /**
     * Stays false, taken from Failure's default.
     */
    @Override
    public boolean isRetryable() {
        return Failure.super.isRetryable();
    }
}
