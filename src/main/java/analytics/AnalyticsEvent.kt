package analytics

import analyticsevents.AnalyticsAction
import analyticsevents.AnalyticsProperty

/**
 * One analytics event: what was done, its properties and the screen it was done on.
 */
data class AnalyticsEvent(
    val action: AnalyticsAction? = null,
    val properties: Map<AnalyticsProperty, String> = emptyMap(),
    val screenName: String? = null,
)
