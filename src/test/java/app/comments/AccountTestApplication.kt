package app.comments

import app.interceptor.OAuthInterceptor
import android.app.Application
import android.content.Context
import apiserver.ApiServer
import app.api.DeviceApi
import app.api.DeviceRemoteStoreImpl
import app.api.SignUpApi
import app.device.registration.DeviceRepository
import app.deviceinfo.DeviceInfoLocalStore
import com.pelnono.database.PepperDatabase
import com.pelnono.presentation.logout.LogoutActivity
import dagger.android.DispatchingAndroidInjector_Factory
import injection.logoutFragmentFactory
import java.net.CookieManager
import app.api.UserApi2
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.pelnono.presentation.mssu.MssuActivity
import mssuflow.MssuViewModel
import viewmodel.InsetsHelper
import app.coroutines.CoroutineDispatcherProvider
import app.remote.AuthenticatedUserRemoteStore
import app.threaddetail.callbacks.AccountActivationRequiredFragment
import app.threaddetail.callbacks.DeleteAccountFragment
import app.threaddetail.callbacks.ResetUserPasswordFragment
import auth.SetNewPasswordFragment
import auth.UserAccessToken
import com.pelnono.network.adapter.VoidJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import okhttp3.OkHttpClient
import pepper.models.AuthenticatedUser
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Stands for the app's component until it injects the account screens: gives them the session's
 * repository, whose calls go to the stand-in server.
 */
class AccountTestApplication : Application(), HasAndroidInjector {
    lateinit var repository: AuthenticatedUserRepository
    private lateinit var signUpApi: SignUpApi
    private lateinit var deviceApi: DeviceApi
    private val moshi = Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build()

    /** The session cookies the client keeps. */
    val cookieManager = CookieManager()

    override fun androidInjector() = AndroidInjector<Any> {
        when (it) {
            is DeleteAccountFragment -> it.authenticatedUserRepository = repository
            is SetNewPasswordFragment -> it.authenticatedUserRepository = repository
            is ResetUserPasswordFragment -> it.authenticatedUserRepository = repository
            is AccountActivationRequiredFragment -> it.authenticatedUserRepository = repository
            is LogoutActivity -> {
                it.androidInjector = DispatchingAndroidInjector_Factory.newInstance(emptyMap(), emptyMap())
                it.fragmentFactory = logoutFragmentFactory(
                    this, repository, DeviceRepository(DeviceRemoteStoreImpl(deviceApi, moshi), DeviceInfoLocalStore(this)),
                    PepperDatabase.build(this), cookieManager, CoroutineDispatcherProvider(),
                )
            }
            is MssuActivity -> it.viewModelFactory = InsetsHelper(viewModelFactory {
                initializer { MssuViewModel(this@AccountTestApplication, signUpApi, repository, CoroutineDispatcherProvider()) }
            })
        }
    }

    /** Points the repository at [server]; with [user], that user is signed in with a session of the server. */
    fun connect(server: ApiServer, user: apiserver.User? = null) {
        val store = AuthenticatedUserStore(getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE))
        if (user != null) {
            val session = server.state.openSession(user)
            store.save(AuthenticatedUser(user.id, user.username, user.email, null, null, false, true, true, true, false), UserAccessToken(session.token, session.secret))
        }
        val client = OkHttpClient.Builder().addInterceptor(OAuthInterceptor(store)).build()
        val api = Retrofit.Builder().baseUrl(server.start()).client(client).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        signUpApi = api.create(SignUpApi::class.java)
        deviceApi = api.create(DeviceApi::class.java)
        repository = AuthenticatedUserRepository(CoroutineDispatcherProvider(), AuthenticatedUserRemoteStore(api.create(UserApi2::class.java), moshi), store)
    }
}
