/*
 * Maps each search-related screen class to a provider of an injector factory, whose injector sets
 * that screen's fields by hand from the AppComponent. The lambda for a class runs only when an
 * instance of that class is injected, not when the map is built. The local helpers api and history
 * build a new Retrofit client or SearchHistory on every call, so no two screens share one. Only
 * what the component's own providers return can be shared, as far as those providers' scopes
 * allow.
 */
package injection

import app.api.DraraLixApi
import app.api.GroupApi
import app.api.SearchApi
import app.api.ThreadApi
import app.api.UserApi
import app.adapter.AdapterFactory
import app.bridge.Bridge
import app.command.GlobalCommandHandlerFactory
import app.comments.UserRemoteStore
import app.core.ImageLoaderFactory
import app.delegates.CommonFactory
import app.delegates.factory.ContentDelegateFactory
import app.listfactory.ListDelegateFactory
import app.main.TabsFragment
import app.search.section.SearchSuggestionSectionAdapterDelegateFactory
import app.search.section.SearchSuggestionSectionItemAdapterDelegateFactory
import app.threaddetail.callbacks.SearchSuggestionFragment
import appinfo.AppInstanceInfoCache
import app.threaddetail.callbacks.CountrySelectionFragment
import app.threaddetail.callbacks.FollowedUsersFragment
import app.threaddetail.callbacks.ForumSession
import com.pelnono.apps.android.app.activity.KeywordsActivity
import com.pelnono.apps.android.app.activity.SearchActivity
import com.pelnono.presentation.search.history.SearchHistoryActivity
import common.SearchSuggestionsViewModelFactory
import dagger.android.AndroidInjector
import forum.comment.SearchRepository
import fragments.KeywordsFragment
import grouplist.SelectableGroupListBottomSheetDialogFragment
import javax.inject.Provider
import screens.EditKeywordFragment
import screens.SearchFiltersFragment
import searchhistory.SearchHistoryFragment
import searchresults.SearchFragment
import searchsuggestions.SearchHistory

/** What the component gives the search part's screens (the search tab and the inbox tab among them): the API's clients, the database, the search history. */
internal fun searchInjectors(component: AppComponent): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> {
    // Calls retrofit.get() and create on each call, so SearchActivity, SearchFragment and
    // SearchSuggestionFragment each get their own SearchApi client.
    fun <T : Any> api(type: Class<T>): T = component.retrofit.get().create(type)
    // Each call wraps the component's database in a new SearchHistory, so the search screens hold
    // separate history objects over whatever database the provider returns.
    fun history() = SearchHistory(component.pepperDatabase.get())
    // mapOf keeps only the last pair for a repeated key, so each screen class must appear once or
    // its earlier injector is silently dropped.
    return mapOf(
        injector<SearchActivity> {
            // Built the same way as the suggestion fragment's factory below, but as a separate
            // instance with its own API client and history.
            it.searchSuggestionViewModelFactory = SearchSuggestionsViewModelFactory(api(SearchApi::class.java), history())
            // The component's dispatching injector, the same one given to SearchHistoryActivity
            // and KeywordsActivity.
            it.androidInjector = component.androidInjector
        },
        injector<SearchFragment> { it.searchApi = api(SearchApi::class.java) },
        injector<SearchFiltersFragment> {
            // Both API clients are new for this injection, while Moshi comes from the component's
            // provider.
            it.searchRepository = SearchRepository(api(ThreadApi::class.java), api(GroupApi::class.java), component.moshi.get())
        },
        injector<SearchHistoryActivity> { it.androidInjector = component.androidInjector },
        injector<SearchHistoryFragment> { it.searchHistory = history() },
        injector<CountrySelectionFragment> { it.database = component.pepperDatabase.get() },
        injector<FollowedUsersFragment> {
            it.userApi = api(UserApi::class.java)
            // Reuses the client just assigned to userApi instead of creating a second one, so
            // userApi must be set first.
            it.userRemoteStore = UserRemoteStore(it.userApi, component.moshi.get())
        },
        injector<ForumSession> { it.groupApi = api(GroupApi::class.java) },
        injector<SelectableGroupListBottomSheetDialogFragment> { it.groupApi = api(GroupApi::class.java) },
        injector<KeywordsActivity> { it.dispatchingAndroidInjector = component.androidInjector },
        injector<SearchSuggestionFragment> {
            // Every field below gets a newly constructed factory on each injection, so two
            // instances of this fragment share none of them.
            it.viewModelFactory = SearchSuggestionsViewModelFactory(api(SearchApi::class.java), history())
            it.globalCommandHandlerFactory = GlobalCommandHandlerFactory()
            // Built from the authenticatedUserStore provider, the same way as for TabsFragment,
            // but as a separate cache object.
            it.appInstanceInfoCache = AppInstanceInfoCache(component.authenticatedUserStore.get())
            it.imageModelLoaderFactory = ImageLoaderFactory()
            it.horizontalListAdapterDelegateFactory = ListDelegateFactory()
            it.emptyViewAdapterDelegateFactory = Bridge()
            it.searchSuggestionSectionAdapterDelegateFactory = SearchSuggestionSectionAdapterDelegateFactory()
            it.searchSuggestionSectionItemAdapterDelegateFactory = SearchSuggestionSectionItemAdapterDelegateFactory()
            it.threadSuggestionAdapterDelegateFactory = ContentDelegateFactory()
            it.twoLinesAndAnImageSuggestionAdapterDelegateFactory = CommonFactory()
            it.adapterFactory = AdapterFactory()
        },
        injector<TabsFragment> { it.appInstanceInfoCache = AppInstanceInfoCache(component.authenticatedUserStore.get()) },
        injector<KeywordsFragment> { it.draraLixApi = api(DraraLixApi::class.java) },
        injector<EditKeywordFragment> { it.draraLixApi = api(DraraLixApi::class.java) },
    )
}

/** The injector of [T]'s instances: [inject] sets their fields. */
private inline fun <reified T : Any> injector(crossinline inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
    T::class.java to Provider { AndroidInjector.Factory<T> { AndroidInjector { instance -> inject(instance) } } }
