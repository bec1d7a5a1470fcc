/*
 * Builds a child subcomponent for a feed, feed-filter or image-page screen object, nesting it
 * under the parent object passed at construction. kind picks the branch. a casts the instance to
 * the expected screen type, then casts parentInjector to the parent class that branch needs and
 * builds a new subcomponent from it and appComponent.
 */
package injection;

import feed.FeedFilterScreen;
import feed.FeedScreen;
import group.GroupListSubcomponent;
import image.ImageSubcomponent;
import screen.ImagePageScreen;
import subcomponents.ChildFragmentSubcomponent;
import subcomponents.FragmentSubcomponent;

public final class ChildInjectorFactory implements pi.a_2 {
    // Selects which injected type this factory serves.
    public final int kind;
    public final AppComponent appComponent;
    /**
     * Stored as the general pi.b_2 type. Kinds 0 and 1 need a GroupListSubcomponent and every
     * other kind an ImageSubcomponent, and a mismatch surfaces as ClassCastException inside a, not
     * in the constructor.
     */
    public final pi.b_2 parentInjector;

    public ChildInjectorFactory(AppComponent appComponent, pi.b_2 parentInjector, int kind) {
        this.kind = kind;
        this.appComponent = appComponent;
        this.parentInjector = parentInjector;
    }

    @Override
    public final pi.b_2 a(Object instance) {
        switch (kind) {
            case 0:
                {
                    ((FeedScreen) instance).getClass();
                    return new FragmentSubcomponent(14, appComponent, (GroupListSubcomponent) this.parentInjector);
                }
            case 1:
                {
                    ((FeedFilterScreen) instance).getClass();
                    return new ChildFragmentSubcomponent(13, appComponent, (GroupListSubcomponent) this.parentInjector);
                }
            default:
                {
                    ((ImagePageScreen) instance).getClass();
                    return new ChildFragmentSubcomponent(14, appComponent, (ImageSubcomponent) this.parentInjector);
                }
        }
    }
}
