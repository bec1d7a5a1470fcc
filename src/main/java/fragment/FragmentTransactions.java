package fragment;

/** Ends a toString that lists an id. */
public final class FragmentTransactions {
    private FragmentTransactions() {
    }

    /** Appends value, then suffix, and gives the text. */
    public static String appendValue(long value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    /** Appends value, then suffix, and gives the text. */
    public static String buildWithSuffix(long value, String suffix, StringBuilder sb) {
        return appendValue(value, suffix, sb);
    }

    /** Appends value, then suffix, and gives the text. */
    public static String appendAndBuild(long value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    /** Appends value, then suffix, and gives the text. */
    public static String appendAndBuild(StringBuilder sb, int value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    /** Appends value, then each of parts: how the image spans write one attribute and open the next. */
    public static StringBuilder appendIntAttribute(StringBuilder sb, int value, String... parts) {
        sb.append(value);
        for (String part : parts) {
            sb.append(part);
        }
        return sb;
    }
}
