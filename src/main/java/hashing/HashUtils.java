package hashing;

/** One step of a hashCode over a boolean field. */
public final class HashUtils {
    private HashUtils() {
    }

    /** Adds value's hash to hash, then multiplies by factor. */
    public static int addBoolean(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }
}
