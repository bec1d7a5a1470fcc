/*
 * Pairs a fragment kind with a FragmentMembersInjector that carries the same AppComponent and
 * ApplicationComponent. createInjector casts the instance and calls getClass on it, so a null or
 * mismatched instance fails here before any injector is built.
 */
package app.injection;

/**
 * Creates the members injector for a fragment, picked by {@code kind}.
 */
public final class FragmentInjectorFactory implements pi.InjectorFactory {
    public final int kind;

    public final app.injection.AppComponent component;

    public final app.di.ApplicationComponent module;

    public FragmentInjectorFactory(app.injection.AppComponent component, app.di.ApplicationComponent module, int kind) {
        this.kind = kind;
        this.component = component;
        this.module = module;
    }

    @java.lang.Override
    public final pi.Injector createInjector(java.lang.Object instance) {
        // The injector receives only the two components and a kind, never the instance; the
        // instance is checked here and given again to injectMembers later.
        switch (this.kind) {
            case 0 :
                app.threadlist.BannerVisibilityFragment bannerFragment = ((app.threadlist.BannerVisibilityFragment) (instance));
                bannerFragment.getClass();
                return new app.injection.FragmentMembersInjector(this.component, this.module, 0);
            case 1 :
                com.pelnono.presentation.home.HomeFragment homeFragment = ((com.pelnono.presentation.home.HomeFragment) (instance));
                homeFragment.getClass();
                return new app.injection.FragmentMembersInjector(this.component, this.module, 1);
            // Any kind other than 0 or 1 lands here and is mapped to injector kind 2, the thread
            // list case. For example, kind 7 with a ThreadListFragment still yields
            // FragmentMembersInjector kind 2.
            default :
                app.threadlist.ThreadListFragment threadListFragment = ((app.threadlist.ThreadListFragment) (instance));
                threadListFragment.getClass();
                return new app.injection.FragmentMembersInjector(this.component, this.module, 2);
        }
    }
}
