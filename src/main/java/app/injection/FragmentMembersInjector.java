/*
 * Fills fragment fields the way ActivityMembersInjector does, but takes the injector and
 * dependency objects from an ApplicationComponent instead of a ComponentFactory. Kind 0 targets
 * the banner-visibility fragment, 1 the home fragment, and every other value the thread list
 * fragment. Shared services such as the session use case, display config and thread manager come
 * from the AppComponent. The ApplicationComponent's own module field is read as an AppComponent to
 * reach the coroutine dispatcher provider, so that field must hold one.
 */
package app.injection;

/**
 * Injects the fields of a fragment, picked by {@code kind}.
 */
public final class FragmentMembersInjector implements pi.Injector {
    /**
     * Selects the fragment type. FragmentInjectorFactory passes only 0, 1 or 2, but any other
     * value is handled as the thread list case.
     */
    public final int kind;

    public final app.injection.AppComponent component;

    /**
     * Supplies the injector and dependencies fields through createFallbackInjectorFactory and
     * buildSecondaryGraph, and its module field supplies the dispatchers.
     */
    public final app.di.ApplicationComponent module;

    public FragmentMembersInjector(app.injection.AppComponent component, app.di.ApplicationComponent module, int kind) {
        this.kind = kind;
        this.component = component;
        this.module = module;
    }

    @java.lang.Override
    public final void injectMembers(java.lang.Object instance) {
        switch (this.kind) {
            case 0 :
                app.threadlist.BannerVisibilityFragment bannerFragment = ((app.threadlist.BannerVisibilityFragment) (instance));
                // Each numbered field is built with a constructor argument equal to the numeric
                // suffix of its name; for example, formatter13 gets banner.p_2(13) and router27
                // gets ScreenRouter(27).
                bannerFragment.mapper7 = new pe.t_2(7);
                bannerFragment.formatter7 = new banner.p_2(7);
                bannerFragment.handler8 = new subscription.h_2(8);
                bannerFragment.handler10 = new subscription.h_2(10);
                bannerFragment.displayConfigUseCase = this.component.createDisplayConfigUseCase();
                bannerFragment.defaultStore = app.injection.AppComponent.createDefaultStore(this.component);
                bannerFragment.router6 = new app.navigation.ScreenRouter(6);
                bannerFragment.userRequest = new requests.UserRequest();
                // result unused
                app.injection.factory.ServiceFactories.provideDispatcherScope(((app.coroutines.CoroutineDispatcherProvider) (((app.injection.AppComponent) (this.module.module)).coroutineDispatcherProvider.get())));
                bannerFragment.listener11 = new com.facebook.f_2(11);
                bannerFragment.callback12 = new com.facebook.a_2(12);
                bannerFragment.observer12 = new com.facebook.e_2(12);
                bannerFragment.handler14 = new subscription.h_2(14);
                bannerFragment.handler13 = new subscription.h_2(13);
                bannerFragment.mapper12 = new pe.t_2(12);
                bannerFragment.mapper14 = new pe.t_2(14);
                bannerFragment.formatter14 = new banner.p_2(14);
                bannerFragment.mapper13 = new pe.t_2(13);
                bannerFragment.formatter13 = new banner.p_2(13);
                bannerFragment.listBannerTypeParser = new parser.ListBannerTypeParser();
                bannerFragment.callback9 = new com.facebook.a_2(9);
                bannerFragment.observer9 = new com.facebook.e_2(9);
                bannerFragment.listener9 = new com.facebook.f_2(9);
                bannerFragment.listener23 = new com.facebook.f_2(23);
                bannerFragment.listener22 = new com.facebook.f_2(22);
                bannerFragment.callback23 = new com.facebook.a_2(23);
                bannerFragment.observer23 = new com.facebook.e_2(23);
                bannerFragment.listener17 = new com.facebook.f_2(17);
                bannerFragment.observer13 = new com.facebook.e_2(13);
                bannerFragment.callback11 = new com.facebook.a_2(11);
                bannerFragment.mapper15 = new pe.t_2(15);
                bannerFragment.listener12 = new com.facebook.f_2(12);
                bannerFragment.mapper9 = new pe.t_2(9);
                bannerFragment.formatter9 = new banner.p_2(9);
                bannerFragment.additionalUserRequest = new requests.UserRequest();
                bannerFragment.callback13 = new com.facebook.a_2(13);
                // These are the only two stored fields in this case taken from the
                // ApplicationComponent; the rest come from this.component or from direct
                // construction.
                bannerFragment.injector = this.module.createFallbackInjectorFactory();
                bannerFragment.dependencies = app.di.ApplicationComponent.buildSecondaryGraph(this.module);
                bannerFragment.router26 = new app.navigation.ScreenRouter(26);
                bannerFragment.router27 = new app.navigation.ScreenRouter(27);
                bannerFragment.sessionUseCase = app.injection.AppComponent.createSessionUseCase(this.component);
                // The threadManager provider must yield an AppInstanceInfoCache, or this cast
                // throws ClassCastException.
                bannerFragment.unreadCountsModule = ((appinfo.AppInstanceInfoCache) (this.component.threadManager.get()));
                // The display config returned by the component is passed straight into the new
                // AdapterDelegate.
                sponsored.NavigationCookieHandler bannerDisplayConfig = this.component.createDisplayConfig();
                bannerFragment.adapterDelegate = new app.bridge.AdapterDelegate(bannerDisplayConfig);
                return;
            case 1 :
                com.pelnono.presentation.home.HomeFragment homeFragment = ((com.pelnono.presentation.home.HomeFragment) (instance));
                // The home fragment's presenter gets the fallback injector factory, the same
                // source the other two cases use for injector. Its remaining three fields match
                // those in ActivityMembersInjector.
                homeFragment.presenter = this.module.createFallbackInjectorFactory();
                homeFragment.activityBridge = new app.navigation.ScreenRouter(26);
                homeFragment.appInstanceInfoCache = ((appinfo.AppInstanceInfoCache) (this.component.threadManager.get()));
                homeFragment.globalCommandHandlerFactory = app.injection.AppComponent.createSessionUseCase(this.component);
                return;
            default :
                // Any kind other than 0 and 1 expects a ThreadListFragment. The field list below
                // matches case 0 entry for entry.
                app.threadlist.ThreadListFragment threadListFragment = ((app.threadlist.ThreadListFragment) (instance));
                threadListFragment.mapper7 = new pe.t_2(7);
                threadListFragment.formatter7 = new banner.p_2(7);
                threadListFragment.handler8 = new subscription.h_2(8);
                threadListFragment.handler10 = new subscription.h_2(10);
                threadListFragment.displayConfigUseCase = this.component.createDisplayConfigUseCase();
                threadListFragment.defaultStore = app.injection.AppComponent.createDefaultStore(this.component);
                threadListFragment.router6 = new app.navigation.ScreenRouter(6);
                threadListFragment.userRequest = new requests.UserRequest();
                // result unused
                app.injection.factory.ServiceFactories.provideDispatcherScope(((app.coroutines.CoroutineDispatcherProvider) (((app.injection.AppComponent) (this.module.module)).coroutineDispatcherProvider.get())));
                threadListFragment.listener11 = new com.facebook.f_2(11);
                threadListFragment.callback12 = new com.facebook.a_2(12);
                threadListFragment.observer12 = new com.facebook.e_2(12);
                threadListFragment.handler14 = new subscription.h_2(14);
                threadListFragment.handler13 = new subscription.h_2(13);
                threadListFragment.mapper12 = new pe.t_2(12);
                threadListFragment.mapper14 = new pe.t_2(14);
                threadListFragment.formatter14 = new banner.p_2(14);
                threadListFragment.mapper13 = new pe.t_2(13);
                threadListFragment.formatter13 = new banner.p_2(13);
                threadListFragment.listBannerTypeParser = new parser.ListBannerTypeParser();
                threadListFragment.callback9 = new com.facebook.a_2(9);
                threadListFragment.observer9 = new com.facebook.e_2(9);
                threadListFragment.listener9 = new com.facebook.f_2(9);
                threadListFragment.listener23 = new com.facebook.f_2(23);
                threadListFragment.listener22 = new com.facebook.f_2(22);
                threadListFragment.callback23 = new com.facebook.a_2(23);
                threadListFragment.observer23 = new com.facebook.e_2(23);
                threadListFragment.listener17 = new com.facebook.f_2(17);
                threadListFragment.observer13 = new com.facebook.e_2(13);
                threadListFragment.callback11 = new com.facebook.a_2(11);
                threadListFragment.mapper15 = new pe.t_2(15);
                threadListFragment.listener12 = new com.facebook.f_2(12);
                threadListFragment.mapper9 = new pe.t_2(9);
                threadListFragment.formatter9 = new banner.p_2(9);
                threadListFragment.additionalUserRequest = new requests.UserRequest();
                threadListFragment.callback13 = new com.facebook.a_2(13);
                // The same ApplicationComponent calls as in case 0 supply injector and
                // dependencies for the thread list fragment.
                threadListFragment.injector = this.module.createFallbackInjectorFactory();
                threadListFragment.dependencies = app.di.ApplicationComponent.buildSecondaryGraph(this.module);
                threadListFragment.router26 = new app.navigation.ScreenRouter(26);
                threadListFragment.router27 = new app.navigation.ScreenRouter(27);
                threadListFragment.sessionUseCase = app.injection.AppComponent.createSessionUseCase(this.component);
                threadListFragment.unreadCountsModule = ((appinfo.AppInstanceInfoCache) (this.component.threadManager.get()));
                sponsored.NavigationCookieHandler listDisplayConfig = this.component.createDisplayConfig();
                threadListFragment.adapterDelegate = new app.bridge.AdapterDelegate(listDisplayConfig);
                return;
        }
    }
}
