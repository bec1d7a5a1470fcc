/*
 * Builds the user header in two composable layers chosen by index. Index 0 draws ViewModelBanner
 * from the fragment's view model and the given content binding. Any other index wraps a fresh
 * index-0 instance in locals for image requests and date formatting. Invoking the outer layer runs
 * the banner with both locals in scope.
 */
package app.loyalty

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.rememberComposableLambda
import app.image.ViewModelBanner
import app.ui.locals.LocalDateFormatter
import app.image.LocalImageRequestProvider

internal class UserHeaderComposable(
    private val fragment: UserProfileFragment,
    private val content: ContentBinding,
    private val index: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        when (index) {
            0 -> {
                // Skips the group when the low two bits of changed equal 2 and the composer
                // reports that it is skipping, and the other branch repeats the same check.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ViewModelBanner(
                        fragment.viewModel,
                        content,
                        composer,
                        0
                    )
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Provides the image and date helpers to the header content.
                    CompositionLocalProvider(
                        arrayOf(
                            LocalImageRequestProvider provides fragment.imageRequestProvider,
                            LocalDateFormatter provides fragment.dateFormatter
                        ),
                        rememberComposableLambda(-817924533, true, UserHeaderComposable(fragment, content, 0), composer, 54),
                        composer,
                        56
                    )
                }
            }
        }
    }
}
