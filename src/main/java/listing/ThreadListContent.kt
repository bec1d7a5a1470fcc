package listing

import app.display.model.ButtonModel
import app.display.model.ResourceIdText
import app.list.state.ListItem
import app.thread.model.DealOrVoucherPlaceholderDisplayModel
import app.thread.model.DiscussionPlaceholderDisplayModel
import app.thread.model.FeedbackPlaceholderDisplayModel
import app.threadlist.StateSaver
import app.threadlist.ThreadListEventSink
import app.timeframe.TimeFrameSelectorDisplayModel
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.thread.hottest.TimeFrame
import functions.Function0Callback
import image.ImageModel
import pepper.models.CriteriaTab
import pepper.models.ExplorationSource
import ui.EmptyState

/** The item above a list's threads: the time frame selector of the hottest lists, else none. */
fun listHeader(criteria: Criteria, isEmpty: Boolean): ListItem? =
    criteria.tab?.timeFrame()?.let { TimeFrameSelectorDisplayModel(it) }

/** The time frame a hottest tab lists, or null for the other tabs. */
fun CriteriaTab.timeFrame(): TimeFrame? = when (this) {
    CriteriaTab.TOP_DAY, CriteriaTab.HOTTEST_DAY -> TimeFrame.DAY
    CriteriaTab.TOP_WEEK, CriteriaTab.HOTTEST_WEEK -> TimeFrame.WEEK
    CriteriaTab.TOP_MONTH, CriteriaTab.HOTTEST_MONTH -> TimeFrame.MONTH
    CriteriaTab.TOP_OVERALL, CriteriaTab.HOTTEST_OVERALL -> TimeFrame.OVERALL
    else -> null
}

/** The grey cards a list shows while it loads, shaped as the threads it lists. */
fun placeholderItems(filters: filter.Filters, criteria: Criteria): List<ListItem> = (1..PLACEHOLDERS).map {
    val id = -100L - it
    when {
        criteria.source == ExplorationSource.FEEDBACK || criteria.onlyFeedback == true -> FeedbackPlaceholderDisplayModel(id)
        criteria.source == ExplorationSource.DISCUSSIONS || criteria.onlyDiscussions == true -> DiscussionPlaceholderDisplayModel(id)
        else -> DealOrVoucherPlaceholderDisplayModel(id)
    }
}

/**
 * What a list without threads says, by the list: the bookmarks, the keyword alerts' threads, a
 * search, or any other list; its button loads the list again.
 */
fun emptyStateContent(
    criteria: Criteria,
    eventSink: ThreadListEventSink,
    retryAction: Function0Callback,
    onAction: ThreadListEventSink,
    stateSaver: StateSaver,
    isNetwork: Boolean,
): EmptyState {
    val (title, body) = when {
        criteria.source == ExplorationSource.USER_SAVED_THREADS -> R.string.thread_list_empty_saved_title to R.string.thread_list_empty_saved_body
        criteria.source == ExplorationSource.KEYWORD_ALERTS_FEED -> R.string.thread_list_empty_alerts_title to R.string.thread_list_empty_alerts_body
        criteria.query != null -> R.string.thread_list_empty_search_title to R.string.thread_list_empty_search_body
        else -> R.string.thread_list_empty_title to R.string.thread_list_empty_body
    }
    return EmptyState(
        ImageModel(R.drawable.thread_list_empty),
        ResourceIdText(title),
        ResourceIdText(body),
        ButtonModel(ResourceIdText(R.string.thread_list_reload), retryAction),
    )
}

private const val PLACEHOLDERS = 4
