/*
 * Test application that hands the search, keyword, filter and profile-related screens their
 * dependencies without a Dagger component. Dagger's android injection asks it for
 * androidInjector(), whose when-block fills each known screen's fields with Retrofit services, a
 * SearchRepository or a SearchHistory over the shared database. connect must run before any of
 * those screens is created, since retrofit, moshi and store are lateinit and it sets them to point
 * at the given ApiServer. signIn writes a server session into the same store the HTTP client's
 * interceptor was given, and write runs raw SQL on the database from a background thread.
 */
package app.search

import app.interceptor.OAuthInterceptor
import android.app.Application
import android.content.Context
import apiserver.ApiServer
import app.api.DraraLixApi
import app.api.GroupApi
import app.api.SearchApi
import app.api.ThreadApi
import app.api.UserApi
import app.comments.AuthenticatedUserStore
import app.comments.UserRemoteStore
import app.threaddetail.callbacks.CountrySelectionFragment
import app.threaddetail.callbacks.FollowedUsersFragment
import app.threaddetail.callbacks.ForumSession
import auth.UserAccessToken
import com.pelnono.database.PepperDatabase
import com.pelnono.apps.android.app.activity.SearchActivity
import com.pelnono.network.adapter.VoidJsonAdapter
import com.pelnono.presentation.search.history.SearchHistoryActivity
import searchhistory.SearchHistoryFragment
import com.pelnono.network.retrofit.AsJsonConverterFactory
import common.SearchSuggestionsViewModelFactory
import forum.comment.SearchRepository
import screens.SearchFiltersFragment
import searchresults.SearchFragment
import searchsuggestions.SearchHistory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.pelnono.apps.android.app.activity.EditKeywordActivity
import com.pelnono.apps.android.app.activity.KeywordsActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import fragments.KeywordsFragment
import grouplist.SelectableGroupListBottomSheetDialogFragment
import javax.inject.Provider
import screens.EditKeywordFragment
import dagger.android.HasAndroidInjector
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import pepper.models.AuthenticatedUser
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Stands for the app's component until it injects the search part's screens: gives them the
 * database and the API's client, whose calls go to the stand-in server.
 */
class SearchTestApplication : Application(), HasAndroidInjector {
    /**
     * Built on first use, then the one database every SearchHistory and CountrySelectionFragment
     * made here shares.
     */
    val database: PepperDatabase by lazy { PepperDatabase.build(this) }
    lateinit var moshi: Moshi
    lateinit var retrofit: Retrofit
    lateinit var store: AuthenticatedUserStore

    /**
     * Each call returns a new injector, but all run the same when-block; dispatching() builds
     * activity injectors whose factories also return androidInjector(), keyed only by fragment
     * class since its name-keyed map is empty.
     */
    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector<Any> {
        // No else branch: an instance of any other class is left untouched. Each branch creates
        // its Retrofit service anew from the one client connect set up.
        when (it) {
            is SearchActivity -> {
                it.searchSuggestionViewModelFactory = SearchSuggestionsViewModelFactory(retrofit.create(SearchApi::class.java), SearchHistory(database))
                // The activity's own injector is this one, so fragments it hosts, such as
                // SearchFragment, are filled by the branches below.
                it.androidInjector = androidInjector()
            }
            is SearchFragment -> it.searchApi = retrofit.create(SearchApi::class.java)
            is KeywordsActivity -> it.dispatchingAndroidInjector = dispatching(KeywordsFragment::class.java)
            is SearchHistoryActivity -> it.androidInjector = dispatching(SearchHistoryFragment::class.java)
            is SearchHistoryFragment -> it.searchHistory = SearchHistory(database)
            is KeywordsFragment -> it.draraLixApi = retrofit.create(DraraLixApi::class.java)
            is EditKeywordFragment -> it.draraLixApi = retrofit.create(DraraLixApi::class.java)
            is SearchFiltersFragment -> it.searchRepository = SearchRepository(retrofit.create(ThreadApi::class.java), retrofit.create(GroupApi::class.java), moshi)
            is CountrySelectionFragment -> it.database = database
            is ForumSession -> it.groupApi = retrofit.create(GroupApi::class.java)
            is SelectableGroupListBottomSheetDialogFragment -> it.groupApi = retrofit.create(GroupApi::class.java)
            is FollowedUsersFragment -> {
                // userApi is set first because the remote store is built from it.
                it.userApi = retrofit.create(UserApi::class.java)
                it.userRemoteStore = UserRemoteStore(it.userApi, moshi)
            }
        }
    }

    /** Points the client at [server]; with [user], that user is signed in with a session of the server. */
    fun connect(server: ApiServer, user: apiserver.User? = null) {
        // The store must exist before signIn, which saves into it; it lives in the app's private
        // shared preferences under AuthenticatedUserStore's name.
        store = AuthenticatedUserStore(getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE))
        if (user != null) signIn(server, user)
        // The interceptor holds this store object, so a later signIn writes into the store it
        // already has, without rebuilding the client.
        val client = OkHttpClient.Builder().addInterceptor(OAuthInterceptor(store)).build()
        moshi = Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build()
        // server.start() gives the base URL. Retrofit asks converter factories in the order they
        // are added, so AsJsonConverterFactory gets the first chance at each type before Moshi's.
        retrofit = Retrofit.Builder().baseUrl(server.start()).client(client)
            .addConverterFactory(AsJsonConverterFactory(moshi)).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
    }

    /** An activity's injector that injects [fragments] as this application does. */
    private fun dispatching(vararg fragments: Class<*>): DispatchingAndroidInjector<Any> = DispatchingAndroidInjector_Factory.newInstance(
        fragments.associateWith { Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<Any> { androidInjector() } } },
        emptyMap<String, Provider<AndroidInjector.Factory<*>>>(),
    )

    /** Signs [user] in with a new session of [server]. */
    fun signIn(server: ApiServer, user: apiserver.User) {
        // A new session per call; its token and secret become the stored access token, beside the
        // user's id, name and email.
        val session = server.state.openSession(user)
        store.save(AuthenticatedUser(user.id, user.username, user.email, null, null, false, true, true, true, false), UserAccessToken(session.token, session.secret))
    }

    /** Runs [sql] with [args] off the main thread, as the app's syncs write. */
    fun write(sql: String, vararg args: Any?) {
        // join blocks the caller until the statement has run; an exception in that thread ends it
        // without being rethrown to the caller.
        thread { database.openHelper.writableDatabase.execSQL(sql, args) }.join()
    }
}
