package app.threaddetail.callbacks

import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import apiserver.ApiServer
import app.api.UserApi2
import app.comments.AuthenticatedUserRepository
import app.comments.AuthenticatedUserStore
import app.coroutines.CoroutineDispatcherProvider
import app.remote.AuthenticatedUserRemoteStore
import auth.UserAccessToken
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.DeleteAccountActivity
import com.pelnono.apps.android.app.activity.DeleteAccountIntroActivity
import com.pelnono.network.adapter.VoidJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pepper.models.AuthenticatedUser
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Deleting the account from its intro screen against the stand-in server, signed in as alice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeleteAccountTest.InjectingApplication::class)
class DeleteAccountTest {
    /** Stands for the app's component until it injects these fragments: gives them the session's repository. */
    class InjectingApplication : Application(), HasAndroidInjector {
        lateinit var repository: AuthenticatedUserRepository
        override fun androidInjector() = AndroidInjector<Any> { (it as? DeleteAccountFragment)?.authenticatedUserRepository = repository }
    }

    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun introLeadsToDeletionWhichSignsOut() {
        val alice = server.state.addUser("alice")
        val session = server.state.openSession(alice)
        val app = RuntimeEnvironment.getApplication() as InjectingApplication
        val store = AuthenticatedUserStore(app.getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE))
        store.save(AuthenticatedUser(alice.id, "alice", alice.email, null, null, false, true, true, true, false), UserAccessToken(session.token, session.secret))
        // Stands for the request signing of the app's client: the server reads the session's token.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val token = store.accessToken()?.token
            chain.proceed(chain.request().newBuilder().header("Authorization", "OAuth oauth_token=\"$token\"").build())
        }.build()
        val moshi = Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build()
        val api = Retrofit.Builder().baseUrl(server.start()).client(client).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        app.repository = AuthenticatedUserRepository(CoroutineDispatcherProvider(), AuthenticatedUserRemoteStore(api.create(UserApi2::class.java), moshi), store)

        val intro = Robolectric.buildActivity(DeleteAccountIntroActivity::class.java, Intent(app, DeleteAccountIntroActivity::class.java)).setup().get()
        intro.findViewById<Button>(R.id.delete_account_intro_continue)!!.performClick()
        val next = shadowOf(intro).nextStartedActivity
        assertEquals(DeleteAccountActivity::class.java.name, next.component!!.className)

        val controller = Robolectric.buildActivity(DeleteAccountActivity::class.java, next).setup()
        val screen = controller.get()
        screen.findViewById<Button>(R.id.delete_account_confirm)!!.performClick()
        assertTrue(AppDriver.idleUntil { store.user.value == null })

        assertFalse(alice.id in server.state.users)
        assertNull(store.accessToken())
        assertEquals(app.getString(R.string.activity_empty_view_account_deleted), screen.findViewById<TextView>(R.id.delete_account_message)!!.text.toString())

    }
}
