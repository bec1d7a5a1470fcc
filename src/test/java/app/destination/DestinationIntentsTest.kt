/*
 * Builds intents from destinations through DestinationIntents.getIntentsFromDestination under
 * Robolectric. The helper fixes every argument except the type, thread id, thread type, user id
 * and username, leaving the rest null or UNKNOWN. The checks cover what comes back when required
 * values are missing and the flags of the intents that are built.
 */
package app.destination

import android.content.Intent
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.app.activity.ConversationActivity
import com.pelnono.apps.android.presentation.MainActivity
import com.pelnono.presentation.thread.ThreadType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pepper.models.AnonymousUserProfile
import pepper.models.DestinationFieldName
import pepper.models.DestinationFieldType
import pepper.models.DestinationSection
import pepper.models.DestinationTab
import pepper.models.DestinationType

/** The intents a destination opens: its required ids, its fallbacks and a notification's back stack. */
@RunWith(RobolectricTestRunner::class)
class DestinationIntentsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun intents(type: DestinationType, threadId: Long? = null, threadType: ThreadType? = null, userId: Long? = null, username: String? = null) =
        DestinationIntents.getIntentsFromDestination(
            context, OcularContext(null), true, true, "", type, DestinationTab.UNKNOWN, DestinationSection.UNKNOWN,
            DestinationFieldType.UNKNOWN, DestinationFieldName.UNKNOWN, null, null, null, null, null, threadId, null, null, null,
            userId, username, threadType, null, null, null, null, null, null, null, null, null, null, null, null, null, null, true,
            AnonymousUserProfile,
        )

    @Test
    fun requiredIdsMissingGiveNothingAndAConversationWithoutItsUserFallsBackToTheInbox() {
        // A thread id without a thread type gives null, as does an unknown type.
        assertNull(intents(DestinationType.THREAD, threadId = 5))
        assertNull(intents(DestinationType.UNKNOWN))

        // With both the user id and the username, the last intent opens the conversation and
        // clears the activities above it.
        val conversation = intents(DestinationType.CONVERSATION, userId = 7, username = "bob")!!.last()
        assertEquals(ConversationActivity::class.java.name, conversation.component!!.className)
        assertTrue(conversation.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        // Without the username, only a single intent to MainActivity comes back, started in a new
        // task.
        val inbox = intents(DestinationType.CONVERSATION, userId = 7)!!.single()
        assertEquals(MainActivity::class.java.name, inbox.component!!.className)
        assertTrue(inbox.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
