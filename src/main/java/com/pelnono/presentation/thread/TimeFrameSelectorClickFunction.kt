/*
 * Prepares the time-frame picker: invoke builds a single-choice bottom sheet menu whose selection
 * action is bound to the same view model, then publishes it through timeFrameMenuState for
 * whatever observes that state.
 */
package com.pelnono.presentation.thread

import bottomsheet.BottomSheetFactory
import com.tippingcanoe.pepperpl.R
import kotlin.jvm.internal.FunctionReference
import menumodel.BottomSheetMenuModels
import app.threadlist.ThreadListViewModel
import threadlist.TimeFrameSelectionAction
import timeframe.TimeFrameResolver

class TimeFrameSelectorClickFunction(viewModel: ThreadListViewModel) : FunctionReference(
    0,
    viewModel,
    ThreadListViewModel::class.java,
    "onTimeFrameSelectorClicked",
    "onTimeFrameSelectorClicked()V",
    0
), () -> Unit {
    override fun invoke() {
        val viewModel = receiver as ThreadListViewModel
        // The last argument is the menu item id that TimeFrameResolver gives for the view model's
        // timeFrame, read at the moment invoke runs.
        val menu = BottomSheetFactory.create(
            BottomSheetMenuModels.Menu.SingleChoiceMenu(
                R.string.timeframe_selector_filter_by,
                R.menu.hottest_time_frame_menu,
                TimeFrameSelectionAction(viewModel),
                null,
                null,
                null,
                Integer.valueOf(TimeFrameResolver.resolve(viewModel.timeFrame).menuItemId)
            )
        )
        // Each call builds a new menu object and replaces the previous value of timeFrameMenuState
        // with it.
        viewModel.timeFrameMenuState.setValue(menu)
    }
}
