/*
 * Maps a kind number to the injector for one screen type. createInjector casts the given instance
 * to the type that kind expects, then returns a new injector that carries the same component and
 * presenter. Kinds 0 to 3 pass the kind unchanged to ActivityMembersInjector, whose own switch
 * picks the fields to fill. Kind 4 and every other value go to other injector types built with
 * fixed numbers.
 */
package app.injection;

/**
 * Creates the members injector for a screen, picked by {@code kind}.
 */
public final class ActivityInjectorFactory implements pi.InjectorFactory {
    /**
     * Set once in the constructor and used to choose the branch in createInjector. Kinds 0 to 3
     * are forwarded as they are, so they must line up with the cases in ActivityMembersInjector.
     */
    public final int kind;

    public final app.injection.AppComponent component;

    /**
     * Handed unchanged to every injector this factory returns, together with component.
     */
    public final app.injection.ComponentFactory presenter;

    public ActivityInjectorFactory(app.injection.AppComponent component, app.injection.ComponentFactory presenter, int kind) {
        this.kind = kind;
        this.component = component;
        this.presenter = presenter;
    }

    @java.lang.Override
    public final pi.Injector createInjector(java.lang.Object instance) {
        // Each branch casts the instance and calls getClass on it before building anything, so a
        // null instance throws NullPointerException and a wrong type throws ClassCastException.
        // The returned injector never receives the instance. Example: kind 3 with a
        // ListingFragment returns ActivityMembersInjector kind 3, which falls into that class's
        // default branch for ListingFragment.
        switch (this.kind) {
            case 0 :
                app.threadlist.BannerVisibilityFragment bannerFragment = ((app.threadlist.BannerVisibilityFragment) (instance));
                bannerFragment.getClass();
                return new app.injection.ActivityMembersInjector(this.component, this.presenter, 0);
            case 1 :
                com.pelnono.presentation.home.HomeFragment homeFragment = ((com.pelnono.presentation.home.HomeFragment) (instance));
                homeFragment.getClass();
                return new app.injection.ActivityMembersInjector(this.component, this.presenter, 1);
            case 2 :
                app.threadlist.ThreadListFragment threadListFragment = ((app.threadlist.ThreadListFragment) (instance));
                threadListFragment.getClass();
                return new app.injection.ActivityMembersInjector(this.component, this.presenter, 2);
            case 3 :
                app.adapter2.ListingFragment listingFragment = ((app.adapter2.ListingFragment) (instance));
                listingFragment.getClass();
                return new app.injection.ActivityMembersInjector(this.component, this.presenter, 3);
            case 4 :
                app.threaddetail.callbacks.ThreadDetailFragment detailFragment = ((app.threaddetail.callbacks.ThreadDetailFragment) (instance));
                detailFragment.getClass();
                return new app.dispatch3.TaggedHolder(16, this.component, this.presenter);
            // Every kind other than 0 to 4, including negative values, lands here and expects a
            // ThreadActionsFragment.
            default :
                app.threaddetail.callbacks.ThreadActionsFragment actionsFragment = ((app.threaddetail.callbacks.ThreadActionsFragment) (instance));
                actionsFragment.getClass();
                return new app.dispatch3.MultiTypeHandler(19, this.component, this.presenter, false);
        }
    }
}
