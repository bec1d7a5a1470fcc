/*
 * Builds the repository the way the app wires it: Retrofit with Moshi against the local API
 * server, a remote store, and a user store kept in shared preferences. Each repository call makes
 * a new instance over the same preferences file, which is how a restart is reproduced. The tests
 * check what a new instance reads back, what clear removes, and which activation updates the
 * stored user.
 */
package app.comments

import android.content.Context
import apiserver.ApiServer
import app.api.UserApi2
import app.coroutines.CoroutineDispatcherProvider
import app.remote.AuthenticatedUserRemoteStore
import app.result.Result
import auth.UserAccessToken
import com.pelnono.network.adapter.VoidJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pepper.models.AuthenticatedUser
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The session: the signed-in user kept across restarts, cleared on log out, refreshed by its activation. */
@RunWith(RobolectricTestRunner::class)
class AuthenticatedUserRepositoryTest {
    private val server = ApiServer()
    private val preferences = RuntimeEnvironment.getApplication()
        .getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE)

    private fun repository(): AuthenticatedUserRepository {
        val moshi = Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build()
        val retrofit = Retrofit.Builder().baseUrl(server.start()).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        val remoteStore = AuthenticatedUserRemoteStore(retrofit.create(UserApi2::class.java), moshi)
        return AuthenticatedUserRepository(CoroutineDispatcherProvider(), remoteStore, AuthenticatedUserStore(preferences))
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun signedInUserOutlivesTheStoreUntilLogOut() = runBlocking {
        val first = repository()
        // An empty preferences file gives Success(false), not a failure.
        assertEquals(Result.Success(false), first.isAuthenticated())
        first.userStore.save(user(7, "alice@example.test"), UserAccessToken("token-7", "secret-7"))

        // A new repository over the same preferences reads the saved user and token back.
        val afterRestart = repository()
        assertEquals(Result.Success(true), afterRestart.isAuthenticated())
        assertEquals(user(7, "alice@example.test"), afterRestart.userStore.user.value)
        assertEquals(UserAccessToken("token-7", "secret-7"), afterRestart.userStore.accessToken())

        // After clear, later instances find neither a user nor a token.
        afterRestart.userStore.clear()
        assertEquals(Result.Success(false), repository().isAuthenticated())
        assertNull(repository().userStore.accessToken())
    }

    @Test
    fun activationRefreshesOnlyTheSignedInUser() = runBlocking {
        // Two users not yet activated, each with its own activation hash; alice's id is the one
        // saved as signed in.
        val alice = server.state.addUser("alice").apply { activated = false; activationHash = "activate-a" }
        val bob = server.state.addUser("bob").apply { activated = false; activationHash = "activate-b" }
        val repository = repository()
        repository.userStore.save(user(alice.id, "old@example.test"), UserAccessToken("t", "s"))

        // Activating bob returns bob, but the stored user keeps its old email.
        val other = repository.getUser("activate-b")
        assertEquals(bob.id, (other as Result.Success).value.id)
        assertEquals("old@example.test", repository.userStore.user.value!!.email)

        // Activating alice replaces the stored user with the server's copy and keeps the saved
        // token.
        repository.getUser("activate-a")
        assertEquals(alice.email, repository.userStore.user.value!!.email)
        assertEquals(UserAccessToken("t", "s"), repository.userStore.accessToken())
    }

    /**
     * Only id and email vary; the name and the remaining fields are fixed for every saved user.
     */
    private fun user(id: Long, email: String) = AuthenticatedUser(id, "alice", email, null, null, false, true, true, true, false)
}
