/*
 * Chooses an injector for one of three tab fragment types and hands each one the stored
 * ComponentFactory. GroupTabsFragment gets a MultiDelegate; ListTabsFragment and UserTabsFragment
 * each get a FieldInjector.
 */
package app.injection;

/**
 * Creates tab fragment injectors from a {@link ComponentFactory}, picked by {@code kind}.
 */
public final class ListenerInjectorFactory implements pi.InjectorFactory {
    public final int kind;

    public final app.injection.ComponentFactory module;

    public ListenerInjectorFactory(app.injection.AppComponent component, app.injection.ComponentFactory module, int kind) {
        this.kind = kind;
        this.module = module;
    }

    @java.lang.Override
    public final pi.Injector createInjector(java.lang.Object instance) {
        // Kind numbers shift on the way to FieldInjector. Factory kind 1 becomes FieldInjector
        // kind 0 (tabHelper on ListTabsFragment). Every other kind except 0 becomes FieldInjector
        // kind 1 (pagerState on UserTabsFragment).
        switch (this.kind) {
            case 0 :
                app.threadlist.GroupTabsFragment groupTabsFragment = ((app.threadlist.GroupTabsFragment) (instance));
                groupTabsFragment.getClass();
                return new app.injection.MultiDelegate(module, 0);
            case 1 :
                app.threadlist.ListTabsFragment listTabsFragment = ((app.threadlist.ListTabsFragment) (instance));
                listTabsFragment.getClass();
                return new app.injection.FieldInjector(module, 0);
            default :
                app.main.UserTabsFragment userTabsFragment = ((app.main.UserTabsFragment) (instance));
                userTabsFragment.getClass();
                return new app.injection.FieldInjector(module, 1);
        }
    }
}
