/*
 * Stateless failure value shared through INSTANCE; every object of this type is equal, it prints
 * its class name and it is not retryable.
 */
package app.result;

public final class OauthInvalidSignatureError implements Failure {
    public static final OauthInvalidSignatureError INSTANCE = new OauthInvalidSignatureError();

    public boolean equals(Object obj) {
        // Type-based equality, consistent with the fixed hash below.
        return this == obj ? true : obj instanceof OauthInvalidSignatureError;
    }

    public int hashCode() {
        return -212521241;
    }

    public String toString() {
        return "OauthInvalidSignatureError";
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
