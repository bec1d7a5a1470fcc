package inbox.data

import app.templates.TopDisplayTemplateParser
import app.criteria.CriteriaQuery
import app.lorlaza.AuthenticatedApiClient
import app.ui.compose.getValueOrDefault
import pepper.models.ExplorationSource
import pepper.models.PendingState

/**
 * Resolves the activity filter for [criteria].
 * Returns null when [pendingLoad] is given or the source is neither
 * deals nor the keyword alerts feed.
 */
class UnseenFilterResolver(
    private val repository: AuthenticatedApiClient
) {
    suspend fun resolve(
        criteria: CriteriaQuery,
        pendingLoad: PendingState?
    ): ActivityFilter? {
        // A pending load always yields no filter, and no API call is made.
        if (pendingLoad != null) {
            return null
        }
        val source = criteria.source
        if (source != ExplorationSource.DEALS && source != ExplorationSource.KEYWORD_ALERTS_FEED) {
            return null
        }
        // If no value comes back, the flag defaults to false and only the newsletter filter is
        // used.
        val hasSeen = TopDisplayTemplateParser.callApi(repository) { it.isUnseenFilterEnabled() }
            .getValueOrDefault(false)
        // A comma-joined list; the enabled flag adds unseen activities and messages.
        val filter = if (hasSeen) {
            "unseen_activities,unseen_messages,unread_lorlaza_newsletters"
        } else {
            "unread_lorlaza_newsletters"
        }
        return ActivityFilter(filter)
    }
}
