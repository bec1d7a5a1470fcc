/*
 * Sets one field of a tab fragment to the injector that ComponentFactory.buildActivityInjector
 * makes from the stored module. Kind 0 fills tabHelper on a ListTabsFragment; any other kind fills
 * pagerState on a UserTabsFragment.
 */
package app.injection;

/**
 * Injects the single injector field of a tab fragment, picked by {@code kind}.
 */
public final class FieldInjector implements pi.Injector {
    public final int kind;

    public final app.injection.ComponentFactory module;

    public FieldInjector(app.injection.ComponentFactory module, int kind) {
        this.kind = kind;
        this.module = module;
    }

    @java.lang.Override
    public final void injectMembers(java.lang.Object instance) {
        // The casts are unchecked, so a kind paired with the wrong fragment type throws
        // ClassCastException before any field is set.
        switch (this.kind) {
            case 0 :
                app.threadlist.ListTabsFragment listTabsFragment = ((app.threadlist.ListTabsFragment) (instance));
                listTabsFragment.tabHelper = app.injection.ComponentFactory.buildActivityInjector(module);
                break;
            default :
                app.main.UserTabsFragment userTabsFragment = ((app.main.UserTabsFragment) (instance));
                userTabsFragment.pagerState = app.injection.ComponentFactory.buildActivityInjector(module);
                break;
        }
    }
}
