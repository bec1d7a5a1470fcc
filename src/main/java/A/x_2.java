package A;

/** Shared hash step of the generated hashCode methods (long field). */
public final class x_2 {
    private x_2() {
    }

    /** Adds the hash of {@code value} to {@code hash} and multiplies by {@code multiplier}. */
    public static int c(int hash, long value, int multiplier) {
        return (hash + Long.hashCode(value)) * multiplier;
    }
}
