package app.timeframe

import app.list.state.ListItem
import com.pelnono.presentation.thread.hottest.TimeFrame

/** The selector above the hottest list: the time frame it shows, to choose another. */
data class TimeFrameSelectorDisplayModel(val timeFrame: TimeFrame) : ListItem {
    override val id: Long get() = -5
}
