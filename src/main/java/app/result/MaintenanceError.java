/*
 * Stateless failure value reached through INSTANCE; it is a failure that is not retryable and
 * prints its class name.
 */
package app.result;

public final class MaintenanceError implements Failure {
    public static final MaintenanceError INSTANCE = new MaintenanceError();

    public boolean equals(Object obj) {
        return this == obj ? true : obj instanceof MaintenanceError;
    }

    public int hashCode() {
        // A constant hash keeps all equal objects in one bucket.
        return 1938736812;
    }

    public String toString() {
        return "MaintenanceError";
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
