package text;

/** Ends a toString that lists a value. */
public final class BuilderHelper {
    private BuilderHelper() {
    }

    /** Appends value, then suffix, and gives the text. */
    public static String appendAndFinish(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    /** Appends value, then the closing character, and gives the text. */
    public static String appendAndClose(StringBuilder sb, int value, char suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
