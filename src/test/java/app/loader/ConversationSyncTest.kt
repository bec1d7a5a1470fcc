/*
 * Runs the conversation list loader against a shared test API server and reads the resulting rows
 * back with raw SQL. The server, its clock and its badge list live in the companion object and are
 * shared by all tests; the clock moves an hour forward before each test so that each test's
 * timestamps are later than the last. Each test signs a user in by saving a session in the
 * authenticated user store, then calls load, which runs the loader on its own thread and returns
 * its status. rows reads query results on another thread and flattens each row into one string.
 */
package app.loader

import android.os.Bundle
import apiserver.ApiServer
import apiserver.Badge
import app.network.ApiHostRedirect
import auth.UserAccessToken
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.app.PepperApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pepper.models.AuthenticatedUser
import kotlin.concurrent.thread

/**
 * The inbox's conversations synced from the stand-in server into the database by the conversation list's
 * loader (the full sync, with the partial sync of a stored range): conversations, their list, their users
 * and latest messages; a second sync updates the rows in place; a conversation gone from the server is
 * taken off with its messages; nobody signed in, nothing is fetched.
 */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class ConversationSyncTest {
    companion object {
        /**
         * Seconds; the server clock reports now * 1000, so timestamps in the database are in
         * milliseconds.
         */
        private var now = 1_700_000_000L
        private val server = ApiServer().apply {
            state.clock = { now * 1000 }
            // Badge 1 exists on the server, so a user holding it has a top badge row after the
            // sync.
            state.badges += Badge(1, "First deal", "Posted a first deal", "Post a deal to earn it")
        }

        @JvmStatic
        @BeforeClass
        fun serve() {
            // The server is served once before any test, so every loader call in this class
            // reaches it.
            AppDriver.serve(server)
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            server.stop()
            // Stopping also clears the system property that sends API calls to this server, so
            // later test classes do not call a stopped server.
            System.clearProperty(ApiHostRedirect.API_URL_PROPERTY)
        }
    }

    private val app get() = RuntimeEnvironment.getApplication() as PepperApplication

    @Before
    fun later() {
        now += 3600
    }

    /**
     * Opens a server session for a new user and saves it with its token in the app's store, so the
     * loader fetches as that user.
     */
    private fun signIn(username: String): apiserver.User {
        val user = server.state.addUser(username)
        val session = server.state.openSession(user)
        app.appComponent.authenticatedUserStore.get().save(
            AuthenticatedUser(user.id, username, user.email, null, null, false, true, true, true, false),
            UserAccessToken(session.token, session.secret))
        return user
    }

    /**
     * The loader runs on a separate thread that is joined; runCatching keeps any exception and
     * getOrThrow rethrows it here, so a loader failure fails the test. parseArguments must run
     * before loadInBackground so the range arguments are read.
     */
    private fun load(args: Bundle = Bundle()): Int {
        var status: Result<Int>? = null
        thread {
            status = runCatching {
                val loader = ConversationListLoader(app, args, app.appComponent.profileGateway.get(), null)
                loader.parseArguments(args)
                (loader.loadInBackground() as Bundle).getInt("arg:status")
            }
        }.join()
        return status!!.getOrThrow()
    }

    /**
     * Each row becomes its columns joined by "|", with null columns written as "null"; the query
     * runs on another thread and is joined before returning.
     */
    private fun rows(sql: String): List<String> {
        var rows = emptyList<String>()
        thread {
            rows = PepperApplication.pepperDatabaseInstance.query(sql, null).use { c ->
                generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString("|") { c.getString(it) ?: "null" } else null }.toList()
            }
        }.join()
        return rows
    }

    /**
     * Newest first: the order column holds a conversation's latest time in milliseconds.
     */
    private val inbox = "SELECT conversation_lists_conversation_id, conversation_lists_flags, conversation_lists_order FROM conversation_lists " +
        "WHERE conversation_lists_list_id = 'inboxConversations' ORDER BY conversation_lists_order DESC"
    private val conversations = "SELECT conversations_id, conversations_count, conversations_read, conversations_recent_message, conversations_updated, " +
        "conversations_with FROM conversations ORDER BY conversations_updated DESC"
    private val messages = "SELECT messages_id, messages_conversation_id, messages_sender, messages_sender_connected_user, messages_message_content " +
        "FROM messages ORDER BY messages_id"

    @Test
    fun theSyncStoresTheInboxAndASecondSyncUpdatesItInPlace() {
        val erin = signIn("erin")
        val bob = server.state.addUser("bob").apply { badges += 1L }
        val carol = server.state.addUser("carol")
        val withBob = server.state.addConversation(erin, bob)
        val hi = server.state.addMessage(withBob, bob, "<p>Hi Erin</p>")
        now += 60
        val withCarol = server.state.addConversation(erin, carol)
        val hello = server.state.addMessage(withCarol, erin, "<p>Hello Carol</p>")

        assertEquals(1, load())
        // withCarol was created 60 s after withBob, so it comes first with order now*1000 and
        // withBob follows with (now - 60)*1000.
        assertEquals(listOf("${withCarol.id}|0|${(now) * 1000}", "${withBob.id}|0|${(now - 60) * 1000}"), rows(inbox))
        // withCarol reads as read (1) because erin sent its only message herself; withBob is
        // unread (0) because bob wrote last.
        assertEquals(listOf(
            "${withCarol.id}|1|1|${hello.id}|${now * 1000}|${carol.id}",
            "${withBob.id}|1|0|${hi.id}|${(now - 60) * 1000}|${bob.id}",
        ), rows(conversations))
        assertEquals(listOf("bob", "carol"), rows("SELECT users_username FROM users WHERE users_id IN (${bob.id}, ${carol.id}) ORDER BY users_username"))
        // Only bob holds badge 1, so there is one top badge row, for him.
        assertEquals(listOf("1|${bob.id}|0"), rows("SELECT * FROM users_top_badges"))
        assertEquals(listOf(
            "${hi.id}|${withBob.id}|${bob.id}|0|<p>Hi Erin</p>",
            "${hello.id}|${withCarol.id}|${erin.id}|1|<p>Hello Carol</p>",
        ), rows(messages))

        // Bob answers later: the next sync asks for what changed since the newest stored conversation.
        now += 60
        // Sixty seconds later bob writes again, which makes withBob the newest conversation.
        val again = server.state.addMessage(withBob, bob, "<p>Still there?</p>")
        assertEquals(1, load())
        // The order swaps: withBob now sorts first with the new time and withCarol keeps its old
        // one.
        assertEquals(listOf("${withBob.id}|0|${now * 1000}", "${withCarol.id}|0|${(now - 60) * 1000}"), rows(inbox))
        // The same withBob row now counts 2 messages, is unread and points to the new message.
        assertEquals("${withBob.id}|2|0|${again.id}|${now * 1000}|${bob.id}", rows(conversations).first())
        // Still two conversations and three messages, so the second sync updated rows and added
        // only the new message, with no duplicates.
        assertEquals(listOf("2"), rows("SELECT count(*) FROM conversations"))
        assertEquals(listOf("3"), rows("SELECT count(*) FROM messages"))
    }

    @Test
    fun aConversationGoneFromTheServerIsTakenOffWithItsMessagesInTheStoredRange() {
        val erin = signIn("erin2")
        val withBob = server.state.addConversation(erin, server.state.addUser("bob2"))
        server.state.addMessage(withBob, erin, "<p>Hi Bob</p>")
        now += 60
        val withCarol = server.state.addConversation(erin, server.state.addUser("carol2"))
        server.state.addMessage(withCarol, erin, "<p>Hi Carol</p>")
        assertEquals(1, load())
        assertEquals(2, rows(inbox).size)

        // Removed only on the server; the database still holds it until the next sync.
        server.state.conversations.remove(withBob.id)
        now += 60
        // The range's bounds enclose both stored conversations' timestamps, so the removed
        // conversation lies inside it and is checked against the server.
        val range = Bundle().apply {
            putLong("arg:partial_after", now * 1000)
            putLong("arg:partial_not_after", 1L)
        }
        assertEquals(1, load(range))
        // Only withCarol is left, in the list, in the conversations table and among the messages.
        assertEquals(listOf("${withCarol.id}"), rows("SELECT conversation_lists_conversation_id FROM conversation_lists"))
        assertEquals(listOf("${withCarol.id}"), rows("SELECT conversations_id FROM conversations"))
        assertEquals(listOf("${withCarol.id}"), rows("SELECT messages_conversation_id FROM messages"))
    }

    @Test
    fun nobodySignedInAsksForASignIn() {
        // With no signed-in user the loader returns status 5, the sign-in case, and stores no list
        // rows.
        assertEquals(5, load())
        assertEquals(listOf("0"), rows("SELECT count(*) FROM conversation_lists"))
    }
}
