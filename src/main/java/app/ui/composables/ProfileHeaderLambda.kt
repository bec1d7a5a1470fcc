/*
 * Provides three Compose content bodies for a profile screen, chosen by `kind`. Each body wires
 * the same `onClick` into its button. Kind 0 shows an empty-state block with an action and then a
 * bottom spacer. Kind 1 shows a single padded header button. Any other kind shows a bold title
 * above a button, with colors built from a themed context. Kinds other than 0 skip their work when
 * the change bits allow it.
 */
package app.ui.composables

import android.view.ContextThemeWrapper
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import widgets.ButtonStyle
import app.ui.compose.BottomSpacer
import app.ui.compose.StyledText
import app.ui.compose.localizedString
import app.ui.compose.textUnitSp
import app.ui.emptystate.EmptyState
import ui.EmptyStateAction
import app.ui.emptystate.EmptyStateModel
import app.ui.model.ResourceImage
import app.ui.model.ResourceText
import app.ui.profile.ProfileHeaderButton
import app.ui.theme.AppColors
import app.ui.theme.ThemedAppColors
import app.ui.theme.isDarkTheme

/**
 * Both fields are fixed at construction. `invoke` ignores its scope argument in every branch.
 */
class ProfileHeaderLambda(
    @JvmField val kind: Int,
    @JvmField val onClick: () -> Unit
) : Function3<Any, Composer, Int, Unit> {
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (kind) {
            // Kind 0 has no skip check, so it re-emits the empty state on every call. Its action
            // button triggers `onClick`.
            0 -> {
                EmptyState(
                    EmptyStateModel(
                        ResourceText(2131886746),
                        ResourceText(2131886745),
                        ResourceImage(2131231146),
                        EmptyStateAction(ResourceText(2131886744), onClick)
                    ),
                    null,
                    composer,
                    0
                )
                // Follows the empty state so that it is not flush with the bottom edge.
                BottomSpacer(null, composer, 0)
            }
            1 -> {
                // Skips the content when its inputs did not change
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val buttonStyle = ButtonStyle.FILLED_BRAND_COLORED
                    // The header button is offset 4dp from the top and gets `false` for both of
                    // its boolean arguments.
                    ProfileHeaderButton(
                        localizedString(2131886177, composer),
                        Modifier.padding(top = 4.dp),
                        false,
                        false,
                        onClick,
                        composer,
                        390
                    )
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val text = localizedString(2131886628, composer)
                    val modifier = Modifier
                    val spacing = 4.dp
                    val textModifier = modifier.padding(top = spacing)
                    composer.startReplaceGroup(-493328921)
                    // The wrapped context is taken straight from the `provides` pair, and no
                    // provider is entered. Only these colors see the themed context, not the rest
                    // of the subtree. The colors are rebuilt on each pass, since nothing is
                    // remembered.
                    val colors: AppColors = ThemedAppColors(
                        LocalContext.provides(
                            ContextThemeWrapper(composer.consume(LocalContext), 2131952379)
                        ).value,
                        isDarkTheme(composer)
                    )
                    composer.endReplaceGroup()
                    // The title uses 20sp bold text in the theme's primary text color.
                    val fontSize = textUnitSp(20)
                    val fontWeight = FontWeight.Bold
                    StyledText(
                        text,
                        textModifier,
                        colors.textPrimary,
                        fontSize,
                        fontWeight,
                        0L,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        null,
                        null,
                        composer,
                        199728,
                        3120,
                        120784
                    )
                    val buttonStyle = ButtonStyle.FILLED_BRAND_COLORED
                    // The button sits 4dp below the title and reuses the same `onClick` as the
                    // other kinds, but with a different label resource.
                    ProfileHeaderButton(
                        localizedString(2131886525, composer),
                        modifier.padding(top = spacing),
                        false,
                        false,
                        onClick,
                        composer,
                        390
                    )
                }
            }
        }
    }
}
