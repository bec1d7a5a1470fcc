/*
 * Drives ConversationActivity and ChooseMessageRecipientActivity under Robolectric against an
 * ApiServer whose state each test seeds and then inspects. A test adds users, conversations and
 * messages to server.state, connects the MessagesTestApplication as one of those users, builds the
 * activity, acts through its views and polls with AppDriver.idleUntil until the list or the server
 * state shows the outcome. JUnit makes a new instance for each test, so each test gets its own
 * ApiServer, and stop runs after every test.
 */
package com.pelnono.apps.android.app.activity

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import injection.MessagesTestApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A conversation opened by its intent shows its messages and sends a reply; a chosen recipient gets a new one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MessagesTestApplication::class)
class ConversationTest {
    private val app = RuntimeEnvironment.getApplication() as MessagesTestApplication
    private val server = ApiServer()

    @After
    fun stop() = server.stop()

    /**
     * Called on every poll, so it sees rows that arrived since the last call.
     */
    private fun texts(screen: ConversationActivity): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.conversation_messages)
        // A RecyclerView creates its rows only after measure and layout: a 0 spec is UNSPECIFIED,
        // and the 1000 by 3000 box gives room for the few seeded messages before AppDriver.texts
        // reads them.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        return AppDriver.texts(list)
    }

    /**
     * Only waits for the reply to show in the list; whether the server stored it is checked by the
     * caller.
     */
    private fun reply(screen: ConversationActivity, text: String) {
        screen.findViewById<EditText>(R.id.conversation_message_input).setText(text)
        screen.findViewById<TextView>(R.id.conversation_send).performClick()
        assertTrue(AppDriver.idleUntil { text in texts(screen) })
    }

    @Test
    fun readsRepliesAndStartsAConversation() {
        val state = server.state
        // Destructuring keeps the order of the list, so alice, bob and carol each get the user
        // made for that name.
        val (alice, bob, carol) = listOf("alice", "bob", "carol").map { state.addUser(it) }
        val conversation = state.addConversation(alice, bob)
        state.addMessage(conversation, bob, "Is the deal still on?")
        app.connect(server, alice)

        // The intent names the conversation id and "bob", so the screen opens the seeded thread
        // without a lookup.
        val screen = Robolectric.buildActivity(ConversationActivity::class.java, ConversationActivity.createIntent(app, conversation.id, "bob", null)).setup().get()
        assertTrue(AppDriver.idleUntil { "Is the deal still on?" in texts(screen) })
        reply(screen, "Yes, until Friday")
        // The reply must be the newest message of this conversation in the server's map: last
        // picks the final entry of messages.values with this conversation id.
        assertEquals("Yes, until Friday", state.messages.values.last { it.conversationId == conversation.id }.html)

        val chooser = Robolectric.buildActivity(ChooseMessageRecipientActivity::class.java).setup().get()
        chooser.findViewById<EditText>(R.id.recipient_username).setText("carol")
        chooser.findViewById<TextView>(R.id.recipient_find).performClick()
        val found = chooser.findViewById<TextView>(R.id.recipient_found)
        assertTrue(AppDriver.idleUntil { found.text.toString() == "carol" })
        found.performClick()
        // Clicking the found name only records the start; nextStartedActivity hands over that
        // intent, and a second activity is built from it.
        val opened = Robolectric.buildActivity(ConversationActivity::class.java, shadowOf(chooser).nextStartedActivity).setup().get()
        reply(opened, "Hello Carol")
        // single fails unless carol is in exactly one conversation, so the reply created one new
        // conversation that includes alice.
        assertTrue(alice.id in state.conversationsOf(carol).single().userIds)
    }

    @Test
    fun leavingTheRecipientChooserWhileANameIsLookedUpIsNoCrash() {
        // Only alice exists, so the lookup of "nobody" finds no user.
        app.connect(server, server.state.addUser("alice"))
        val chooser = Robolectric.buildActivity(ChooseMessageRecipientActivity::class.java).setup()
        chooser.get().findViewById<EditText>(R.id.recipient_username).setText("nobody")
        chooser.get().findViewById<TextView>(R.id.recipient_find).performClick()
        // The screen is destroyed right after the click, before the server's answer has been
        // processed.
        chooser.pause().stop().destroy()

        // The server's answer (no such user) reaches the screen after it is gone: it is let go.
        AppDriver.idleUntil(2_000) { false }
    }
}
