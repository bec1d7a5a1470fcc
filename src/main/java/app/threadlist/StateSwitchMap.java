/*
 * Static lookup table indexed by ThreadAction ordinal that yields switch labels 1 to 4 for
 * ordinals 7, 5, 6 and 0.
 */
package app.threadlist;

// Maps ThreadAction ordinals to switch case labels.
public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$app$threadlist$ThreadAction;

    static {
        // Sized to the constant count, so it needs at least eight ThreadAction constants or the
        // store at index 7 throws an uncaught ArrayIndexOutOfBoundsException; entries not set stay
        // 0.
        int[] is = new int[ThreadAction.values().length];
        try {
            ThreadAction action = ThreadAction.HIDE_AD;
            is[7] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ThreadAction action = ThreadAction.HIDE_AD;
            is[5] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ThreadAction action = ThreadAction.HIDE_AD;
            is[6] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ThreadAction action = ThreadAction.HIDE_AD;
            is[0] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$threadlist$ThreadAction = is;
    }
}
