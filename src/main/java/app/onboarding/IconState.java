/*
 * Base for the onboarding icon states; the constructor turns a flag int into the stored ids and
 * the visibility.
 */
package app.onboarding;

public abstract class IconState {

    public final int iconResId;
    public final int titleResId;
    public final IconVisibility visibility;

    // flags: 1 = no icon, 4 = no title, 8 = enabled instead of hidden
    public IconState(int iconResId, int titleResId, int visibility) {
        // Each bit is tested on its own. Flags 10, that is 8 plus 2, keep both ids and give
        // ENABLED, while bit 2 alone changes nothing here.
        IconVisibility icvisibility = (visibility & 8) != 0 ? IconVisibility.ENABLED : IconVisibility.HIDDEN;
        this.iconResId = (visibility & 1) != 0 ? 0 : iconResId;
        this.titleResId = (visibility & 4) != 0 ? 0 : titleResId;
        this.visibility = icvisibility;
    }
}
