/*
 * Stateless ErrorState case shared through INSTANCE. equals accepts any MediaTypeNotAuthorized,
 * and hashCode and toString return constants, so every instance behaves the same.
 */
package app.media;

public final class MediaTypeNotAuthorized extends ErrorState {
    public static final MediaTypeNotAuthorized INSTANCE = new MediaTypeNotAuthorized();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaTypeNotAuthorized)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -792758084;
    }

    @Override
    public final String toString() {
        return "MediaTypeNotAuthorized";
    }
}
