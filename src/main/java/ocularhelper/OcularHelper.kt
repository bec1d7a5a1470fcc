package ocularhelper

import com.pelnono.analytics.model.OcularContext
import com.pelnono.presentation.thread.ThreadType
import org.json.JSONObject

/**
 * Names the screens of the thread details and writes the ocular context of their actions.
 */
class OcularHelper {
    /** The screen name of the detail of a thread of type [threadType]. */
    fun screenNameFor(threadType: ThreadType): String =
        if (threadType.isDealOrVoucher()) "deal" else threadType.name.lowercase()

    /** The context of an action on the thread [threadId]: its screen, id and tracking data. */
    fun ocularContextFor(
        threadType: ThreadType,
        threadId: Long,
        extraTrackingInformation: String?,
        recommendationId: String?,
    ): OcularContext {
        val json = JSONObject()
            .put("screen_name", screenNameFor(threadType))
            .put("thread_id", threadId)
            .putOpt("thread_list_utm", extraTrackingInformation)
            .putOpt("welrezo_recommendation_id", recommendationId)
        return OcularContext(json.toString())
    }
}
