package app.threadlist

import app.interceptor.OAuthInterceptor
import android.app.Application
import android.content.Context
import apiserver.ApiServer
import app.api.ThreadApi
import app.comments.AuthenticatedUserStore
import app.coroutines.CoroutineDispatcherProvider
import auth.UserAccessToken
import com.pelnono.database.PepperDatabase
import com.pelnono.network.adapter.VoidJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import injection.listsInjectors
import okhttp3.OkHttpClient
import pepper.models.AuthenticatedUser
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Gives the app's list injectors a thread API client whose calls go to the stand-in server, signed
 * with the session of the signed-in user (the app's client doesn't sign them yet).
 */
class ListsTestApplication : Application(), HasAndroidInjector {
    val database: PepperDatabase by lazy { PepperDatabase.build(this) }
    lateinit var store: AuthenticatedUserStore
    lateinit var api: ThreadApi
    /** The ad cards' unit; none unless a test sets one before the list opens. */
    var adUnitId: String? = null

    /** The app's injectors of the lists, with this client (made by [connect]) in the component's place. */
    private val injector: DispatchingAndroidInjector<Any> by lazy {
        DispatchingAndroidInjector_Factory.newInstance(
            listsInjectors(this, { api }, { database }, { CoroutineDispatcherProvider() }, adUnitId, { injector }), emptyMap())
    }

    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector<Any> { injector.maybeInject(it) }

    /** Points the client at [server]; with [user], that user is signed in with a session of the server. */
    fun connect(server: ApiServer, user: apiserver.User? = null) {
        store = AuthenticatedUserStore(getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE))
        if (user != null) {
            val session = server.state.openSession(user)
            store.save(AuthenticatedUser(user.id, user.username, user.email, null, null, false, true, true, true, false), UserAccessToken(session.token, session.secret))
        }
        val client = OkHttpClient.Builder().addInterceptor(OAuthInterceptor(store)).build()
        val moshi = Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build()
        api = Retrofit.Builder().baseUrl(server.start()).client(client).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
            .create(ThreadApi::class.java)
    }
}
