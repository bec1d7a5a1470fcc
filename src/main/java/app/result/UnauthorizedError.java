/*
 * Stateless failure value reached through INSTANCE; it is a failure that can't be retried and
 * prints its class name.
 */
package app.result;

public final class UnauthorizedError implements Failure {
    public static final UnauthorizedError INSTANCE = new UnauthorizedError();

    public boolean equals(Object obj) {
        // Any object of this class compares equal.
        return this == obj ? true : obj instanceof UnauthorizedError;
    }

    public int hashCode() {
        return -580805539;
    }

    public String toString() {
        return "UnauthorizedError";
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
