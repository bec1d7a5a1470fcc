/*
 * Stands in for the app's dependency graph in tests. connect() wires a Retrofit client to a
 * started ApiServer, optionally signed in as a given user, and builds the database and a
 * MessagesInjector from them. Workers and Android injection both go through that injector.
 * connect() must therefore run before androidInjector() or any worker creation, because both read
 * the lateinit injector and throw while it is unset.
 */
package injection

import app.interceptor.OAuthInterceptor
import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import apiserver.ApiServer
import app.api.UserApi2
import app.comments.AuthenticatedUserRepository
import app.comments.AuthenticatedUserStore
import app.coroutines.CoroutineDispatcherProvider
import app.remote.AuthenticatedUserRemoteStore
import auth.UserAccessToken
import com.pelnono.database.PepperDatabase
import com.pelnono.network.adapter.VoidJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import pepper.models.AuthenticatedUser
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Stands for the app's component (whose client doesn't sign requests yet): its MessagesInjector is
 * given a client of the stand-in server, signed in as the user the test chose, and the database.
 */
class MessagesTestApplication : Application(), HasAndroidInjector, Configuration.Provider {
    lateinit var database: PepperDatabase
    lateinit var injector: MessagesInjector

    /**
     * Wraps the injector's class-keyed factories, with no string-keyed ones.
     */
    override fun androidInjector(): AndroidInjector<Any> = DispatchingAndroidInjector_Factory.newInstance(injector.injectors(), emptyMap())

    /**
     * The factory reads injector only when a worker is created, so a later connect() changes which
     * injector builds workers.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
                injector.createWorker(appContext, workerClassName, workerParameters)
        }).build()

    /** Points the receivers at [server]; with [user], that user is signed in with a session of the server. */
    fun connect(server: ApiServer, user: apiserver.User? = null) {
        val store = AuthenticatedUserStore(getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE))
        if (user != null) {
            val session = server.state.openSession(user)
            // The profile flags are fixed. The token pair comes from a session opened on the
            // server, so requests carry a token the server knows. Without a user, the store keeps
            // whatever it already held.
            store.save(AuthenticatedUser(user.id, user.username, user.email, null, null, false, true, true, true, false), UserAccessToken(session.token, session.secret))
        }
        // The interceptor is given the same store the user was just saved to.
        val client = OkHttpClient.Builder().addInterceptor(OAuthInterceptor(store)).build()
        val moshi = Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build()
        // This starts the server here, on a free port, and uses its base URL ending in
        // rest_api/v2/.
        val retrofit = Retrofit.Builder().baseUrl(server.start()).client(client).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        database = PepperDatabase.build(this)
        val users = AuthenticatedUserRepository(CoroutineDispatcherProvider(), AuthenticatedUserRemoteStore(retrofit.create(UserApi2::class.java), moshi), store)
        val scope = CoroutineScope(SupervisorJob())
        // Each lambda reads its value when invoked; for database, that means the property as it
        // stands then.
        injector = MessagesInjector(this, { retrofit }, { database }, { users }, { scope }, { CoroutineDispatcherProvider() })
    }
}
