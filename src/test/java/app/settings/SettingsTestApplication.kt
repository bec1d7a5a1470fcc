package app.settings

import app.interceptor.OAuthInterceptor
import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import apiserver.ApiServer
import app.api.UserApi2
import app.comments.AuthenticatedUserRepository
import app.comments.AuthenticatedUserStore
import app.coroutines.CoroutineDispatcherProvider
import app.remote.AuthenticatedUserRemoteStore
import auth.UserAccessToken
import com.pelnono.network.adapter.VoidJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import injection.MessagesInjector
import injection.smallScreenInjectors
import injection.settingsInjectors
import okhttp3.OkHttpClient
import pepper.models.AuthenticatedUser
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Gives the app's settings injectors an API client whose calls go to the stand-in server, signed with
 * the session of the signed-in user (the app's client doesn't sign them yet), and the workers.
 */
class SettingsTestApplication : Application(), HasAndroidInjector {
    val store by lazy { AuthenticatedUserStore(getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE)) }
    lateinit var retrofit: Retrofit

    /** The app's injectors of the settings screens, with this client (made by [connect]) in the component's place. */
    private val injector: DispatchingAndroidInjector<Any> by lazy {
        DispatchingAndroidInjector_Factory.newInstance(settingsInjectors(this, { retrofit }, { injector }) + smallScreenInjectors(this, { retrofit }, { injector }), emptyMap())
    }

    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector<Any> { injector.maybeInject(it) }

    /** Points the API's client and the workers at [server]; with [user], that user is signed in with a session of the server. */
    fun connect(server: ApiServer, user: apiserver.User? = null) {
        if (user != null) {
            val (token, secret) = server.login(user)
            store.save(AuthenticatedUser(user.id, user.username, user.email, null, null, false, true, true, true, false), UserAccessToken(token, secret))
        }
        val client = OkHttpClient.Builder().addInterceptor(OAuthInterceptor(store)).build()
        val moshi = Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build()
        retrofit = Retrofit.Builder().baseUrl(server.start()).client(client).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        val users = AuthenticatedUserRepository(CoroutineDispatcherProvider(), AuthenticatedUserRemoteStore(retrofit.create(UserApi2::class.java), moshi), store)
        val workers = MessagesInjector(this, { retrofit }, { error("no database") }, { users }, { error("no scope") }, { CoroutineDispatcherProvider() })
        val factory = object : WorkerFactory() {
            override fun createWorker(context: Context, className: String, parameters: WorkerParameters): ListenableWorker? =
                workers.createWorker(context, className, parameters)
        }
        WorkManagerTestInitHelper.initializeTestWorkManager(this, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(factory).build())
    }
}
