/*
 * Sends a notification reply through ProfileGateway to an ApiServer running in the test, with the
 * network stack wired by hand and not taken from the application's component. The test seeds a
 * conversation in which bob wrote last and logs alice in on the server. Every request then goes
 * through an OkHttp client that adds her bearer token, and Retrofit with Moshi sits on that
 * client. The gateway reads the signed-in user from an AuthenticatedUserRepository and posts
 * through an ApiCaller over MessageApi. sendReply reports its outcome as a Boolean, so each check
 * reads that result and then the server's stored messages.
 */
package app.userprofile

import android.content.Context
import apiserver.ApiServer
import app.api.ApiCaller
import app.api.MessageApi
import app.api.UserApi2
import app.comments.AuthenticatedUserRepository
import app.comments.AuthenticatedUserStore
import app.coroutines.CoroutineDispatcherProvider
import app.remote.AuthenticatedUserRemoteStore
import com.pelnono.network.adapter.VoidJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** A reply typed into a conversation's notification is sent to the server, and a refused one says so. */
@RunWith(RobolectricTestRunner::class)
class ProfileGatewayReplyTest {
    /**
     * A new server for each test instance, stopped in tearDown.
     */
    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun replyGoesIntoTheConversationAndAnUnknownConversationRefusesIt() = runBlocking {
        val alice = server.state.addUser("alice")
        val bob = server.state.addUser("bob")
        val conversation = server.state.addConversation(alice, bob)
        server.state.addMessage(conversation, bob, "Is the deal still on?")
        // Only the first element of the login pair is used, as the bearer token.
        val token = server.login(alice).first
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }.build()
        val moshi = Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build()
        // server.start() is called only after the state is seeded, and its return value serves as
        // Retrofit's base URL.
        val retrofit = Retrofit.Builder().baseUrl(server.start()).client(client).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        val context = RuntimeEnvironment.getApplication()
        // The repository reads the user through the remote store and keeps them in the "account"
        // preferences of the Robolectric application.
        val users = AuthenticatedUserRepository(
            CoroutineDispatcherProvider(),
            AuthenticatedUserRemoteStore(retrofit.create(UserApi2::class.java), moshi),
            AuthenticatedUserStore(context.getSharedPreferences("account", Context.MODE_PRIVATE)),
        )
        val gateway = ProfileGateway(users, ApiCaller(retrofit.create(MessageApi::class.java)))

        assertTrue(gateway.sendReply(conversation.id, "Yes, until Sunday"))
        // The last of the server's message values must be the reply just stored.
        assertEquals("Yes, until Sunday", server.state.messages.values.last().html)
        assertEquals(alice.id, server.state.messages.values.last().senderId)

        // 424242 is an id no added conversation has, so the server refuses it and sendReply
        // returns false rather than throwing.
        assertFalse(gateway.sendReply(424242, "Hello?"))
        // Text of only spaces is refused too.
        assertFalse(gateway.sendReply(conversation.id, "   "))
    }
}
