/*
 * Composable content for the rewards activity, chosen by lambdaId and nested three deep. Any id
 * other than 0 or 1 wraps content in AppTheme. Id 1 provides the activity's image request provider
 * through CompositionLocalProvider. Id 0 draws LoyaltyRewardInfoScreen with the activity's view
 * model. Each outer branch passes a new LoyaltyRewardInfoLambda with the next id through i0.b_2.b
 * under a fixed key.
 */
package rewardinfo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import com.pelnono.presentation.rewardinfo.LoyaltyRewardInfoActivity
import app.image.LocalImageRequestProvider
import screen.LoyaltyRewardInfoScreen
import app.theme.AppTheme

internal class LoyaltyRewardInfoLambda(
    private val activity: LoyaltyRewardInfoActivity,
    private val lambdaId: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, i: Int) {
        when (lambdaId) {
            0 -> {
                // Content runs unless the low two bits of i equal 2 while the composer is
                // skipping, in which case the group is skipped; for example, i = 2 while skipping
                // skips, and i = 0 draws.
                if ((i and 3) != 2 || !composer.skipping) {
                    LoyaltyRewardInfoScreen(activity.viewModel, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if ((i and 3) != 2 || !composer.skipping) {
                    CompositionLocalProvider(LocalImageRequestProvider provides activity.imageRequestProvider, i0.b_2.b(-1622006684, LoyaltyRewardInfoLambda(activity, 0), composer), composer, 56)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if ((i and 3) != 2 || !composer.skipping) {
                    AppTheme(null, false, false, false, i0.b_2.b(204734372, LoyaltyRewardInfoLambda(activity, 1), composer), composer, 1572864, 63)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
