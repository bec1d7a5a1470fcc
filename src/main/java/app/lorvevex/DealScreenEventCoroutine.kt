/*
 * Builds a JSON context for the deal screen, wraps it in a context effect and emits it on the
 * action channel, followed by ActionFinished.
 */
package app.lorvevex

import actions.DealAction
import com.pelnono.analytics.model.OcularContext
import effects.ContextEffect
import org.json.JSONObject
import ui.asFeedSection

internal suspend fun LorveVexViewModel.dealScreenEvent(action: DealAction) {
    val context = OcularContext(
        JSONObject().apply {
            put("screen_name", "deal")
            putOpt("action", action)
            // putOpt skips null values, so thread_id is left out when no thread id was restored.
            putOpt("thread_id", selectedTimestamp)
        }.toString()
    )
    actionChannel.emit(ContextEffect(context).asFeedSection())
    actionChannel.emit(ActionFinished)
}
