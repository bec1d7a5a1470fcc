/*
 * Stateless failure value shared through INSTANCE; all objects of this type are equal, and it
 * prints as its class name.
 */
package app.result;

public final class InternalServerError implements Failure {
    public static final InternalServerError INSTANCE = new InternalServerError();

    public boolean equals(Object obj) {
        return this == obj ? true : obj instanceof InternalServerError;
    }

    public int hashCode() {
        return 1124368945;
    }

    public String toString() {
        return "InternalServerError";
    }

    /**
     * Keeps Failure's default of true; isRetryable likewise keeps false.
     */
    @Override
    public boolean isFailure() {
        return Failure.super.isFailure();
    }

    @Override
    public boolean isRetryable() {
        return Failure.super.isRetryable();
    }
}
