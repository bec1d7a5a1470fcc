/*
 * Builds an open-screen effect for the points_and_rewards page and passes the resulting model to
 * RewardsWebLoader on the main thread.
 */
package app.loyalty

import app.effect2.OpenScreenEffect
import app.ui.newFirstModel
import com.pelnono.analytics.model.OcularContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class TrackRewardsScreenView(private val viewModel: FollowableUserViewModel) {
    suspend operator fun invoke() {
        // The navigation parameters are the JSON string {"screen_name":"points_and_rewards"}
        // wrapped in OcularContext.
        JSONObject()
            .apply { put("screen_name", "points_and_rewards") }
            .let { OcularContext(it.toString()) }
            .let { navigationParams ->
                newFirstModel(
                    OpenScreenEffect(
                        navigationParams = navigationParams
                    )
                )
            }
            .also { rewardPage ->
                withContext(Dispatchers.Main) {
                    // also passes the model through unchanged; the loader itself is invoked on
                    // Dispatchers.Main.
                    RewardsWebLoader(viewModel = viewModel, rewardPage = rewardPage)()
                }
            }
    }
}
