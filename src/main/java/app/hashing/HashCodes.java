package app.hashing;

/** Steps of the hash codes that data classes compute field by field. */
public final class HashCodes {
    private HashCodes() {
    }

    /** Adds the hash of value to hash, then multiplies by multiplier. */
    public static int combine(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    /** Adds the hash of value to hash, then multiplies by multiplier. */
    public static int combineInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    /** Adds the hash of value to hash, then multiplies by multiplier. */
    public static int combineObject(Object value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }
}
