/*
 * Fills the injectable fields of a fragment whose concrete type is fixed by kind: 0 is the
 * banner-visibility fragment, 1 the home fragment, 2 the thread list fragment, and any other value
 * the listing fragment. Shared services come from the AppComponent. The injector and dependency
 * holders are built from the ComponentFactory, whose component field is also read as an
 * AppComponent to reach the coroutine dispatchers. The instance is cast without a check, so the
 * caller must pair the kind with the right fragment type. ActivityInjectorFactory does this by
 * passing its own kind through.
 */
package app.injection;

/**
 * Injects the fields of a screen, picked by {@code kind}.
 */
public final class ActivityMembersInjector implements pi.Injector {
    /**
     * Chooses the fragment type and its field set in injectMembers; set once in the constructor.
     */
    public final int kind;

    public final app.injection.AppComponent component;

    /**
     * Source of the injector and dependency holders. Its component field must be an AppComponent,
     * because the dispatcher lookup casts it to one.
     */
    public final app.injection.ComponentFactory presenter;

    public ActivityMembersInjector(app.injection.AppComponent component, app.injection.ComponentFactory presenter, int kind) {
        this.kind = kind;
        this.component = component;
        this.presenter = presenter;
    }

    @java.lang.Override
    public final void injectMembers(java.lang.Object instance) {
        switch (this.kind) {
            case 0 :
                // Cases 0 and 2 assign the same fields with the same constructor arguments. The
                // same list appears in FragmentMembersInjector and ServiceMembersInjector, where
                // only the sources of injector, dependencies and the dispatcher provider differ.
                // Every numbered field gets a constructor argument equal to the numeric suffix of
                // its name, so handler13 is built with h_2(13).
                app.threadlist.BannerVisibilityFragment bannerFragment = ((app.threadlist.BannerVisibilityFragment) (instance));
                bannerFragment.mapper7 = new pe.t_2(7);
                bannerFragment.formatter7 = new banner.p_2(7);
                bannerFragment.handler8 = new subscription.h_2(8);
                bannerFragment.handler10 = new subscription.h_2(10);
                bannerFragment.displayConfigUseCase = this.component.createDisplayConfigUseCase();
                bannerFragment.defaultStore = app.injection.AppComponent.createDefaultStore(this.component);
                bannerFragment.router6 = new app.navigation.ScreenRouter(6);
                bannerFragment.userRequest = new requests.UserRequest();
                // result unused
                app.injection.factory.ServiceFactories.provideDispatcherScope(((app.coroutines.CoroutineDispatcherProvider) (((app.injection.AppComponent) (this.presenter.component)).coroutineDispatcherProvider.get())));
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
                // These two are the only stored fields in this case that read the presenter; all
                // the others come from this.component or from direct construction.
                bannerFragment.injector = app.injection.ComponentFactory.buildActivityInjector(this.presenter);
                bannerFragment.dependencies = app.injection.ComponentFactory.buildSecondaryViewModelHolder(this.presenter);
                bannerFragment.router26 = new app.navigation.ScreenRouter(26);
                bannerFragment.router27 = new app.navigation.ScreenRouter(27);
                bannerFragment.sessionUseCase = app.injection.AppComponent.createSessionUseCase(this.component);
                // The threadManager provider's result is cast to AppInstanceInfoCache, so a
                // provider yielding another type throws ClassCastException at this line.
                bannerFragment.unreadCountsModule = ((appinfo.AppInstanceInfoCache) (this.component.threadManager.get()));
                // The display config is created first and passed into the AdapterDelegate
                // constructor, so the delegate holds the config produced by this call.
                sponsored.NavigationCookieHandler bannerDisplayConfig = this.component.createDisplayConfig();
                bannerFragment.adapterDelegate = new app.bridge.AdapterDelegate(bannerDisplayConfig);
                return;
            case 1 :
                com.pelnono.presentation.home.HomeFragment homeFragment = ((com.pelnono.presentation.home.HomeFragment) (instance));
                // The home fragment gets a short subset. presenter gets the same ComponentFactory
                // helper result that cases 0 and 2 store in injector. activityBridge gets a
                // ScreenRouter with the same argument as router26, and globalCommandHandlerFactory
                // gets the session use case.
                homeFragment.presenter = app.injection.ComponentFactory.buildActivityInjector(this.presenter);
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
                app.injection.factory.ServiceFactories.provideDispatcherScope(((app.coroutines.CoroutineDispatcherProvider) (((app.injection.AppComponent) (this.presenter.component)).coroutineDispatcherProvider.get())));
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
                threadListFragment.injector = app.injection.ComponentFactory.buildActivityInjector(this.presenter);
                threadListFragment.dependencies = app.injection.ComponentFactory.buildSecondaryViewModelHolder(this.presenter);
                threadListFragment.router26 = new app.navigation.ScreenRouter(26);
                threadListFragment.router27 = new app.navigation.ScreenRouter(27);
                threadListFragment.sessionUseCase = app.injection.AppComponent.createSessionUseCase(this.component);
                threadListFragment.unreadCountsModule = ((appinfo.AppInstanceInfoCache) (this.component.threadManager.get()));
                sponsored.NavigationCookieHandler listDisplayConfig = this.component.createDisplayConfig();
                threadListFragment.adapterDelegate = new app.bridge.AdapterDelegate(listDisplayConfig);
                return;
            default :
                // Default covers every kind other than 0, 1 and 2, so kind 3 and any unexpected
                // number both expect a ListingFragment.
                app.adapter2.ListingFragment listingFragment = ((app.adapter2.ListingFragment) (instance));
                analytics.AnalyticsDispatcher ignoredDispatcher = ((analytics.AnalyticsDispatcher) (this.component.postDeviceUseCase.get()));
                listingFragment.injector = app.injection.ComponentFactory.buildActivityInjector(this.presenter);
                // The view model factory is assembled from parts gathered first: dispatchers, a
                // device id store, a mapper, an interactor with its own dispatcher lookup and
                // query handler, the analytics dispatcher, an id provider and a command handler.
                // They are passed to provideViewModelFactory in that order.
                app.coroutines.CoroutineDispatcherProvider dispatchers = ((app.coroutines.CoroutineDispatcherProvider) (this.component.coroutineDispatcherProvider.get()));
                app.adapter4.ObjectAdapter deviceIdStore = app.injection.AppComponent.createDeviceIdStore();
                pe.t_2 mapper = new pe.t_2(20);
                app.coroutines.CoroutineDispatcherProvider interactorDispatchers = ((app.coroutines.CoroutineDispatcherProvider) (this.component.coroutineDispatcherProvider.get()));
                // createUserDataSource is called twice, once here for the query handler and again
                // below for the command handler, so each handler gets the result of its own call.
                app.userdata.UserDataSource queryDataSource = this.component.createUserDataSource();
                app.dispatch3.UserDataInteractor interactor = app.injection.factory.ServiceFactories.provideUserDataInteractor(interactorDispatchers, new app.userprofile.UserQueryHandler(queryDataSource), new adapter.UniqueIdProvider(0), new app.common.ResultMapper());
                analytics.AnalyticsDispatcher analyticsDispatcher = ((analytics.AnalyticsDispatcher) (this.component.postDeviceUseCase.get()));
                adapter.UniqueIdProvider idProvider = new adapter.UniqueIdProvider(0);
                app.userdata.UserDataSource commandDataSource = this.component.createUserDataSource();
                listingFragment.viewModelFactory = app.injection.factory.ServiceFactories.provideViewModelFactory(dispatchers, deviceIdStore, mapper, interactor, analyticsDispatcher, idProvider, new app.userprofile.UserCommandHandler(commandDataSource));
                // After the view model factory, the listing fragment gets the display, store,
                // router6, request, parser, handler10 and session fields that cases 0 and 2 also
                // set, plus its own additionalBannerTypeParser and router2.
                listingFragment.displayConfigUseCase = this.component.createDisplayConfigUseCase();
                listingFragment.defaultStore = app.injection.AppComponent.createDefaultStore(this.component);
                listingFragment.router6 = new app.navigation.ScreenRouter(6);
                listingFragment.userRequest = new requests.UserRequest();
                listingFragment.listBannerTypeParser = new parser.ListBannerTypeParser();
                listingFragment.additionalBannerTypeParser = new parser.ListBannerTypeParser();
                listingFragment.router2 = new app.navigation.ScreenRouter(2);
                listingFragment.handler10 = new subscription.h_2(10);
                new java.util.ArrayList<>();
                listingFragment.sessionUseCase = app.injection.AppComponent.createSessionUseCase(this.component);
                listingFragment.unreadCountsModule = ((appinfo.AppInstanceInfoCache) (this.component.threadManager.get()));
                return;
        }
    }
}
