/*
 * Copies one attribution into the repository held as the workflow's first value, then sends an
 * attribution-changed analytics event through its second. The repository gets every field, nulls
 * included, while the event's parameter map holds only the non-null ones, so an attribution whose
 * fields are all null sends an empty map. The update is called before the dispatch.
 */
package app.attribution

import app.activity.ActivityWorkflow
import analytics.AnalyticsEvent
import app.analytics.AnalyticsEventKey
import analytics.AnalyticsEventType
import app.analytics.AttributionParams
import analytics.AnalyticsDispatcher
import app.tracking.AttributionRepository

/**
 * Reads first and second from the workflow by cast, so the workflow must hold a repository first
 * and a dispatcher second.
 */
class AttributionSender(
    private val workflow: ActivityWorkflow,
    private val attribution: Attribution,
) {
    /**
     * Every field is passed to the repository as is; only adGroup changes its name, becoming
     * adgroup in the params.
     */
    suspend operator fun invoke() {
        (workflow.first as AttributionRepository).update(
            AttributionParams(
                trackerToken = attribution.trackerToken,
                trackerName = attribution.trackerName,
                network = attribution.network,
                campaign = attribution.campaign,
                adgroup = attribution.adGroup,
                creative = attribution.creative,
                clickLabel = attribution.clickLabel,
                adId = attribution.adId,
            ),
        )

        (workflow.second as AnalyticsDispatcher).dispatch(
            AnalyticsEvent(
                eventType = AnalyticsEventType.ATTRIBUTION_CHANGED,
                eventParams =
                    buildMap {
                        // A key is added only when its field is non-null; for instance, a token of
                        // "abc" with every other field null gives a one-entry map.
                        attribution.trackerToken?.let {
                            put(
                                AnalyticsEventKey.ATTRIBUTION_TRACKER_TOKEN,
                                it,
                            )
                        }
                        attribution.trackerName?.let {
                            put(
                                AnalyticsEventKey.ATTRIBUTION_TRACKER_NAME,
                                it,
                            )
                        }
                        attribution.network?.let {
                            put(
                                AnalyticsEventKey.ATTRIBUTION_NETWORK,
                                it,
                            )
                        }
                        attribution.campaign?.let {
                            put(
                                AnalyticsEventKey.ATTRIBUTION_CAMPAIGN,
                                it,
                            )
                        }
                        attribution.adGroup?.let {
                            put(
                                AnalyticsEventKey.ATTRIBUTION_AD_GROUP,
                                it,
                            )
                        }
                        attribution.creative?.let {
                            put(
                                AnalyticsEventKey.ATTRIBUTION_CREATIVE,
                                it,
                            )
                        }
                        attribution.clickLabel?.let {
                            put(
                                AnalyticsEventKey.ATTRIBUTION_CLICK_LABEL,
                                it,
                            )
                        }
                        // adId is the last optional key; the event's source stays the fixed string
                        // no_value whatever the attribution holds.
                        attribution.adId?.let {
                            put(
                                AnalyticsEventKey.ATTRIBUTION_AD_ID,
                                it,
                            )
                        }
                    },
                source = "no_value",
            ),
        )
    }
}
