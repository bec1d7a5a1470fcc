/*
 * One provider class serves six unrelated objects, and switchIndex chooses which one is built: 0
 * gives a CampaignDaoBundle, 1 a SearchCallFactory, 2 a SponsoredLogger, 3 an ItemLoader, 4 a
 * PrivacyChoicesRepository, and any other value a UserRequest. The three stored providers are
 * typed loosely, and get() casts each to the concrete provider kind the chosen branch expects. An
 * instance therefore only works at runtime if the providers handed in match its index. Two
 * constructors take the index from the caller; the other two fix it at 1 or 5 and are told apart
 * only by argument order.
 */
package app.di3

import app.account.AnonymousPreferences
import app.consent.ui.UiComponentFactory
import app.coroutines.CoroutineDispatcherProvider
import app.database2.AndroidTemplateNotificationDao
import app.database2.DestinationDao
import app.database2.SearchHistoryRepository
import app.database2.SponsoredCriteriaDao
import app.database2.LorveVexDao
import app.di2.DaoFactory
import app.di2.DaoProvider
import app.di2.DatabaseDaoFactory
import app.di2.DependencyFactory
import app.di2.FeedDataProvider
import app.di2.RetrofitServiceFactory
import app.comments.store.CampaignDaoBundle
import app.comments.store.ItemLoader
import app.comments.store.SponsoredLogger
import app.preferences.AnonymousUserPreferencesLocalStore
import app.preferences.PrivacyChoicesLocalStore
import app.privacy.PrivacyChoicesRepository
import app.api.SearchApi
import app.api.SearchCallFactory
import app.api.UserApi
import requests.UserRequest
import app.search.KeywordSearchApi
import app.suggest.SuggestHelper
import com.squareup.moshi.Moshi
import ri.c_2
import ri.e_2
import si.a_2

class MultiSwitchProvider : c_2 {
    /**
     * This is set once at construction and read only in get(), so an instance always builds the
     * same kind of object.
     */
    val switchIndex: Int
    val firstProvider: a_2
    val secondProvider: c_2
    val thirdProvider: e_2

    /**
     * This constructor takes the index explicitly and types the third slot loosely as e_2. The
     * next constructor requires a DaoProvider in that slot, which is what branches 0, 2 and 3 cast
     * it to.
     */
    constructor(i: Int, secondProvider: c_2, thirdProvider: e_2, firstProvider: a_2) {
        this.switchIndex = i
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
    }

    constructor(firstProvider: a_2, thirdProvider: DaoProvider, secondProvider: c_2, i: Int) {
        this.switchIndex = i
        this.firstProvider = firstProvider
        this.thirdProvider = thirdProvider
        this.secondProvider = secondProvider
    }

    /**
     * This constructor has the same three parameter types as the next one, in a different order.
     * Passing (service factory, dependency factory, other provider) gives index 1 and a
     * SearchCallFactory. Passing (service factory, other provider, dependency factory) gives index
     * 5, which falls to the else branch and builds a UserRequest.
     */
    constructor(secondProvider: RetrofitServiceFactory, thirdProvider: DependencyFactory, firstProvider: a_2) {
        this.switchIndex = 1
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
        this.firstProvider = firstProvider
    }

    constructor(secondProvider: RetrofitServiceFactory, firstProvider: a_2, thirdProvider: DependencyFactory) {
        this.switchIndex = 5
        this.secondProvider = secondProvider
        this.firstProvider = firstProvider
        this.thirdProvider = thirdProvider
    }

    /**
     * Each call builds a new object. If a stored provider's runtime type differs from the cast in
     * the chosen branch, get() throws ClassCastException; for example, index 3 with a
     * firstProvider that is not a DatabaseDaoFactory.
     */
    override fun get(): Any = when (switchIndex) {
        0 -> {
            val coroutineDispatcherProvider = firstProvider.get() as CoroutineDispatcherProvider
            val searchHistoryRepository = (secondProvider as DaoFactory).get() as SearchHistoryRepository
            val destinationDao = (thirdProvider as DaoProvider).get() as DestinationDao
            CampaignDaoBundle(coroutineDispatcherProvider, searchHistoryRepository, destinationDao)
        }
        1 -> {
            val searchApi = (secondProvider as RetrofitServiceFactory).get() as SearchApi
            // Branch 1 and the else branch both make a fresh UiComponentFactory and SuggestHelper
            // per call instead of fetching them. Only the order of their arguments differs.
            val clock = UiComponentFactory()
            val anonymousPreferences = (thirdProvider as DependencyFactory).get() as AnonymousPreferences
            val suggestHelper = SuggestHelper()
            val moshi = firstProvider.get() as Moshi
            SearchCallFactory(searchApi, clock, anonymousPreferences, suggestHelper, moshi)
        }
        2 -> {
            val coroutineDispatcherProvider = firstProvider.get() as CoroutineDispatcherProvider
            val destinationDao = (thirdProvider as DaoProvider).get() as DestinationDao
            val sponsoredCriteriaDao = (secondProvider as DaoProvider).get() as SponsoredCriteriaDao
            SponsoredLogger(coroutineDispatcherProvider, destinationDao, sponsoredCriteriaDao)
        }
        3 -> {
            val lorveVexDao = (firstProvider as DatabaseDaoFactory).get() as LorveVexDao
            val destinationDao = (thirdProvider as DaoProvider).get() as DestinationDao
            val androidTemplateNotificationDao = (secondProvider as DaoProvider).get() as AndroidTemplateNotificationDao
            ItemLoader(lorveVexDao, destinationDao, androidTemplateNotificationDao)
        }
        4 -> {
            val privacyChoicesLocalStore = firstProvider.get() as PrivacyChoicesLocalStore
            val keywordSearchApi = (secondProvider as FeedDataProvider).get() as KeywordSearchApi
            // This is the only branch that calls get() on thirdProvider without first casting it
            // to a concrete provider kind. The PrivacyChoicesLocalStore and
            // AnonymousUserPreferencesLocalStore read here are types that SwitchProvider builds at
            // indices 9 and 1.
            val anonymousUserPreferencesLocalStore = thirdProvider.get() as AnonymousUserPreferencesLocalStore
            // keywordSearchApi is fetched second but passed first, because the argument order
            // follows the PrivacyChoicesRepository constructor, not the fetch order.
            PrivacyChoicesRepository(keywordSearchApi, privacyChoicesLocalStore, anonymousUserPreferencesLocalStore)
        }
        else -> {
            val userApi = (secondProvider as RetrofitServiceFactory).get() as UserApi
            val moshi = firstProvider.get() as Moshi
            val clock = UiComponentFactory()
            val anonymousPreferences = (thirdProvider as DependencyFactory).get() as AnonymousPreferences
            val suggestHelper = SuggestHelper()
            UserRequest(userApi, moshi, clock, anonymousPreferences, suggestHelper)
        }
    }
}
