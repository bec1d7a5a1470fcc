/*
 * Uses the same flags, 10, as SubscribedIconShownState, so both its ids are kept and visibility is
 * ENABLED; only the two resource ids differ. Equality depends on the class alone.
 */
package app.onboarding;

public final class UnsubscribedIconShowedState extends IconState {

    public static final UnsubscribedIconShowedState UNSUBSCRIBED_ICON_SHOWED_STATE = new UnsubscribedIconShowedState(2131231037, 2131886957, 10);

    public UnsubscribedIconShowedState(int iconResId, int titleResId, int flags) {
        super(iconResId, titleResId, flags);
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof UnsubscribedIconShowedState;
    }

    @Override
    public final int hashCode() {
        return -1715879526;
    }

    @Override
    public final String toString() {
        return "UnsubscribedIconShowedState";
    }
}
