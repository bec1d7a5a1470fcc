/*
 * Stateless failure value shared through INSTANCE; it counts as a failure, is not retryable and
 * prints its class name.
 */
package app.result;

public final class MustUpdateError implements Failure {
    public static final MustUpdateError INSTANCE = new MustUpdateError();

    public boolean equals(Object obj) {
        // Matches on type, so freshly built objects equal INSTANCE.
        return this == obj ? true : obj instanceof MustUpdateError;
    }

    public int hashCode() {
        return 893969951;
    }

    public String toString() {
        return "MustUpdateError";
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
