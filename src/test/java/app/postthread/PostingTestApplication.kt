package app.postthread

import app.interceptor.OAuthInterceptor
import android.app.Application
import android.content.Context
import apiserver.ApiServer
import app.comments.AuthenticatedUserStore
import app.coroutines.CoroutineDispatcherProvider
import auth.UserAccessToken
import com.pelnono.network.adapter.VoidJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import injection.PostingInjector
import javax.inject.Provider
import okhttp3.OkHttpClient
import pepper.models.AuthenticatedUser
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Stands for the app's component until it injects the posting screens: its PostingInjector is given
 * a client of the stand-in server, signed in as the user the test chose.
 */
class PostingTestApplication : Application(), HasAndroidInjector {
    lateinit var userStore: AuthenticatedUserStore
    private lateinit var injector: PostingInjector

    override fun androidInjector() = AndroidInjector<Any> { injector.inject(it) }

    /** Points the screens at [server]; with [user], that user is signed in with a session of the server. */
    fun connect(server: ApiServer, user: apiserver.User? = null) {
        val store = AuthenticatedUserStore(getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE))
        userStore = store
        if (user != null) {
            val session = server.state.openSession(user)
            store.save(AuthenticatedUser(user.id, user.username, user.email, null, null, false, true, true, true, false), UserAccessToken(session.token, session.secret))
        }
        val client = OkHttpClient.Builder().addInterceptor(OAuthInterceptor(store)).build()
        val moshi = Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build()
        val retrofit = Retrofit.Builder().baseUrl(server.start()).client(client).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        injector = PostingInjector(this, { retrofit }, { moshi }, { store }, { CoroutineDispatcherProvider() })
    }
}
