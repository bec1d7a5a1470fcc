/*
 * Assigns dependency objects to the public fields of one of four fragment types: a thread list, a
 * banner-visibility list, a home screen or a group list. The caseIndex fixed at construction picks
 * the type that injectMembers expects, and the argument is cast first, so a wrong type throws
 * ClassCastException before any field is set. Values come from three sources: the shared
 * AppComponent, the scope-level ComponentFactory, and small objects built directly with a fixed
 * number. The objects created with new are built again on every call, so two injected fragments
 * never share those instances.
 */
package app.injection;

import app.bridge.DisplayConfigBridge;
import requests.UserRequest;
import app.coroutines.CoroutineDispatcherProvider;
import app.group.list.GroupListFragment2;
import app.injection.android.Injector;
import app.injection.factory.ServiceFactories;
import appinfo.AppInstanceInfoCache;
import parsers.ListBannerTypeParser;
import app.navigation.ScreenRouter;
import app.threadlist.BannerVisibilityFragment;
import app.threadlist.ThreadListFragment;
import banner.BannerDelegateProvider;
import banner.BannerProvider;
import subscription.SubscriptionProvider;
import com.facebook.a_2;
import com.facebook.e_2;
import com.facebook.f_2;
import com.pelnono.presentation.home.HomeFragment;

// Fills the injected fields of one screen type, chosen by caseIndex.
public final class MembersInjectors implements Injector {
    /**
     * Fixed at construction. 0, 1 and 2 select the group list, banner-visibility and home cases,
     * and any other value selects the thread-list default.
     */
    public final int caseIndex;
    public final AppComponent appComponent;
    /**
     * Scope-level factory. Its build() supplies fragmentMapInjector, presenter and
     * viewHolderFactory, and its component field is read as an AppComponent to reach the coroutine
     * dispatcher provider.
     */
    public final ComponentFactory moduleComponent;

    public MembersInjectors(final AppComponent appComponent, final ComponentFactory moduleComponent, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.appComponent = appComponent;
        this.moduleComponent = moduleComponent;
    }

    @Override
    public void injectMembers(final Object o) {
        // Field assignments run in order and nothing undoes them. If a later step throws, such as
        // the AppInstanceInfoCache cast, the fragment keeps the fields that were assigned before
        // that step.
        switch (this.caseIndex) {
            default: {
                // Any caseIndex other than 0, 1 or 2 lands here, so an unexpected index is treated
                // as a request for a ThreadListFragment.
                final ThreadListFragment threadListFragment = (ThreadListFragment)o;
                threadListFragment.encoder = new BannerDelegateProvider(7);
                threadListFragment.bannerProvider = new BannerProvider(7);
                threadListFragment.subscriptionProvider = new SubscriptionProvider(8);
                threadListFragment.subscriptionProvider2 = new SubscriptionProvider(10);
                final AppComponent appComponent = this.appComponent;
                // createDisplayConfigUseCase is an instance call on the component, while
                // createDefaultStore and createSessionUseCase are static helpers that take the
                // component as an argument.
                threadListFragment.displayConfigUseCase = appComponent.createDisplayConfigUseCase();
                threadListFragment.defaultStore = AppComponent.createDefaultStore(appComponent);
                threadListFragment.screenRouter = new ScreenRouter(6);
                threadListFragment.userRequest = new UserRequest();
                final ComponentFactory moduleComponent = this.moduleComponent;
                ServiceFactories.createFacebookCallbackManager((CoroutineDispatcherProvider) ((AppComponent) moduleComponent.component).coroutineDispatcherProvider.get());
                threadListFragment.threadListViewModelProvider = new f_2(11);
                threadListFragment.threadUserInfoAdapterDelegate = new a_2(12);
                threadListFragment.threadsListViewModelProvider = new e_2(12);
                threadListFragment.bundleMapProvider = new SubscriptionProvider(14);
                threadListFragment.dealsListViewModelProvider = new SubscriptionProvider(13);
                threadListFragment.dealsUserRequestProvider = new BannerDelegateProvider(12);
                threadListFragment.encoder2 = new BannerDelegateProvider(14);
                threadListFragment.bannerProvider2 = new BannerProvider(14);
                threadListFragment.encoder3 = new BannerDelegateProvider(13);
                threadListFragment.bannerProvider3 = new BannerProvider(13);
                threadListFragment.listBannerTypeParser = new ListBannerTypeParser();
                threadListFragment.bestDealsListBannerAdapterDelegate = new a_2(9);
                threadListFragment.frontPageListBannerAdapterDelegate = new e_2(9);
                threadListFragment.bestDealsListBannerAdapterDelegate2 = new f_2(9);
                threadListFragment.screenRouterProvider = new f_2(23);
                threadListFragment.applicationHelperProvider = new f_2(22);
                threadListFragment.fromUriToScreenMapper = new a_2(23);
                threadListFragment.eventsGenerator = new e_2(23);
                threadListFragment.eventNamesFactory = new f_2(17);
                threadListFragment.trackingUseCase = new e_2(13);
                threadListFragment.eventsEventDispatcher = new a_2(11);
                threadListFragment.coroutineHandlerWrapper = new BannerDelegateProvider(15);
                threadListFragment.eventHandlerWrapper = new f_2(12);
                threadListFragment.eventProcessor = new BannerDelegateProvider(9);
                threadListFragment.simpleOfferListBannerAdapterDelegate = new BannerProvider(9);
                threadListFragment.userRequest2 = new UserRequest();
                threadListFragment.searchBarAdapterDelegate = new a_2(13);
                // build() is called on every injection rather than stored here.
                // buildPrimaryViewModelHolder on the next line receives the same moduleComponent.
                threadListFragment.fragmentMapInjector = this.moduleComponent.build();
                threadListFragment.primaryViewModelHolder = ComponentFactory.buildPrimaryViewModelHolder(this.moduleComponent);
                threadListFragment.screenRouter2 = new ScreenRouter(26);
                threadListFragment.screenRouter3 = new ScreenRouter(27);
                threadListFragment.sessionUseCase = AppComponent.createSessionUseCase(this.appComponent);
                // Whatever threadManager yields must be an AppInstanceInfoCache, or this cast
                // throws. The same cast appears in every case.
                threadListFragment.unreadCountsModule = (AppInstanceInfoCache) this.appComponent.threadManager.get();
                final AppComponent appComponent2 = this.appComponent;
                // adapterDelegate wraps the result of createDisplayConfig. That is a different
                // call from the createDisplayConfigUseCase result stored in displayConfigUseCase
                // above.
                threadListFragment.adapterDelegate = new DisplayConfigBridge(appComponent2.createDisplayConfig());
                break;
            }
            case 2: {
                // The home screen receives only four values: a built presenter, a ScreenRouter
                // numbered 26 (the same argument screenRouter2 gets in the list cases), the
                // AppInstanceInfoCache and the session use case.
                final HomeFragment homeFragment = (HomeFragment)o;
                homeFragment.presenter = this.moduleComponent.build();
                homeFragment.activityBridge = new ScreenRouter(26);
                homeFragment.appInstanceInfoCache = (AppInstanceInfoCache) this.appComponent.threadManager.get();
                homeFragment.globalCommandHandlerFactory = AppComponent.createSessionUseCase(this.appComponent);
                break;
            }
            case 1: {
                // This case assigns the same fields, in the same order and with the same
                // constructor arguments, as the default thread-list case. Keeping the two lists
                // wired identically therefore requires editing both branches.
                final BannerVisibilityFragment bannerVisibilityFragment = (BannerVisibilityFragment)o;
                bannerVisibilityFragment.encoder = new BannerDelegateProvider(7);
                bannerVisibilityFragment.bannerProvider = new BannerProvider(7);
                bannerVisibilityFragment.subscriptionProvider = new SubscriptionProvider(8);
                bannerVisibilityFragment.subscriptionProvider2 = new SubscriptionProvider(10);
                final AppComponent appComponent3 = this.appComponent;
                bannerVisibilityFragment.displayConfigUseCase = appComponent3.createDisplayConfigUseCase();
                bannerVisibilityFragment.defaultStore = AppComponent.createDefaultStore(appComponent3);
                bannerVisibilityFragment.screenRouter = new ScreenRouter(6);
                bannerVisibilityFragment.userRequest = new UserRequest();
                final ComponentFactory moduleComponent2 = this.moduleComponent;
                ServiceFactories.createFacebookCallbackManager((CoroutineDispatcherProvider) ((AppComponent) moduleComponent2.component).coroutineDispatcherProvider.get());
                bannerVisibilityFragment.threadListViewModelProvider = new f_2(11);
                bannerVisibilityFragment.threadUserInfoAdapterDelegate = new a_2(12);
                bannerVisibilityFragment.threadsListViewModelProvider = new e_2(12);
                bannerVisibilityFragment.bundleMapProvider = new SubscriptionProvider(14);
                bannerVisibilityFragment.dealsListViewModelProvider = new SubscriptionProvider(13);
                bannerVisibilityFragment.dealsUserRequestProvider = new BannerDelegateProvider(12);
                bannerVisibilityFragment.encoder2 = new BannerDelegateProvider(14);
                bannerVisibilityFragment.bannerProvider2 = new BannerProvider(14);
                bannerVisibilityFragment.encoder3 = new BannerDelegateProvider(13);
                bannerVisibilityFragment.bannerProvider3 = new BannerProvider(13);
                bannerVisibilityFragment.listBannerTypeParser = new ListBannerTypeParser();
                bannerVisibilityFragment.bestDealsListBannerAdapterDelegate = new a_2(9);
                bannerVisibilityFragment.frontPageListBannerAdapterDelegate = new e_2(9);
                bannerVisibilityFragment.bestDealsListBannerAdapterDelegate2 = new f_2(9);
                bannerVisibilityFragment.screenRouterProvider = new f_2(23);
                bannerVisibilityFragment.applicationHelperProvider = new f_2(22);
                bannerVisibilityFragment.fromUriToScreenMapper = new a_2(23);
                bannerVisibilityFragment.eventsGenerator = new e_2(23);
                bannerVisibilityFragment.eventNamesFactory = new f_2(17);
                bannerVisibilityFragment.trackingUseCase = new e_2(13);
                bannerVisibilityFragment.eventsEventDispatcher = new a_2(11);
                bannerVisibilityFragment.coroutineHandlerWrapper = new BannerDelegateProvider(15);
                bannerVisibilityFragment.eventHandlerWrapper = new f_2(12);
                bannerVisibilityFragment.eventProcessor = new BannerDelegateProvider(9);
                bannerVisibilityFragment.simpleOfferListBannerAdapterDelegate = new BannerProvider(9);
                bannerVisibilityFragment.userRequest2 = new UserRequest();
                bannerVisibilityFragment.searchBarAdapterDelegate = new a_2(13);
                bannerVisibilityFragment.fragmentMapInjector = this.moduleComponent.build();
                bannerVisibilityFragment.primaryViewModelHolder = ComponentFactory.buildPrimaryViewModelHolder(this.moduleComponent);
                bannerVisibilityFragment.screenRouter2 = new ScreenRouter(26);
                bannerVisibilityFragment.screenRouter3 = new ScreenRouter(27);
                bannerVisibilityFragment.sessionUseCase = AppComponent.createSessionUseCase(this.appComponent);
                bannerVisibilityFragment.unreadCountsModule = (AppInstanceInfoCache) this.appComponent.threadManager.get();
                final AppComponent appComponent4 = this.appComponent;
                bannerVisibilityFragment.adapterDelegate = new DisplayConfigBridge(appComponent4.createDisplayConfig());
                break;
            }
            case 0: {
                final GroupListFragment2 groupListFragment2 = (GroupListFragment2)o;
                // The field names differ, but the first three values here come from the same calls
                // that fill displayConfigUseCase, defaultStore and screenRouter in the thread-list
                // case: createDisplayConfigUseCase, createDefaultStore and ScreenRouter(6).
                groupListFragment2.imageModelLoaderFactory = this.appComponent.createDisplayConfigUseCase();
                groupListFragment2.adapterFactory = AppComponent.createDefaultStore(this.appComponent);
                groupListFragment2.emptyViewAdapterDelegateFactory = new ScreenRouter(6);
                groupListFragment2.selectableGroupAdapterDelegateFactory = new e_2(24);
                groupListFragment2.viewHolderFactory = this.moduleComponent.build();
                groupListFragment2.globalCommandHandlerFactory = AppComponent.createSessionUseCase(this.appComponent);
                groupListFragment2.appInstanceInfoCache = (AppInstanceInfoCache) this.appComponent.threadManager.get();
                break;
            }
        }
    }
}
