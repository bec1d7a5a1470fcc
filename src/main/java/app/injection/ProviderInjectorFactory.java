/*
 * Chooses an injector for a group or list tab fragment, built around the stored
 * ApplicationComponent. Kind 0 returns a TypedDelegate, and every other kind returns a
 * MultiDelegate with kind 1.
 */
package app.injection;

/**
 * Creates tab fragment injectors from an {@link app.di.ApplicationComponent}, picked by {@code kind}.
 */
public final class ProviderInjectorFactory implements pi.InjectorFactory {
    public final int kind;

    public final app.di.ApplicationComponent module;

    public ProviderInjectorFactory(app.injection.AppComponent component, app.di.ApplicationComponent module, int kind) {
        this.kind = kind;
        this.module = module;
    }

    @java.lang.Override
    public final pi.Injector createInjector(java.lang.Object instance) {
        // The cast and getClass call reject a null or mismatched instance before an injector is
        // made. The injector receives only the module and a fixed number.
        switch (this.kind) {
            case 0 :
                app.threadlist.GroupTabsFragment groupTabsFragment = ((app.threadlist.GroupTabsFragment) (instance));
                groupTabsFragment.getClass();
                return new app.injection.TypedDelegate(module, 0);
            default :
                app.threadlist.ListTabsFragment listTabsFragment = ((app.threadlist.ListTabsFragment) (instance));
                listTabsFragment.getClass();
                return new app.injection.MultiDelegate(module, 1);
        }
    }
}
