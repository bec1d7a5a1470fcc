/*
 * Checks that the posting forms keep the user on the page and show errors when input is refused,
 * whether by the form's own checks or by the fake server. fillToGroup walks the deal form from the
 * link page to the group page with only a link, a title and a description. The spinner it returns
 * may still be loading its groups, so callers wait on its adapter. Errors show on fields, under
 * the group, in a details error view or in a snackbar.
 */
package app.postthread

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity
import com.pelnono.apps.android.presentation.submissionform.PostThreadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The forms refuse what their validators refuse, with their messages, and tell a field the server refused. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class SubmissionFormValidationTest : ServedTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun PostThreadActivity.field(id: Int) = page(id) as EditText

    /** The deal form filled from its [link] and [title] to its description; its group's spinner. */
    private fun PostThreadActivity.fillToGroup(link: String, title: String): Spinner {
        field(R.id.drare_ren_link).setText(link)
        page(R.id.drare_ren_link_next).performClick()
        field(R.id.drare_ren_title).setText(title)
        page(R.id.drare_ren_essentials_next).performClick()
        page(R.id.drare_ren_gallery_next).performClick()
        writeDescription("Noise cancelling.")
        page(R.id.drare_ren_description_next).performClick()
        // The spinner is returned at once, and its adapter may still be empty.
        return page(R.id.drare_ren_group) as Spinner
    }

    @Test
    fun dealEssentialsRefuseAnEmptyOrTooLongTitleAndBadPrices() {
        val screen = postForm(server.state.addUser("alice"))
        screen.page(R.id.drare_ren_link_next).performClick()
        // Three decimals get the decimal error, and the empty title gets the required error.
        screen.field(R.id.drare_ren_price).setText("12.345")
        screen.page(R.id.drare_ren_essentials_next).performClick()
        assertEquals(app.getString(R.string.submission_form_error_required), screen.field(R.id.drare_ren_title).error)
        assertEquals(app.getString(R.string.submission_form_error_decimal), screen.field(R.id.drare_ren_price).error)

        // A title of 141 characters gets the too-long error.
        screen.field(R.id.drare_ren_title).setText("x".repeat(141))
        screen.field(R.id.drare_ren_price).setText("20")
        // A next best price of 15 under the price of 20 gets the range error, while the price of
        // 20 passes and its error clears.
        screen.field(R.id.drare_ren_next_best_price).setText("15")
        screen.page(R.id.drare_ren_essentials_next).performClick()
        assertEquals(app.getString(R.string.submission_form_error_too_long), screen.field(R.id.drare_ren_title).error)
        assertEquals(null, screen.field(R.id.drare_ren_price).error)
        assertEquals(app.getString(R.string.submission_form_error_range), screen.field(R.id.drare_ren_next_best_price).error)
        // No gallery view exists, so the form stayed on the essentials page.
        assertTrue(screen.findViewById<View>(R.id.drare_ren_gallery_next) == null)
    }

    @Test
    fun discussionNeedsAGroupAndADescription() {
        val screen = listForm(server.state.addUser("alice"), DiscussionThreadsActivity::class.java)
        screen.field(R.id.post_discussion_title).setText("Which headphones?")
        // Submits with a title but with neither a group nor a description.
        screen.page(R.id.post_discussion_submit).performClick()

        // The empty description is told in a snackbar, the missing group under its field.
        val required = app.getString(R.string.submission_form_error_required)
        val description = app.getString(R.string.submission_form_error_description)
        // Scans every text on the window. The description error must show, and the required text
        // must appear exactly once, so the filled title carries no required error.
        assertTrue(AppDriver.idleUntil { AppDriver.texts(screen.window.decorView).let { texts -> description in texts && texts.count { it == required } == 1 } })
        assertEquals(required, screen.findViewById<TextView>(R.id.post_discussion_group_error)!!.text.toString())
        assertFalse(screen.isFinishing)
        // Nothing reached the server.
        assertTrue(server.state.threads.isEmpty())
    }

    @Test
    fun aGroupChosenThenTakenBackIsRequired() {
        server.state.addGroup("Audio")
        val screen = postForm(server.state.addUser("alice"))
        val group = screen.fillToGroup("https://shop.example/headphones", "Noise cancelling headphones")
        // Waits for the groups to load before choosing one.
        assertTrue(AppDriver.idleUntil { (group.adapter?.count ?: 0) >= 2 })
        group.setSelection(1)
        // Waits for the submit button, then puts the spinner back at position 0, taking the group
        // away.
        screen.page(R.id.drare_ren_submit)
        group.setSelection(0)
        screen.page(R.id.drare_ren_submit).performClick()

        val error = screen.findViewById<TextView>(R.id.drare_ren_details_error)!!
        assertTrue(AppDriver.idleUntil { error.isShown })
        // The details error ends with the required message.
        assertTrue(error.text.toString().endsWith(app.getString(R.string.submission_form_error_required)))
        assertTrue(server.state.threads.values.none { it.title == "Noise cancelling headphones" })
    }

    @Test
    fun aFieldTheServerRefusesIsToldByItsLabel() {
        server.state.addGroup("Electronics")
        val screen = postForm(server.state.addUser("alice"))
        // The link has no scheme, yet the form lets it through, and the refusal comes from the
        // server on submit.
        val group = screen.fillToGroup("shop.example/headphones", "Wireless headphones")
        assertTrue(AppDriver.idleUntil { group.adapter?.count == 2 })
        group.setSelection(1)
        screen.page(R.id.drare_ren_submit).performClick()

        val error = screen.findViewById<TextView>(R.id.drare_ren_details_error)!!
        assertTrue(AppDriver.idleUntil { error.isShown })
        // The server's message is shown after the field's label and " : ".
        assertEquals(app.getString(R.string.submission_form_field_uri) + " : This is not a valid link", error.text.toString())
        // After the refusal, the form stays open for a correction.
        assertFalse(screen.isFinishing)
    }
}
