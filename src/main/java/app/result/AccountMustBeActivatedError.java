/*
 * Stateless failure value shared through INSTANCE that prints as its class name, reports itself as
 * a failure and is never retryable.
 */
package app.result;

public final class AccountMustBeActivatedError implements Failure {
    public static final AccountMustBeActivatedError INSTANCE = new AccountMustBeActivatedError();

    public boolean equals(Object obj) {
        // Equality goes by type, so a separately constructed object still equals INSTANCE, and the
        // fixed hash below agrees with that.
        return this == obj ? true : obj instanceof AccountMustBeActivatedError;
    }

    public int hashCode() {
        return -195670151;
    }

    public String toString() {
        return "AccountMustBeActivatedError";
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
