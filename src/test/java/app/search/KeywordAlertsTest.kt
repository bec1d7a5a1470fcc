/*
 * Runs keyword alerts through the list activity and its editor against a local ApiServer, with the
 * test application connected as the seeded user. Robolectric only records activities that are
 * started. The editor helper therefore builds each editor from the intent the list started for a
 * result, lets the test act on it, waits for it to finish and feeds its result code and data back
 * to the list. The main test reads the server's subscriptions to confirm each add, edit and
 * delete. The second test checks that confirming with no keyword shows an error and creates
 * nothing.
 */
package app.search

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import apiserver.KeywordSubscription
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.EditKeywordActivity
import com.pelnono.apps.android.app.activity.KeywordsActivity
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

/** Keyword alerts: the list shows the server's, and one is added, edited and deleted through the editor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SearchTestApplication::class)
class KeywordAlertsTest {
    private val server = ApiServer()
    private val app = RuntimeEnvironment.getApplication() as SearchTestApplication

    @After
    fun tearDown() = server.stop()

    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Titles of the laid-out rows, in list order.
     */
    private fun labels(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.triple_text_title)!!.text.toString() }

    /** Opens the editor [list] started and hands its result back to [screen] once it has closed. */
    private fun editor(screen: Activity, act: (EditKeywordActivity) -> Unit) {
        // The editor is built from the recorded intent, so it gets whatever extras the list put in
        // for an add or an edit.
        val editor = Robolectric.buildActivity(EditKeywordActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).setup().get()
        act(editor)
        assertTrue(AppDriver.idleUntil { editor.isFinishing })
        // receiveResult delivers the editor's result to the list as a finished activity would; the
        // list is expected to update after it.
        shadowOf(screen).receiveResult(editor.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
    }

    @Test
    fun addEditAndDeleteKeywordAlerts() {
        val alice = server.state.addUser("alice")
        val headphones = server.state.addKeyword("headphones")
        // The seeded subscription has temperature 100, which the list shows as the subtitle From
        // 100°.
        server.state.keywordSubscriptions += KeywordSubscription(alice.id, headphones.id, 100, false, 0)
        app.connect(server, alice)
        val screen = Robolectric.buildActivity(KeywordsActivity::class.java, KeywordsActivity.createIntent(app)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.keywords_list)!!
        assertTrue(AppDriver.idleUntil { list.adapter!!.itemCount == 1 })
        assertEquals("From 100°", rows(list)[0].findViewById<TextView>(R.id.triple_text_subtitle)!!.text.toString())

        screen.findViewById<View>(R.id.keywords_add)!!.performClick()
        editor(screen) {
            // A new alert's editor hides the save view; in an edit it is shown and, when clicked,
            // deletes the alert.
            assertEquals(View.GONE, it.findViewById<View>(R.id.save)!!.visibility)
            it.findViewById<EditText>(R.id.edit_keyword_text)!!.setText("console")
            // Hot is expected to store temperature 100, as the server check below confirms.
            it.findViewById<RadioButton>(R.id.edit_keyword_hot)!!.isChecked = true
            it.findViewById<CheckBox>(R.id.edit_keyword_instant_email)!!.isChecked = true
            it.findViewById<View>(R.id.confirmButton)!!.performClick()
        }
        assertTrue(AppDriver.idleUntil { list.adapter!!.itemCount == 2 })
        assertEquals(listOf("headphones", "console"), labels(list))
        // The new subscription is found by its keyword's label, since the server assigns its ids.
        val console = server.state.keywordSubscriptions.single { server.state.keywords[it.keywordId]!!.label == "console" }
        assertEquals(100, console.temperature)
        assertTrue(console.instantEmail)

        // Row 0 is headphones, so the editor is expected to open with its text and with Hot
        // checked for its 100.
        rows(list)[0].performClick()
        editor(screen) {
            assertEquals("headphones", it.findViewById<EditText>(R.id.edit_keyword_text)!!.text.toString())
            assertTrue(it.findViewById<RadioButton>(R.id.edit_keyword_hot)!!.isChecked)
            it.findViewById<RadioButton>(R.id.edit_keyword_burning)!!.isChecked = true
            it.findViewById<View>(R.id.confirmButton)!!.performClick()
        }
        // An edit leaves the labels unchanged, so the wait also needs the server to hold
        // temperature 500, which Burning stores.
        assertTrue(AppDriver.idleUntil { labels(list) == listOf("headphones", "console") && server.state.keywordSubscriptions.any { it.temperature == 500 } })
        assertEquals(500, server.state.keywordSubscriptions.single { it.keywordId == headphones.id }.temperature)

        rows(list)[1].performClick()
        // In an edit the save view removes the alert; row 1, console, is the one deleted, leaving
        // only headphones.
        editor(screen) { it.findViewById<View>(R.id.save)!!.performClick() }
        assertTrue(AppDriver.idleUntil { list.adapter!!.itemCount == 1 })
        assertEquals(listOf(headphones.id), server.state.keywordSubscriptions.map { it.keywordId })
    }

    @Test
    fun aKeywordIsNeeded() {
        val alice = server.state.addUser("alice")
        app.connect(server, alice)
        // An intent without extras opens the editor for a new alert.
        val editor = Robolectric.buildActivity(EditKeywordActivity::class.java, Intent(app, EditKeywordActivity::class.java)).setup().get()
        editor.findViewById<View>(R.id.confirmButton)!!.performClick()
        assertEquals(app.getString(R.string.edit_keyword_missing), editor.findViewById<TextView>(R.id.edit_keyword_error)!!.text.toString())
        // No subscription is created on the server when the keyword is missing.
        assertTrue(server.state.keywordSubscriptions.isEmpty())
    }
}
