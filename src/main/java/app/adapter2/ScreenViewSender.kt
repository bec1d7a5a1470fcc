/*
 * Emits a screen-view tracking event. The screen name and user id go into a JSON object, its text
 * is wrapped in TrackScreenView, and the resulting event is posted through the view model's
 * navigation events.
 */
package app.adapter2

import actions.TrackScreenView

import com.pelnono.analytics.model.OcularContext

import kotlinx.coroutines.withContext

import org.json.JSONObject

import ui.eventOf

internal class ScreenViewSender(private val viewModel: UserActivityViewModel) {
    suspend fun send() {
        val trackingData = JSONObject()
        trackingData.put("screen_name", viewModel.screenName)
        trackingData.put("external_user_id", viewModel.userId)
        val event = eventOf(TrackScreenView(OcularContext(trackingData.toString())))

        // LiveData values are set on the main thread.
        withContext(viewModel.coroutineDispatcherProvider.main) {
            viewModel.mutableNavigationEvents.value = event
        }
    }
}
