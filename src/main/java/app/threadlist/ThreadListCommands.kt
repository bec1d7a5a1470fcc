package app.threadlist

import app.display.model.TextModel
import com.pelnono.presentation.thread.ThreadType

/** Opens the thread [threadId] on the detail screen of its [type] (at its comments with [goToComments]). */
data class DisplayThread(
    val threadId: Long,
    val type: ThreadType,
    val extraTrackingInformation: String?,
    val goToComments: Boolean = false,
)

/** Shows the name of the criteria the list now shows. */
data class CriteriaNameToast(val name: TextModel)

/** Shows [message] under the list, with an [action] named [actionLabel] when one is given. */
data class ShowMessage(
    val message: TextModel,
    val actionLabel: TextModel? = null,
    val action: (() -> Unit)? = null,
)

/** Shows the time frames of the hottest list, [current] checked. */
data class ShowTimeFrameMenu(val current: com.pelnono.presentation.thread.hottest.TimeFrame)
