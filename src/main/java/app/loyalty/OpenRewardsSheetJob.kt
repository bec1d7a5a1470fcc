/*
 * Records a click event for the rewards bottom sheet with the points_and_rewards identifier, then
 * runs RewardsSheetLoader.
 */
package app.loyalty

import analytics.AnalyticsEvent
import analytics.AnalyticsEventType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OpenRewardsSheetJob(
    private val viewModel: FollowableUserViewModel,
    private val navigator: RewardsNavigator
) {
    suspend operator fun invoke() {
        viewModel.analyticsTracker.track(
            AnalyticsEvent(
                type = AnalyticsEventType.CLICK_REWARDS_BOTTOM_SHEET,
                identifier = "points_and_rewards"
            )
        )

        // The loader runs after tracking and on Dispatchers.Main, whichever dispatcher this job
        // was called from.
        withContext(Dispatchers.Main) {
            RewardsSheetLoader(viewModel, navigator)()
        }
    }

}
