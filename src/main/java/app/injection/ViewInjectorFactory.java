/*
 * Turns a tab fragment kind into an injector built around the MainActivityComponent. Kind 0 gives
 * a MultiAdapter for GroupTabsFragment, kind 1 gives an app.version.c_2 constructed with 27 for
 * ListTabsFragment, and every other value gives a MultiDelegate with kind 2 for UserTabsFragment.
 */
package app.injection;

/**
 * Creates tab fragment injectors in the main activity scope, picked by {@code kind}.
 */
public final class ViewInjectorFactory implements pi.InjectorFactory {
    public final int kind;

    public final app.injection.MainActivityComponent helper;

    public ViewInjectorFactory(app.injection.AppComponent component, app.injection.MainActivityComponent helper, int kind) {
        this.kind = kind;
        this.helper = helper;
    }

    @java.lang.Override
    public final pi.Injector createInjector(java.lang.Object instance) {
        // Each branch casts the instance and calls getClass on it, so a null or mismatched
        // instance throws before an injector is created. The returned object receives only helper
        // and a fixed number.
        switch (this.kind) {
            case 0 :
                app.threadlist.GroupTabsFragment groupTabsFragment = ((app.threadlist.GroupTabsFragment) (instance));
                groupTabsFragment.getClass();
                return new app.injection.MultiAdapter(helper, 0);
            case 1 :
                app.threadlist.ListTabsFragment listTabsFragment = ((app.threadlist.ListTabsFragment) (instance));
                listTabsFragment.getClass();
                return new app.version.c_2(helper, 27);
            default :
                app.main.UserTabsFragment userTabsFragment = ((app.main.UserTabsFragment) (instance));
                userTabsFragment.getClass();
                return new app.injection.MultiDelegate(helper, 2);
        }
    }
}
