package app.result;

/**
 * An error that ended a call. By default it is a failure and not worth retrying.
 */
public interface Failure {
    default boolean isFailure() {
        return true;
    }

    default boolean isRetryable() {
        return false;
    }
}
