/*
 * Opens a comment's detail screen the way a user reaches it and checks what the screen does
 * against the shared server. A plain Activity runs the DisplayThread command. The thread activity
 * that the command starts is then built from its recorded intent. Its comment list is scrolled
 * until the comment shows, and the comment's replies are tapped to open MainCommentDetailActivity.
 * row() finds a comment's row by its adapter position and returns it only when the row shows the
 * given text. shows() polls row(), and choose() picks an entry from a comment's menu by its label.
 * Each test checks both the screen and the server's comment objects, which the server changes as
 * it answers.
 */
package com.pelnono.apps.android.app.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.pelnono.apps.android.app.fragment.CommentDetailAdapter
import app.command.CommandHandler
import app.thread3.BaseThreadActivity
import app.threadlist.DisplayThread
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.presentation.thread.ThreadType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A comment on its own screen, opened from its thread's comments under the application's component. */
@RunWith(AppHostRunner::class)
@org.robolectric.annotation.Config(application = PepperApplication::class)
class CommentDetailTest : ServedTest() {
    /**
     * Signing in must come before openComment, so that the screens it builds act as that user.
     */
    private fun signIn(user: apiserver.User) = AppDriver.signIn(server, user)

    /** Opens the thread as its list does, then the comment [text]'s replies from the thread's comments. */
    private fun openComment(thread: apiserver.ForumThread, text: String): MainCommentDetailActivity {
        // CommandHandler starts its activity from this Activity, so the shadow records the intent
        // and nothing is launched.
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommandHandler(list, null).handleCommand(DisplayThread(thread.id, ThreadType.DEAL, null))
        val threadIntent = shadowOf(list).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(threadIntent.component!!.className) as Class<BaseThreadActivity>, threadIntent).setup().get()
        val comments = screen.presenter.recyclerView
        // Each poll scrolls to the last item so that the later rows get bound. The wait ends once
        // the comment's text appears anywhere in the list.
        assertTrue(AppDriver.idleUntil { comments.scrollToPosition(comments.adapter!!.itemCount - 1); text in AppDriver.texts(comments) })
        // findViewById returns the first comment_replies view among the bound rows.
        comments.findViewById<View>(R.id.comment_replies).performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(MainCommentDetailActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MainCommentDetailActivity::class.java, intent).setup().get()
    }

    private fun list(screen: MainCommentDetailActivity) = screen.findViewById<RecyclerView>(R.id.comment_detail_list)

    /** The row of the comment [comment] scrolled into view, when it shows [text]. */
    private fun row(screen: MainCommentDetailActivity, comment: apiserver.Comment, text: String = comment.content): View? {
        val list = list(screen)
        // The adapter may not be set yet, or positionOf may return a negative value for an absent
        // comment; either way null comes back, so callers can keep polling.
        val position = (list.adapter as? CommentDetailAdapter)?.positionOf(comment.id)?.takeIf { it >= 0 } ?: return null
        list.scrollToPosition(position)
        // The idle lets the scrolled-to row get laid out before its view holder is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The text check makes a row count only once it shows the expected content, such as an
        // edited text or a like count.
        return list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { text in AppDriver.texts(it) }
    }

    /**
     * With no text given it waits for the comment's current content.
     */
    private fun shows(screen: MainCommentDetailActivity, comment: apiserver.Comment, text: String = comment.content) =
        AppDriver.idleUntil { row(screen, comment, text) != null }

    @Test
    fun aCommentOpensWithItsRepliesTakesAReplyAndJumpsToALinkedOne() {
        val alice = server.state.addUser("alice")
        val bob = server.state.addUser("bob")
        val deal = server.state.addThread("Cheap headphones", alice)
        val comment = server.state.addComment(deal, alice, "Great price")
        val first = server.state.addComment(deal, bob, "Agreed", parent = comment)
        // Five replies between first and second.
        repeat(5) { server.state.addComment(deal, bob, "Reply $it", parent = comment) }
        // repliedToCommentId links second to first, which gives second a link back to first.
        val second = server.state.addComment(deal, alice, "Thanks bob", parent = comment).also { it.repliedToCommentId = first.id }
        signIn(bob)

        val screen = openComment(deal, "Great price")
        assertTrue(shows(screen, first))
        assertTrue(shows(screen, second))
        row(screen, second)!!.findViewById<View>(R.id.comment_replied_to).performClick()
        val layout = list(screen).layoutManager as androidx.recyclerview.widget.LinearLayoutManager
        // The jump counts as done once the list's first visible position is 1.
        assertTrue(AppDriver.idleUntil { layout.findFirstVisibleItemPosition() == 1 })

        // Replying to first, which bob wrote, must put bob's name in the input's hint.
        row(screen, first)!!.findViewById<View>(R.id.comment_reply).performClick()
        val input = screen.findViewById<EditText>(R.id.comment_edit_text)
        assertTrue(AppDriver.idleUntil { input.hint == screen.getString(R.string.comment_hint_reply_to_comment, "bob") })
        val send = screen.findViewById<ImageButton>(R.id.submit_edit_text)
        input.setText("Ordered one too")
        // The send button is enabled once the input holds text.
        assertTrue(send.isEnabled)
        send.performClick()
        // The reply to first is expected among the replies of the top comment, not of first.
        assertTrue(AppDriver.idleUntil { server.state.repliesOf(comment.id).any { it.content == "Ordered one too" } })
        // single() also checks that the reply was stored only once.
        assertTrue(shows(screen, server.state.repliesOf(comment.id).single { it.content == "Ordered one too" }))
    }

    @Test
    fun aReplyIsLikedItsLikersShownTheLikeTakenBackAndAReactionGivenAndTakenBack() {
        val alice = server.state.addUser("alice")
        val bob = server.state.addUser("bob")
        val deal = server.state.addThread("Cheap headphones", alice)
        val comment = server.state.addComment(deal, alice, "Great price")
        val reply = server.state.addComment(deal, alice, "Still in stock", parent = comment)
        signIn(bob)
        val screen = openComment(deal, "Great price")
        assertTrue(shows(screen, reply))

        row(screen, reply)!!.findViewById<View>(R.id.comment_like).performClick()
        // Reactions are kept per user id, so a like is bob's entry set to "like".
        assertTrue(AppDriver.idleUntil { reply.reactions[bob.id] == "like" })
        assertTrue(shows(screen, reply, "1 like"))
        row(screen, reply)!!.findViewById<View>(R.id.comment_likes).performClick()
        var likersIntent: android.content.Intent? = null
        // The likers screen may start only after some work, so the started intent is polled and
        // kept in likersIntent.
        assertTrue(AppDriver.idleUntil { likersIntent = shadowOf(screen).nextStartedActivity; likersIntent != null })
        assertEquals(CommentLikersActivity::class.java.name, likersIntent!!.component!!.className)
        val likers = Robolectric.buildActivity(CommentLikersActivity::class.java, likersIntent).setup().get()
        assertTrue(AppDriver.idleUntil { "bob" in AppDriver.texts(likers.window.decorView) })

        // Tapping like again takes the like back and leaves no reaction at all.
        row(screen, reply)!!.findViewById<View>(R.id.comment_like).performClick()
        assertTrue(AppDriver.idleUntil { reply.reactions.isEmpty() })
        assertTrue(shows(screen, reply, "0 likes"))

        row(screen, reply)!!.findViewById<View>(R.id.comment_react_helpful).performClick()
        assertTrue(AppDriver.idleUntil { reply.reactions[bob.id] == "helpful" })
        // The helpful reaction shows as "Helpful 1".
        assertTrue(shows(screen, reply, "Helpful 1"))
        row(screen, reply)!!.findViewById<View>(R.id.comment_react_helpful).performClick()
        assertTrue(AppDriver.idleUntil { reply.reactions.isEmpty() })
    }

    @Test
    fun moreRepliesLoadPageByPage() {
        val alice = server.state.addUser("alice")
        val deal = server.state.addThread("Cheap headphones", alice)
        val comment = server.state.addComment(deal, alice, "Great price")
        // secondsAgo is 30 - it, so Reply 0 is 30 seconds old and Reply 29 is 1 second old, which
        // orders the replies oldest first.
        val replies = (0 until 30).map { server.state.addComment(deal, alice, "Reply $it", parent = comment, secondsAgo = (30 - it).toLong()) }
        signIn(alice)
        val screen = openComment(deal, "Great price")
        // The first page shows replies 0 to 24, 25 of them, and replies[25] has no row yet.
        assertTrue(shows(screen, replies[24]))
        assertTrue(row(screen, replies[25]) == null)

        val list = list(screen)
        // Scrolling to the end binds the row that holds the "more" view.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(AppDriver.idleUntil { list.findViewById<View>(R.id.thread_detail_more) != null })
        list.findViewById<View>(R.id.thread_detail_more).performClick()
        // After the next page loads, the newest reply, replies[29], shows.
        assertTrue(shows(screen, replies[29]))
    }

    /** Chooses the entry [label] of [comment]'s menu. */
    private fun choose(screen: MainCommentDetailActivity, comment: apiserver.Comment, label: Int) {
        // The menu opens as an AlertDialog, which is taken as the latest dialog shown.
        row(screen, comment)!!.findViewById<View>(R.id.comment_menu).performClick()
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        val items = menu.listView
        // Waits until the dialog's list has its adapter.
        AppDriver.idleUntil { items.adapter != null }
        // first() throws if no entry has the label's text.
        val position = (0 until items.adapter.count).first { items.adapter.getItem(it) == screen.getString(label) }
        items.performItemClick(items.getChildAt(position), position, items.adapter.getItemId(position))
    }

    @Test
    fun oneEditsAndDeletesOnesOwnReplyAndReportsAnother() {
        val alice = server.state.addUser("alice")
        val bob = server.state.addUser("bob")
        val deal = server.state.addThread("Cheap headphones", alice)
        val comment = server.state.addComment(deal, alice, "Great price")
        // The misspelling is what the edit below corrects.
        val own = server.state.addComment(deal, bob, "Bougt one", parent = comment)
        val other = server.state.addComment(deal, alice, "Buy now", parent = comment)
        signIn(bob)
        val screen = openComment(deal, "Great price")
        assertTrue(shows(screen, own))

        choose(screen, own, R.string.comment_menu_edit)
        val input = screen.findViewById<EditText>(R.id.comment_edit_text)
        // Choosing edit puts the comment's current text into the input.
        assertEquals("Bougt one", input.text.toString())
        input.setText("Bought one")
        screen.findViewById<View>(R.id.submit_edit_text).performClick()
        // The server changed its comment object when it took the edit.
        assertTrue(AppDriver.idleUntil { own.content == "Bought one" })
        // own.content now reads "Bought one", so shows() waits for the edited text.
        assertTrue(shows(screen, own))

        choose(screen, own, R.string.comment_menu_delete)
        // The server marks a deleted comment with the status "deleted", and its row must leave the
        // list.
        assertTrue(AppDriver.idleUntil { own.status == "deleted" && row(screen, own) == null })

        assertTrue(shows(screen, other))
        choose(screen, other, R.string.comment_menu_report)
        // A report adds bob's id to the comment's reportedBy.
        assertTrue(AppDriver.idleUntil { bob.id in other.reportedBy })
    }
}
