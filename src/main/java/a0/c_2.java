package a0;

/** Shared endings of the generated toString methods. */
public final class c_2 {
    private c_2() {
    }

    /** Appends {@code value} then {@code suffix} to {@code builder} and returns the text. */
    public static String h(long value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** Appends {@code value} then {@code suffix} to {@code builder} and returns the text. */
    public static String k(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
