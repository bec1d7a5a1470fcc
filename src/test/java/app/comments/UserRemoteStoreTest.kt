/*
 * Calls the user remote store through Retrofit and Moshi against the local API server, with every
 * request made as alice. The tests check the results and the server's recorded state for follow,
 * unfollow, mute, unmute and report. They also check which error type a repeated or invalid action
 * maps to.
 */
package app.comments

import apiserver.ApiServer
import app.api.UserApi
import app.media.AlreadyFollowingUser
import app.media.NotMutedUser
import app.result.Result
import app.result.UserNotFound
import com.pelnono.network.adapter.VoidJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import resource.FollowSpecificError
import resource.GeneralError
import resource.MuteSpecificError
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Following, muting and reporting another user against the stand-in server, signed in as alice. */
class UserRemoteStoreTest {
    private val server = ApiServer()
    /**
     * JUnit makes a new test instance for each test, so each test starts from fresh users alice
     * and bob.
     */
    private val alice = server.state.addUser("alice")
    private val bob = server.state.addUser("bob")
    private lateinit var store: UserRemoteStore

    @Before
    fun setUp() {
        val token = server.state.openSession(alice).token
        // Stands for the request signing of the app's client: the server reads the session's token.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "OAuth oauth_token=\"$token\"").build())
        }.build()
        val moshi = Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build()
        val retrofit = Retrofit.Builder().baseUrl(server.start()).client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        store = UserRemoteStore(retrofit.create(UserApi::class.java), moshi)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun followingTwiceFailsWithTheFollowState() = runBlocking {
        // followUser answers with the followed user, here bob, and the server adds bob to alice's
        // following.
        assertEquals(bob.id, (store.followUser(bob.id) as Result.Success).value.userId)
        assertTrue(bob.id in alice.following)

        val again = store.followUser(bob.id)
        // A second follow fails with the follow-specific error, which carries the server's
        // message.
        assertEquals(Result.Failure(FollowSpecificError(AlreadyFollowingUser("You already follow this user"))), again)

        assertTrue(store.unfollowUser(bob.id) is Result.Success)
        assertTrue(alice.following.isEmpty())
    }

    @Test
    fun unmutingFailsWithTheMuteStateAndAnUnknownUserWithAnAppError() = runBlocking {
        // Mute, then unmute, leaves alice's ignored set empty.
        assertTrue(store.blockUser(bob.id) is Result.Success)
        assertTrue(store.unblockUser(bob.id) is Result.Success)
        assertTrue(alice.ignored.isEmpty())

        // Unmuting a user who is not muted gives the mute-specific error, while muting an unknown
        // id gives a general error.
        assertEquals(Result.Failure(MuteSpecificError(NotMutedUser("This user is not muted"))), store.unblockUser(bob.id))
        assertEquals(Result.Failure(GeneralError(UserNotFound("User not found"))), store.blockUser(999_999))
    }

    @Test
    fun reportIsRecorded() = runBlocking {
        assertEquals(Result.Success(Unit), store.reportUser(bob.id))
        // The server keeps the report as a pair of reporter and reported ids.
        assertEquals(listOf(alice.id to bob.id), server.state.userReports)
    }
}
