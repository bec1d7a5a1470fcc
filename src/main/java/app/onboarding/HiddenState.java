/*
 * Singleton icon state with no icon or title. Flags 7 set bits 1 and 4, which zero both ids, and
 * leave bit 8 clear, which gives HIDDEN. Every HiddenState is equal to every other.
 */
package app.onboarding;

public final class HiddenState extends IconState {

    public static final HiddenState HIDDEN_STATE = new HiddenState(0, 0, 7);

    public HiddenState(int iconResId, int titleResId, int flags) {
        super(iconResId, titleResId, flags);
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof HiddenState;
    }

    @Override
    public final int hashCode() {
        return -411041416;
    }

    @Override
    public final String toString() {
        return "HiddenState";
    }
}
