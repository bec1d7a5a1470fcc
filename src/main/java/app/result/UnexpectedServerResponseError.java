/*
 * Stateless failure value shared through INSTANCE; ContentFileSource returns it when content can't
 * be opened or read. It prints its class name.
 */
package app.result;

public final class UnexpectedServerResponseError implements Failure {
    public static final UnexpectedServerResponseError INSTANCE = new UnexpectedServerResponseError();

    public boolean equals(Object obj) {
        // Equality goes by type, so every object of this class is interchangeable.
        return this == obj ? true : obj instanceof UnexpectedServerResponseError;
    }

    public int hashCode() {
        return 601843996;
    }

    public String toString() {
        return "UnexpectedServerResponseError";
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
