package app.effect;

/** Steps of the hash codes that data classes compute field by field. */
public final class LongHashUtil {
    private LongHashUtil() {
    }

    /** Adds the hash of value to hash, then multiplies by multiplier. */
    public static int hashLong(int hash, long value, int multiplier) {
        return (hash + Long.hashCode(value)) * multiplier;
    }
}
