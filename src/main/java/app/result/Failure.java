package app.result;

/**
 * Every error type in this package implements both checks with identical helper calls.
 */
public interface Failure {
    boolean isFailure();

    boolean isRetryable();
}
