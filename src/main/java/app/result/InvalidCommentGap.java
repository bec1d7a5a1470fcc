/*
 * Stateless failure value reached through INSTANCE; it counts as a failure, is not retryable and
 * prints its class name.
 */
package app.result;

public final class InvalidCommentGap implements Failure {
    public static final InvalidCommentGap INSTANCE = new InvalidCommentGap();

    public boolean equals(Object obj) {
        // A type check rather than identity, so any object of this class matches.
        return this == obj ? true : obj instanceof InvalidCommentGap;
    }

    public int hashCode() {
        return -1901094623;
    }

    public String toString() {
        return "InvalidCommentGap";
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
