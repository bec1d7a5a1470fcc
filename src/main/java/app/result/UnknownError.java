/*
 * Stateless failure value reached through INSTANCE; a failure that is not retryable and prints its
 * class name.
 */
package app.result;

public final class UnknownError implements Failure {
    public static final UnknownError INSTANCE = new UnknownError();

    public boolean equals(Object obj) {
        return this == obj ? true : obj instanceof UnknownError;
    }

    public int hashCode() {
        // Fixed constant, consistent with type-based equality.
        return -1155216555;
    }

    public String toString() {
        return "UnknownError";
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
