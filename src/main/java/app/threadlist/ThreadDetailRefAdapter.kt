/*
 * Routes a callback payload to one ThreadListViewModel2 handler, chosen by the caseIndex fixed at
 * construction. Several indices share a handler. The payload is cast to the type that handler
 * takes, so the index and the payload must match or the cast throws.
 */
package app.threadlist

import analytics.AnalyticsEvent
import app.list.state.ListItem
import app.threaddetail.display.LinkDataHolder
import cards.SponsoredCardData
import cards.ThreadCardData

class ThreadDetailRefAdapter(
    private val receiver: ThreadListViewModel2,
    val caseIndex: Int
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (caseIndex) {
            0, 8, 15, 23 -> receiver.onThreadLinkOpened(data as ThreadCardData)
            1, 9, 16, 24 -> receiver.onThreadShared(data as ThreadCardData)
            2, 10, 17 -> receiver.onThreadClicked(data as ThreadCardData)
            3, 18 -> receiver.onThreadCommentsClicked(data as ThreadCardData)
            4, 19 -> receiver.onVoteClicked(data as ThreadCardData, ListItem.COLD)
            5, 20 -> receiver.onVoteClicked(data as ThreadCardData, ListItem.HOT)
            6, 21 -> receiver.onTemperatureInfoClicked(data as ThreadCardData)
            7, 13, 22, 26 -> receiver.onSponsoredThreadVisible(data as SponsoredCardData)
            11, 12, 25, 27 -> receiver.onSponsoredThreadHeaderClicked(data as SponsoredCardData)
            14 -> receiver.onSponsoredThreadPerformClick(data as SponsoredCardData)
            // Index 28 opens a thread suggestion from the holder's destination and click event.
            28 -> {
                val ld = data as LinkDataHolder
                receiver.onThreadSuggestionClicked(ld.destination, ld.ocularOnClickEvent)
            }
            else -> {
                val ld = data as LinkDataHolder
                ld.impressionTrackingPixelUrl?.let { url ->
                    receiver.analyticsDispatcher.dispatch(AnalyticsEvent(pixel = url, onClick = receiver.trackingSource))
                }
            }
        }
    }
}
