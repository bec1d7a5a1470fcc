/*
 * Builds a list's ContentViewState in a fixed order. Expired deals are removed if the filters hide
 * them. The sponsored filler and then the ad filler insert their items into the threads. A footer
 * chosen by footerType is added at the end, and the header comes from criteria. A keyword banner
 * is added only when a suggestion list is given.
 */
package content

import app.list.state.EndOfListFooter
import app.list.state.ErrorFooter
import app.list.state.FooterType
import app.list.state.ListItem
import app.list.state.LoadingFooter
import app.threadlist.ContentViewState
import app.threadlist.StateSaver
import app.threadlist.ThreadListFiller
import app.threadlist.ThreadListEventSink
import com.pelnono.presentation.model.Criteria
import filter.Filters
import functions.Function0Callback
import listing.listHeader
import pepper.models.UserProfile
import preferences.UserPreferences
import threads.ThreadItem
import app.display.model.DraraLixSuggestionList
import banner.keywordBanner
import messages.isKeywordAlertCriteria

/**
 * The list's content: its header, then its threads ([items], without the expired deals when the
 * filters hide them) with the sponsored threads and ad cards in their places, then the footer.
 */
fun contentViewState(
    criteria: Criteria,
    filters: Filters,
    userPreferences: UserPreferences,
    adLoader: ThreadListFiller,
    userProfile: UserProfile,
    sponsoredLoader: ThreadListFiller,
    screenName: String,
    eventSink: ThreadListEventSink,
    retryAction: Function0Callback,
    onAction: ThreadListEventSink,
    stateSaver: StateSaver,
    items: List<ListItem>,
    footerType: FooterType,
    draraLix: DraraLixSuggestionList?,
): ContentViewState {
    // Expired items are removed before either filler runs, so sponsored and ad items are placed
    // among the threads that remain.
    val threads = if (filters.hideExpired) items.filterNot { it is app.thread.model.ExpiredDealOrVoucherDisplayModel } else items
    // The sponsored filler runs first, so the ad filler works on a list that already includes
    // sponsored threads.
    val withAds = adLoader.fill(sponsoredLoader.fill(threads))
    // There is no else branch, so this when must cover every FooterType value for the code to
    // compile.
    val footer = when (footerType) {
        FooterType.LOADING -> LoadingFooter.INSTANCE
        FooterType.ERROR -> ErrorFooter.INSTANCE
        FooterType.END_OF_LIST -> EndOfListFooter.INSTANCE
    }
    // With no suggestion list the banner is null. Otherwise it is built with 0 and whether
    // criteria is a keyword-alert search.
    val banner = draraLix?.let { keywordBanner(it, 0, isKeywordAlertCriteria(criteria)) }
    // The footer is always the last item. The header is built with false, and the third argument
    // of ContentViewState is null.
    return ContentViewState(withAds + footer, listHeader(criteria, false), null, banner)
}
