/*
 * Singleton icon state that keeps its icon and title ids. Flags 10 set bits 8 and 2; bits 1 and 4
 * stay clear, and visibility is ENABLED. All instances are equal and share one constant hash.
 */
package app.onboarding;

public final class SubscribedIconShownState extends IconState {

    public static final SubscribedIconShownState SUBSCRIBED_ICON_SHOWN_STATE = new SubscribedIconShownState(2131231038, 2131886961, 10);

    public SubscribedIconShownState(int iconResId, int titleResId, int flags) {
        super(iconResId, titleResId, flags);
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof SubscribedIconShownState;
    }

    @Override
    public final int hashCode() {
        return 932481410;
    }

    @Override
    public final String toString() {
        return "SubscribedIconShownState";
    }
}
