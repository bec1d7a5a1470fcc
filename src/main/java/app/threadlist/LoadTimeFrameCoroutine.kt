/*
 * Applies a time frame picked on another screen, but only while the list shows hottest threads.
 */
package app.threadlist

import android.os.Bundle
import com.pelnono.presentation.thread.hottest.TimeFrame
import data.ThreadDataSource
import app.display.model.UpdateTimeFrame
import helpers.isHottest
import requests.defer
import app.ui.compose.ensureValueResult
import settings.SetTimeFrameCoroutine
import app.ui.thread.UiUtils

suspend fun loadTimeFrame(viewModel: ThreadListViewModel2, bundle: Bundle) {
    // For any other criteria the bundle is ignored.
    if (!viewModel.criteria.isHottest()) {
        return
    }
    val itemId = UiUtils.getIntOrNull(bundle, "result_key:item_id")
    // Falls back to DAY when no time frame matches the returned item id.
    var timeFrame = TimeFrame.entries.firstOrNull { itemId != null && itemId == it.itemId }
    if (timeFrame == null) {
        timeFrame = TimeFrame.DAY
    }
    // The cast assumes the navigator's target is a ThreadDataSource and throws otherwise.
    val dataSource = viewModel.listNavigator.target as ThreadDataSource
    // The new time frame is stored in the data source's config before the view model is told, so
    // the update reads the saved value.
    ensureValueResult(defer(SetTimeFrameCoroutine(timeFrame.value, null), dataSource.configHolder))
    val askForHistoryItem = viewModel.askForHistoryItem
    viewModel.onTimeFrameUpdated(UpdateTimeFrame(timeFrame, askForHistoryItem))
}
