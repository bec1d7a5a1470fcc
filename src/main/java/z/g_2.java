package z;

/** Shared hash step of the generated hashCode methods (int field). */
public final class g_2 {
    private g_2() {
    }

    /** Adds the hash of {@code value} to {@code hash} and multiplies by {@code multiplier}. */
    public static int b(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }
}
