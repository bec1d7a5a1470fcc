/*
 * Builds a tab or screen injector around the stored delegate, casting the delegate to the
 * component type each branch needs. Kinds 0 and 1 read it as an ApplicationComponent; every other
 * kind reads it as a ScreenComponent.
 */
package app.injection;

/**
 * Creates an injector around the given delegate component, picked by {@code kind}.
 */
public final class WrappedInjectorFactory implements pi.InjectorFactory {
    public final int kind;

    /**
     * Declared as pi.Injector but read as ApplicationComponent or ScreenComponent depending on
     * kind. The object passed in must be the type the chosen kind casts to, or createInjector
     * throws ClassCastException.
     */
    public final pi.Injector delegate;

    public WrappedInjectorFactory(app.injection.AppComponent component, pi.Injector delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @java.lang.Override
    public final pi.Injector createInjector(java.lang.Object instance) {
        // The instance is cast and its getClass called only to reject null or a wrong type. For
        // example, kind 2 with a DrareRenFragment returns an ObjectAdapter around the delegate
        // read as a ScreenComponent.
        switch (this.kind) {
            case 0 :
                app.threadlist.GroupTabsFragment groupTabsFragment = ((app.threadlist.GroupTabsFragment) (instance));
                groupTabsFragment.getClass();
                return new X2.k_2(((app.di.ApplicationComponent) (delegate)), 29);
            case 1 :
                app.threadlist.ListTabsFragment listTabsFragment = ((app.threadlist.ListTabsFragment) (instance));
                listTabsFragment.getClass();
                return new app.version.c_2(((app.di.ApplicationComponent) (delegate)), 26);
            default :
                app.drareren.DrareRenFragment drareRenFragment = ((app.drareren.DrareRenFragment) (instance));
                drareRenFragment.getClass();
                return new app.adapter4.ObjectAdapter(((app.dispatch3.ScreenComponent) (delegate)));
        }
    }
}
