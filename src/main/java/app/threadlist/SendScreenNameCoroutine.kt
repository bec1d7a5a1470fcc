/*
 * Sends an Ocular analytics event for a click event's hash, with a context naming the current
 * screen, through the view model's deprecated analytics helper.
 */
package app.threadlist

import app.display.model.OcularOnClickEvent
import app.ocular.OcularAnalyticsEvent
import com.pelnono.analytics.model.OcularContext
import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

class SendScreenNameCoroutine(
    private val event: OcularOnClickEvent?,
    private val viewModel: ThreadListViewModel2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val hash: String? = event?.hash
        // A null event, a null hash or an empty hash sends nothing.
        if (hash != null && hash.length != 0) {
            val obj = JSONObject()

            val screenName = viewModel.analyticsScreenName
            obj.put("screen_name", screenName)

            // The context travels as serialized JSON text, for example {"screen_name":"threads"}
            // when the screen name is threads.
            val contextJson = obj.toString()

            val context = OcularContext(contextJson)
            val analyticsEvent = OcularAnalyticsEvent(context, hash)

            viewModel.deprecatedAnalyticsHelper.send(analyticsEvent)
        }
    }
}
