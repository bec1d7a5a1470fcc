/*
 * Feeds error types to ActivityWorkflow.mapErrorToUi and checks which event comes back for a
 * failed vote action.
 */
package app.activity

import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.display.model.UiAction
import app.effect2.LogoutEvent
import app.effect2.ThreadSnackbarEvent
import app.postthread.CloseEvent
import app.result.ErrorAfterHttpStatusOk
import app.result.MustUpdateError
import app.result.UserBannedError
import app.result.UserNotAuthenticatedError
import com.pelnono.apps.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** How a failed call's error becomes what the screen does: sign in, log out, close or a message. */
class ActivityWorkflowErrorsTest {
    private var retried: UiAction? = null
    /**
     * The first lambda records the action a sign-in button hands on. 2131165379 is passed as given
     * and reappears below as the snackbar's elevation.
     */
    private val workflow = ActivityWorkflow({ action: UiAction -> retried = action }, { }, 2131165379, 3)
    private val action = UiAction(PlainString("Vote"), {})

    @Test
    fun bannedUserIsLoggedOutWithTheServersMessageOrTheAppsOwn() {
        assertEquals(LogoutEvent(PlainString("Spam")), workflow.mapErrorToUi(UserBannedError("Spam"), action))
        // With no message from the server, the app's own banned text is used.
        assertEquals(LogoutEvent(ResourceIdText(R.string.account_banned)), workflow.mapErrorToUi(UserBannedError(null), action))
    }

    @Test
    fun anErrorAfterAnOkAnswerIsMappedAsTheErrorItWraps() {
        // One wrap of MustUpdateError still gives CloseEvent, while a second wrap gives a snackbar
        // event instead.
        assertSame(CloseEvent, workflow.mapErrorToUi(ErrorAfterHttpStatusOk(MustUpdateError.INSTANCE), action))
        val nested = workflow.mapErrorToUi(ErrorAfterHttpStatusOk(ErrorAfterHttpStatusOk(MustUpdateError.INSTANCE)), action)
        assertEquals(2131165379, (nested as ThreadSnackbarEvent).snackbarModel.elevation)
    }

    @Test
    fun signInButtonHandsTheFailedActionOn() {
        val event = workflow.mapErrorToUi(UserNotAuthenticatedError.INSTANCE, action) as ThreadSnackbarEvent
        val button = event.snackbarModel.actionButton!!
        assertEquals(ResourceIdText(R.string.sign_in_required_action), button.text)
        // Clicking the button passes the very same failed action to the first lambda.
        button.onClick.invoke()
        assertSame(action, retried)
    }
}
