/*
 * Wraps a long as a value object whose equality, hash and text all come from that long; areEqual
 * applies the same test to two raw longs.
 */
package app.ids;

public final class LongId {

    public final long value;

    public LongId(long value) {
        this.value = value;
    }

    public static boolean areEqual(long first, long second) {
        return first == second;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof LongId) && this.value == ((LongId) obj).value;
    }

    public final int hashCode() {
        // Folds the high and low 32 bits together, so -1 hashes to 0 and 5 hashes to 5.
        return Long.hashCode(this.value);
    }

    public final String toString() {
        return String.valueOf(this.value);
    }
}
