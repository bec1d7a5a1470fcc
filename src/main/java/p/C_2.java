package p;

/** Shared hash step of the generated hashCode methods (boolean field). */
public final class C_2 {
    private C_2() {
    }

    /** Adds the hash of {@code value} to {@code hash} and multiplies by {@code multiplier}. */
    public static int c(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
