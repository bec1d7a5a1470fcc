/*
 * Stateless failure value shared through INSTANCE; every object of this type is equal, and it
 * prints its class name.
 */
package app.result;

public final class UserNotAuthenticatedError implements Failure {
    public static final UserNotAuthenticatedError INSTANCE = new UserNotAuthenticatedError();

    public boolean equals(Object obj) {
        return this == obj ? true : obj instanceof UserNotAuthenticatedError;
    }

    public int hashCode() {
        // Constant hash; all objects compare equal, so they must hash alike.
        return -1592340950;
    }

    public String toString() {
        return "UserNotAuthenticatedError";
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
