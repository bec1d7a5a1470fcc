/*
 * Exercises the deal and voucher screens against a local ApiServer. open() replays the list's
 * DisplayThread command and builds whichever activity class the recorded intent names. shows() and
 * showsAtEnd() poll the view tree for a text, and showsAtEnd() first scrolls the thread's
 * RecyclerView to its last item so that late comments are bound. The tests cover the detail and
 * comments, comment input, the link, image and reply buttons, voting, copying a voucher code, and
 * opening at a linked comment.
 */
package app.threaddetail

import android.app.Activity
import android.content.ClipboardManager
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import apiserver.ApiServer
import apiserver.ThreadKind
import app.command.CommandHandler
import app.thread3.BaseThreadActivity
import app.threadlist.DisplayThread
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.DealThreadActivity
import com.pelnono.apps.android.app.activity.PostCommentActivity
import com.pelnono.presentation.image.FullscreenImageListActivity
import com.pelnono.presentation.thread.ThreadType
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

/** The thread screens as a thread list opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DetailTestApplication::class)
class ThreadScreensTest {
    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    /** Opens the thread the way a list's command does: the screen of its type, from the list's intent. */
    private fun open(threadId: Long, type: ThreadType): BaseThreadActivity {
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommandHandler(list, null).handleCommand(DisplayThread(threadId, type, null))
        val intent = shadowOf(list).nextStartedActivity
        // The class comes from the intent's component name, so the cast holds only if that screen
        // extends BaseThreadActivity.
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<BaseThreadActivity>
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * Polls the whole window, so any view on screen can supply the text.
     */
    private fun shows(screen: Activity, text: String) = AppDriver.idleUntil { text in AppDriver.texts(screen.window.decorView) }

    /** Whether the thread's list, scrolled to its end, shows [text]. */
    private fun showsAtEnd(screen: BaseThreadActivity, text: String) = AppDriver.idleUntil {
        // The list is read through the presenter, since the screen's own view tree is not enough
        // to reach it.
        val list = screen.presenter.recyclerView
        // Only bound items have views, so scrolling to the last position brings the newest
        // comments on screen. An empty adapter would give position -1.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        text in AppDriver.texts(list)
    }

    @Test
    fun aDealShowsItsDetailAndCommentsAndTakesANewComment() {
        val alice = server.state.addUser("alice")
        val bob = server.state.addUser("bob")
        // The price 19.99 is expected to show as "19.99 €" on the screen.
        val deal = server.state.addThread("Cheap headphones", alice, temperature = 150, merchant = server.state.addMerchant("Shop"), price = 19.99)
        server.state.addComment(deal, bob, "Great price")
        (RuntimeEnvironment.getApplication() as DetailTestApplication).connect(server, alice)

        val screen = open(deal.id, ThreadType.DEAL)
        assertTrue(screen is DealThreadActivity)
        assertTrue(shows(screen, "Cheap headphones"))
        assertTrue(shows(screen, "19.99 €"))
        assertTrue(showsAtEnd(screen, "Great price"))

        val send = screen.findViewById<ImageButton>(R.id.comment_input_send)
        // Spaces only must leave the send button disabled; real text enables it.
        screen.findViewById<EditText>(R.id.comment_input).setText("   ")
        assertTrue(!send.isEnabled)
        screen.findViewById<EditText>(R.id.comment_input).setText("Ordered one")
        assertTrue(send.isEnabled)
        send.performClick()
        // Waits for the server to store the comment before looking for it in the list.
        assertTrue(AppDriver.idleUntil { server.state.commentsOf(deal.id).any { it.content == "Ordered one" } })
        assertTrue(showsAtEnd(screen, "Ordered one"))
        // The input is cleared once the comment is sent.
        assertEquals("", screen.findViewById<EditText>(R.id.comment_input).text.toString())
    }

    @Test
    fun theDealsLinkImageAndReplyOpenTheirScreens() {
        val alice = server.state.addUser("alice")
        val deal = server.state.addThread("Cheap headphones", alice)
        // The link and image are set on the server's thread after it was created, but before the
        // screen loads it.
        deal.link = "https://shop.example/headphones"
        deal.images += apiserver.Image(server.state.newId(), "https://img.example/h.jpg")
        val comment = server.state.addComment(deal, alice, "Great price")
        (RuntimeEnvironment.getApplication() as DetailTestApplication).connect(server, alice)
        val screen = open(deal.id, ThreadType.DEAL)
        assertTrue(shows(screen, "Cheap headphones"))
        val list = screen.presenter.recyclerView

        // The deal button starts an intent whose data is the deal's link.
        list.findViewById<View>(R.id.thread_get_deal).performClick()
        assertEquals("https://shop.example/headphones", shadowOf(screen).nextStartedActivity.dataString)

        list.findViewById<View>(R.id.thread_image).performClick()
        val gallery = shadowOf(screen).nextStartedActivity
        assertEquals(FullscreenImageListActivity::class.java.name, gallery.component!!.className)
        // The gallery gets the thread's id and loads its images itself.
        assertEquals(deal.id, gallery.getLongExtra("com.pelnono.presentation.extra:thread_id", -1))

        assertTrue(showsAtEnd(screen, "Great price"))
        // findViewById returns the first reply button in the list, that of the only comment.
        list.findViewById<View>(R.id.comment_reply).performClick()
        val editor = shadowOf(screen).nextStartedActivity
        assertEquals(PostCommentActivity::class.java.name, editor.component!!.className)
        // The reply editor is built from the captured intent, as a user's tap would open it.
        val reply = Robolectric.buildActivity(PostCommentActivity::class.java, editor).setup().get()
        reply.findViewById<EditText>(R.id.rich_content_text)!!.setText("Agreed")
        shadowOf(reply).clickMenuItem(R.id.action_send_rich_content)
        assertTrue(AppDriver.idleUntil { server.state.repliesOf(comment.id).any { it.content == "Agreed" } })
    }

    @Test
    fun aVoteOnTheDealReachesTheServerAndShowsItsTemperature() {
        val alice = server.state.addUser("alice")
        val bob = server.state.addUser("bob")
        // Bob votes, not the poster alice.
        val deal = server.state.addThread("Cheap headphones", alice, temperature = 100)
        (RuntimeEnvironment.getApplication() as DetailTestApplication).connect(server, bob)
        val screen = open(deal.id, ThreadType.DEAL)
        assertTrue(shows(screen, "Cheap headphones"))

        screen.presenter.recyclerView.findViewById<View>(R.id.thread_vote_hot).performClick()
        // The server records bob's vote in the deal's votes map as 1.
        assertTrue(AppDriver.idleUntil { deal.votes[bob.id] == 1 })
        // Reads the temperature the server now derives, and the screen must show that same value
        // through the formatted string.
        val temperature = server.state.temperature(deal)
        assertTrue(temperature > 100)
        assertTrue(shows(screen, screen.getString(R.string.thread_detail_temperature, temperature)))
    }

    @Test
    fun aVouchersCodeIsCopied() {
        val alice = server.state.addUser("alice")
        val voucher = server.state.addThread("10% off", alice, kind = ThreadKind.VOUCHER)
        voucher.voucherCode = "SAVE10"
        (RuntimeEnvironment.getApplication() as DetailTestApplication).connect(server, alice)
        val screen = open(voucher.id, ThreadType.VOUCHER)
        assertTrue(screen is DealThreadActivity)
        assertTrue(shows(screen, "SAVE10"))

        screen.presenter.recyclerView.findViewById<View>(R.id.thread_voucher_code).performClick()
        // The clipboard's first item must hold exactly the code.
        val clipboard = screen.getSystemService(ClipboardManager::class.java)
        assertEquals("SAVE10", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aLinkedCommentOpensTheThreadAtIt() {
        val alice = server.state.addUser("alice")
        val deal = server.state.addThread("Cheap headphones", alice)
        // Sixty comments, each one second newer than the one before: comment 0 is 60 s old and
        // comment 59 is 1 s old. This makes comment 50 one of the later comments in the thread.
        val comments = (0 until 60).map { server.state.addComment(deal, alice, "comment $it", secondsAgo = (60 - it).toLong()) }
        (RuntimeEnvironment.getApplication() as DetailTestApplication).connect(server, alice)
        val app = RuntimeEnvironment.getApplication()
        // The intent carries the target comment's id, so the screen opens at that comment.
        val intent = BaseThreadActivity.createIntent(
            app, OcularContext("{}"), false, deal.id, ThreadType.DEAL.id, comments[50].id, false, null, null, false, null, false,
        )
        val screen = Robolectric.buildActivity(DealThreadActivity::class.java, intent).setup().get()
        // shows() does not scroll, so the text must already be on screen when the thread opens.
        assertTrue(shows(screen, "comment 50"))
    }
}
