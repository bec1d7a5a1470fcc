/*
 * Base failure that carries a description, with the failure and retry flags locked to Failure's
 * defaults.
 */
package app.result;

public abstract class AbstractFailure implements Failure {
    public abstract String getDescription();

    @Override
    public final boolean isFailure() {
        return Failure.super.isFailure();
    }

    @Override
    public final boolean isRetryable() {
        return Failure.super.isRetryable();
    }
}
