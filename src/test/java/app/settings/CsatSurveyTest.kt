/*
 * Opens a thread screen with survey parameters and answers the satisfaction survey it shows, then
 * checks the rating the server received. The intent comes from BaseThreadActivity.createIntent and
 * the activity class is loaded by the name in its component, so the test follows whatever screen
 * that intent names. The survey is a Compose bottom sheet found by tag; nodes(), click() and
 * send() read and act on its semantics tree, since its content is not plain Android widgets. The
 * server comes from ServedTest.
 */
package app.settings

import android.app.Activity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.thread3.BaseThreadActivity
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.presentation.csat.ShowCsatParams
import com.pelnono.presentation.thread.ThreadType
import csat.SurveyType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The satisfaction survey a thread screen shows when it is opened with it (after posting the thread). */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class CsatSurveyTest : ServedTest() {
    @Test
    fun surveyTakesARatingAndSendsItToTheServer() {
        val alice = server.state.addUser("alice")
        val deal = server.state.addThread("Cheap headphones", alice)
        // A plain activity is only the context createIntent needs.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = BaseThreadActivity.createIntent(
            from, OcularContext("{}"), false, deal.id, ThreadType.DEAL.id, -1, false, null, null, false,
            ShowCsatParams(deal.id, SurveyType.NEW_POST_DEAL), false,
        )
        // The class is loaded by the name the intent carries; the cast is unchecked and expects a
        // FragmentActivity.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java.classLoader!!.loadClass(intent.component!!.className) as Class<FragmentActivity>, intent).setup().get()
        var sheet: DialogFragment? = null
        assertTrue(AppDriver.idleUntil {
            // The sheet is a child fragment of one of the screen's fragments, so each one's child
            // manager is searched for the tag; the wait ends once the sheet has a view.
            sheet = screen.supportFragmentManager.fragments.firstNotNullOfOrNull {
                it.childFragmentManager.findFragmentByTag("CsatSurveyBottomSheet") as DialogFragment?
            }
            sheet?.view != null
        })

        // No rating yet: Send is off. Three stars, then Send.
        fun nodes(): List<SemanticsNode> =
            (sheet!!.requireView().findViewById<ComposeView>(R.id.compose).getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(true, true)
        // Finds the first node whose content description contains label or whose text equals it,
        // then climbs its parents to the nearest one with a click action and runs it, since the
        // label may sit on a child of the clickable element.
        fun click(label: String) = nodes().first { node ->
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true ||
                node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true
        }.let { node -> generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The Send text node with its ancestors: Disabled may be set on a clickable parent rather
        // than on the text, so checks look along the whole chain.
        val send = { generateSequence(nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Send" } == true }) { it.parent } }
        assertTrue(send().any { SemanticsProperties.Disabled in it.config })
        click("3 stars")
        // Waits until no node in Send's chain is disabled.
        AppDriver.idleUntil { send().none { SemanticsProperties.Disabled in it.config } }
        click("Send")

        // Both must hold: the server has a rating and the sheet's dialog is gone, so it was
        // dismissed after sending.
        assertTrue(AppDriver.idleUntil { server.state.csatRatings.isNotEmpty() && sheet!!.dialog == null })
        val rating = server.state.csatRatings.single()
        // The three stars clicked become rating 3 for the deal's thread, tagged with the survey
        // type's name.
        assertEquals(deal.id to 3, rating.threadId to rating.rating)
        assertEquals(SurveyType.NEW_POST_DEAL.name, rating.survey)
    }
}
