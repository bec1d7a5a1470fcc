/*
 * Stateless failure value shared through INSTANCE; every object of this type is equal to every
 * other and prints its class name.
 */
package app.result;

public final class MainCommentNotFound implements Failure {
    public static final MainCommentNotFound INSTANCE = new MainCommentNotFound();

    public boolean equals(Object obj) {
        return this == obj ? true : obj instanceof MainCommentNotFound;
    }

    public int hashCode() {
        return -706541560;
    }

    public String toString() {
        return "MainCommentNotFound";
    }

    @Override
    public boolean isFailure() {
        return Failure.super.isFailure();
    }

    /**
     * Inherits false from Failure, so this failure is never marked retryable.
     */
    @Override
    public boolean isRetryable() {
        return Failure.super.isRetryable();
    }
}
