/*
 * Calls the account endpoints of a Retrofit-built UserApi2 against a local ApiServer. Each test
 * checks the Result that executeCall maps the call to, including typed failures that carry the
 * server's messages. setUp must start the server first, because its base URL is needed to build
 * Retrofit, and then builds the store over the API and the same Moshi. tearDown stops the server
 * after each test. Tests seed users in server.state and read that state back to confirm the
 * server-side effect of a call.
 */
package app.remote

import apiserver.ApiServer
import app.api.UserApi2
import app.result.ActivationFailed
import app.result.Result
import app.result.UserNotAuthenticatedError
import app.result.UserNotFound
import com.pelnono.network.adapter.VoidJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import network.executeCall
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The account calls of the signed-in user's store against the stand-in server, and how their errors read. */
class AuthenticatedUserRemoteStoreTest {
    private val server = ApiServer()
    private lateinit var store: AuthenticatedUserRemoteStore

    @Before
    fun setUp() {
        // Moshi tries adapters in the order they were added, so VoidJsonAdapter is consulted
        // before the reflective Kotlin factory; the same instance is handed to the store.
        val moshi = Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build()
        // server.start() returns the base URL, so the server is running before Retrofit is built.
        val retrofit = Retrofit.Builder().baseUrl(server.start()).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        store = AuthenticatedUserRemoteStore(retrofit.create(UserApi2::class.java), moshi)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun passwordResetIsSentToAKnownAddressAndRefusedForAnUnknownOne() = runBlocking {
        val alice = server.state.addUser("alice")

        // The reset token set on the seeded user shows the request reached the server, not only
        // that the call mapped to Success.
        assertEquals(Result.Success(Unit), executeCall(null, store.api.resetPassword(alice.email), store, TAG))
        assertNotNull(alice.resetToken)

        val unknown = executeCall(null, store.api.resetPassword("nobody@example.test"), store, TAG)
        assertEquals(Result.Failure(UserNotFound("No account uses this e-mail address")), unknown)
    }

    @Test
    fun activationLinkActivatesOnceThenFails() = runBlocking {
        // The user starts unactivated with a known hash, so the first activation call has a hash
        // to match.
        val bob = server.state.addUser("bob").apply { activated = false; activationHash = "activate-1" }

        assertTrue(executeCall(null, store.api.activateUser("activate-1"), store, TAG) is Result.Success)
        assertTrue(bob.activated)

        // Sending the same hash a second time must fail, so the server treats an activation hash
        // as usable once.
        val again = executeCall(null, store.api.activateUser("activate-1"), store, TAG)
        assertEquals(Result.Failure(ActivationFailed("This activation link is not valid")), again)
    }

    @Test
    fun callsOfTheSignedInUserNeedASession() = runBlocking {
        // No session is opened anywhere in this class, so the call of the signed-in user is
        // refused and mapped to the shared unauthenticated instance.
        val result = executeCall(null, store.api.resendActivation(), store, TAG)
        assertEquals(Result.Failure(UserNotAuthenticatedError.INSTANCE), result)
        // A non-empty request log shows the call did go out and was refused by the server, not
        // stopped in the client.
        assertFalse(server.state.requestLog.isEmpty())
    }

    private companion object {
        /**
         * Passed as the tag argument of every executeCall in this class.
         */
        const val TAG = "AuthUserRemoteStoreImpl"
    }
}
