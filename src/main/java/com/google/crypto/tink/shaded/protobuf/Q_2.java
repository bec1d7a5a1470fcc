package com.google.crypto.tink.shaded.protobuf;

/** The app's small helpers for equals, hashCode and toString of its value classes. */
public final class Q_2 {
    private Q_2() {
    }

    /** Ends a toString: appends value, then suffix. */
    public static String n(StringBuilder sb, boolean value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    /** One step of a hashCode: adds value's hash to hash, then multiplies by factor. */
    public static int g(Object value, int hash, int factor) {
        return (hash + value.hashCode()) * factor;
    }

    /** Ends a toString: appends value, then the closing character. */
    public static String l(StringBuilder sb, int value, char suffix) {
        return sb.append(value).append(suffix).toString();
    }

    /** Ends a toString: appends value, then suffix. */
    public static String m(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
