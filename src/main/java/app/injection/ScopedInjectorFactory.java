/*
 * Chooses an injector for a group or list tab fragment, built around the stored ComponentFactory.
 * Kind 0 returns an app.version.c_2 constructed with 25, and every other kind returns a
 * TypedDelegate with kind 1.
 */
package app.injection;

/**
 * Creates tab fragment injectors from a {@link ComponentFactory}, picked by {@code kind}.
 */
public final class ScopedInjectorFactory implements pi.InjectorFactory {
    public final int kind;

    public final app.injection.ComponentFactory module;

    public ScopedInjectorFactory(app.injection.AppComponent component, app.injection.ComponentFactory module, int kind) {
        this.kind = kind;
        this.module = module;
    }

    @java.lang.Override
    public final pi.Injector createInjector(java.lang.Object instance) {
        // Casting and calling getClass on the instance make a null or wrong-typed argument fail
        // here. The returned injector gets only the module and a fixed number.
        switch (this.kind) {
            case 0 :
                app.threadlist.GroupTabsFragment groupTabsFragment = ((app.threadlist.GroupTabsFragment) (instance));
                groupTabsFragment.getClass();
                return new app.version.c_2(module, 25);
            default :
                app.threadlist.ListTabsFragment listTabsFragment = ((app.threadlist.ListTabsFragment) (instance));
                listTabsFragment.getClass();
                return new app.injection.TypedDelegate(module, 1);
        }
    }
}
