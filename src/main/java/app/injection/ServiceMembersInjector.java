/*
 * Fills fragment fields for four fragment types, using an AppComponent for shared services and a
 * MainActivityComponent for injectors and dependencies. Kinds 0 and 2 give the banner-visibility
 * and thread list fragments the same long field list. Kind 1 gives the home fragment a short
 * subset, and every other value fills the thread detail fragment. Here injector comes from
 * helper.fragmentInjectors(), dependencies from MainActivityComponent.createDependencies, and the
 * dispatcher provider from the helper's appComponent field.
 */
package app.injection;

/**
 * Injects the fields of a fragment in the main activity scope, picked by {@code kind}.
 */
public final class ServiceMembersInjector implements pi.Injector {
    /**
     * Set once in the constructor and used to choose the fragment type; values above 2 and
     * negative values all select the thread detail case.
     */
    public final int kind;

    public final app.injection.AppComponent component;

    /**
     * Used in every case, for fragmentInjectors, activityInjectors, createDependencies or its
     * appComponent field.
     */
    public final app.injection.MainActivityComponent helper;

    public ServiceMembersInjector(app.injection.AppComponent component, app.injection.MainActivityComponent helper, int kind) {
        this.kind = kind;
        this.component = component;
        this.helper = helper;
    }

    @java.lang.Override
    public final void injectMembers(java.lang.Object instance) {
        switch (this.kind) {
            case 0 :
                app.threadlist.BannerVisibilityFragment bannerFragment = ((app.threadlist.BannerVisibilityFragment) (instance));
                // Each numbered field is built with an argument equal to the numeric suffix of its
                // name; for example, mapper15 gets pe.t_2(15).
                bannerFragment.mapper7 = new pe.t_2(7);
                bannerFragment.formatter7 = new banner.p_2(7);
                bannerFragment.handler8 = new subscription.h_2(8);
                bannerFragment.handler10 = new subscription.h_2(10);
                bannerFragment.displayConfigUseCase = this.component.createDisplayConfigUseCase();
                bannerFragment.defaultStore = app.injection.AppComponent.createDefaultStore(this.component);
                bannerFragment.router6 = new app.navigation.ScreenRouter(6);
                bannerFragment.userRequest = new requests.UserRequest();
                // result unused
                app.injection.factory.ServiceFactories.provideDispatcherScope(((app.coroutines.CoroutineDispatcherProvider) (this.helper.appComponent.coroutineDispatcherProvider.get())));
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
                // These two stored fields are the only ones in this case drawn from the helper;
                // the rest come from this.component or from direct construction.
                bannerFragment.injector = this.helper.fragmentInjectors();
                bannerFragment.dependencies = app.injection.MainActivityComponent.createDependencies(this.helper);
                bannerFragment.router26 = new app.navigation.ScreenRouter(26);
                bannerFragment.router27 = new app.navigation.ScreenRouter(27);
                bannerFragment.sessionUseCase = app.injection.AppComponent.createSessionUseCase(this.component);
                // The threadManager provider must yield an AppInstanceInfoCache, or this cast
                // throws ClassCastException.
                bannerFragment.unreadCountsModule = ((appinfo.AppInstanceInfoCache) (this.component.threadManager.get()));
                sponsored.NavigationCookieHandler bannerDisplayConfig = this.component.createDisplayConfig();
                bannerFragment.adapterDelegate = new app.bridge.AdapterDelegate(bannerDisplayConfig);
                return;
            case 1 :
                com.pelnono.presentation.home.HomeFragment homeFragment = ((com.pelnono.presentation.home.HomeFragment) (instance));
                // The home fragment's presenter gets the same helper.fragmentInjectors() result
                // that cases 0 and 2 store in injector.
                homeFragment.presenter = this.helper.fragmentInjectors();
                homeFragment.activityBridge = new app.navigation.ScreenRouter(26);
                homeFragment.appInstanceInfoCache = ((appinfo.AppInstanceInfoCache) (this.component.threadManager.get()));
                homeFragment.globalCommandHandlerFactory = app.injection.AppComponent.createSessionUseCase(this.component);
                return;
            case 2 :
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
                app.injection.factory.ServiceFactories.provideDispatcherScope(((app.coroutines.CoroutineDispatcherProvider) (this.helper.appComponent.coroutineDispatcherProvider.get())));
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
                // The thread list fragment takes injector and dependencies from the helper exactly
                // as case 0 does.
                threadListFragment.injector = this.helper.fragmentInjectors();
                threadListFragment.dependencies = app.injection.MainActivityComponent.createDependencies(this.helper);
                threadListFragment.router26 = new app.navigation.ScreenRouter(26);
                threadListFragment.router27 = new app.navigation.ScreenRouter(27);
                threadListFragment.sessionUseCase = app.injection.AppComponent.createSessionUseCase(this.component);
                threadListFragment.unreadCountsModule = ((appinfo.AppInstanceInfoCache) (this.component.threadManager.get()));
                sponsored.NavigationCookieHandler listDisplayConfig = this.component.createDisplayConfig();
                threadListFragment.adapterDelegate = new app.bridge.AdapterDelegate(listDisplayConfig);
                return;
            default :
                // Default covers every kind above 2 and any negative kind, and all of them expect
                // a ThreadDetailFragment.
                app.threaddetail.callbacks.ThreadDetailFragment detailFragment = ((app.threaddetail.callbacks.ThreadDetailFragment) (instance));
                // The thread detail fragment gets both helper.activityInjectors() and
                // helper.fragmentInjectors(), an analytics dispatcher from postDeviceUseCase, and
                // a UserStateHandler around a user data source that the component creates here.
                detailFragment.analyticsDispatcher = ((analytics.AnalyticsDispatcher) (this.component.postDeviceUseCase.get()));
                detailFragment.activityInjector = this.helper.activityInjectors();
                app.userdata.UserDataSource userDataSource = this.component.createUserDataSource();
                detailFragment.userStateHandler = new app.userprofile.UserStateHandler(userDataSource);
                detailFragment.fragmentInjector = this.helper.fragmentInjectors();
                return;
        }
    }
}
