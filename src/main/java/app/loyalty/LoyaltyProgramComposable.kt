/*
 * Builds the loyalty program detail screen as three nested composable layers chosen by index. Any
 * index other than 0 or 1 applies AppTheme around layer 1. Layer 1 provides the activity's image
 * request provider around layer 0, and layer 0 draws ContentSection from the activity's view
 * model. For example, an instance with index 2 yields AppTheme, then the image provider, then
 * ContentSection.
 */
package app.loyalty

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.rememberComposableLambda
import app.theme.AppTheme
import app.consent.ui2.ContentSection
import app.image.LocalImageRequestProvider
import com.pelnono.presentation.user.LoyaltyProgramDetailActivity

internal class LoyaltyProgramComposable(
    private val activity: LoyaltyProgramDetailActivity,
    private val index: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        when (index) {
            0 -> {
                // When the low two bits of changed equal 2 and the composer is skipping, the whole
                // group is skipped instead of recomposed, and each branch repeats this check.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ContentSection(activity.viewModel, null, composer, 0)
                }
            }
            1 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    CompositionLocalProvider(
                        LocalImageRequestProvider provides activity.imageRequestProvider,
                        rememberComposableLambda(-186687662, true, LoyaltyProgramComposable(activity, 0), composer, 54),
                        composer,
                        56
                    )
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    AppTheme(
                        null,
                        false,
                        false,
                        false,
                        rememberComposableLambda(1640053394, true, LoyaltyProgramComposable(activity, 1), composer, 54),
                        composer,
                        1572864,
                        63
                    )
                }
            }
        }
    }
}
