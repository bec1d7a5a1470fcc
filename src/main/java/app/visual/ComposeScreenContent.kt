/*
 * Emits one of three screens into the composer passed as p1, with p2 read as an integer whose low
 * two bits gate the work. The untyped constructor values mean different things on each screen.
 * Screen 0 takes an image, a domain string and a click action, and screen 1 takes handlers and two
 * state holders. Any other screen takes an upsell holder, a state holder and a settings model. On
 * every screen, when p2's low bits equal 2 and composer.x() is true, composer.L() is the only call
 * made.
 */
package app.visual

import F.m
import F.y_2
import M0.j_2
import S.O1_2
import S.P1_2
import S.Q1
import a0.X_2
import a0.p_2
import buttons.Buttons
import com.google.crypto.tink.shaded.protobuf.Q_2
import design.ButtonModel
import widgets.ButtonStyle
import design.EmptyState
import design.UiState
import forwarding.EventForwarder
import n0.l
import p.C_2
import resources.FormattedTextResource
import app.display.model.ImageResource
import uikit.TextResource
import settings.SettingsHandlers
import settings.SettingsModel
import settingscontent.SettingsContent
import layoutkit.Spacers
import statecontent.StateViews
import threads.TextResolver
import theme.DestinationFieldTypes
import upsell.UpsellState

// Compiled composable content; screenId selects which screen is emitted.
class ComposeScreenContent(
    val imageSource: Any?,
    val titleText: Any?,
    val onAction: Any?,
    val screenId: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (screenId) {
            0 -> {
                val composer = p1 as p_2
                // Skip when nothing changed since the last composition
                if (((p2 as Number).toInt() and 3) == 2 && composer.x()) {
                    // Example: p2 = 6 has low bits 2 and, when composer.x() is true, lands here.
                    // p2 = 3 has low bits 3 and always builds the column.
                    composer.L()
                } else {
                    val modifier = l.a
                    val columnModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                        16f,
                        0.0f,
                        2
                    )
                    val horizontalAlignment = n0.b_2.C
                    val measurePolicy = y_2.a(m.c, horizontalAlignment, composer, 48)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materializedModifier = n0.a_2.d(composer, columnModifier)
                    val constructor = j_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.e0()
                    }
                    a0.e_2.S(j_2.f, composer, measurePolicy)
                    a0.e_2.S(j_2.e, composer, localMap)
                    val setCompositeKeyHash = j_2.g
                    // C_2.o runs when composer.O is set or when composer.G() differs from the key
                    // hash read before these steps.
                    if (composer.O || composer.G() != compositeKeyHash) {
                        C_2.o(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    a0.e_2.S(j_2.d, composer, materializedModifier)

                    // From top to bottom, the column holds a spacer, the image, a spacer, the
                    // title, a spacer, the description, a spacer, a text button and a final
                    // spacer.
                    Spacers.Spacer24dp(null, composer, 0)

                    // imageSource must be an ImageResource here, and any other type throws at this
                    // cast.
                    N5.b_2.f(
                        n1.m.q(imageSource as ImageResource, composer, 0),
                        null,
                        me.i_2.e(androidx.compose.foundation.layout.c_2.m(modifier, 92f), M.h_2.b(8f)),
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        48,
                        120
                    )

                    Spacers.Spacer24dp(null, composer, 0)

                    // Title and description read the same typography entry from the composer. The
                    // title uses size 20 and the primary text color, and the description uses size
                    // 16 and the secondary color.
                    val title = TextResolver.resolve(TextResource(2131887130), composer)
                    val typography = Q1.b
                    val titleStyle = (composer.k(typography) as P1_2).f
                    val titleSize = o4.f_2.I(20)
                    val titleColors = DestinationFieldTypes.colors(composer)
                    val titleAlign = g1.i_2(3)
                    O1_2.b(
                        title, null, titleColors.primaryText, titleSize, null, 0L, titleAlign, 0L, 0, false, 0, 0,
                        null, titleStyle, composer, 3072, 0, 65010
                    )

                    Spacers.Spacer16dp(null, composer, 0, 1)

                    // titleText must be a String on this screen, and it becomes the only format
                    // argument of the description resource.
                    val domain = titleText as String
                    val formatArguments = arrayOf(Q_2.u(domain, "<this>", domain))
                    val description = TextResolver.resolve(FormattedTextResource(2131887129, formatArguments), composer)
                    val descriptionStyle = (composer.k(typography) as P1_2).f
                    val descriptionSize = o4.f_2.I(16)
                    val descriptionColors = DestinationFieldTypes.colors(composer)
                    val descriptionAlign = g1.i_2(3)
                    O1_2.b(
                        description, null, descriptionColors.secondaryText, descriptionSize, null, 0L,
                        descriptionAlign, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 3072, 0, 65010
                    )

                    Spacers.Spacer24dp(null, composer, 0)

                    val buttonStyle = ButtonStyle.TEXT
                    val buttonText = TextResource(2131887128)
                    // onAction is passed unchanged as the button's click handler.
                    val onClick = onAction as () -> Unit
                    Buttons.AppButton(
                        ButtonModel(buttonStyle, buttonText, null, null, false, false, onClick, 120),
                        null,
                        composer,
                        0,
                        2
                    )

                    Spacers.Spacer24dp(null, composer, 0)
                    composer.p(true)
                }
            }
            1 -> {
                val composer = p1 as p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    // On this screen, titleText and onAction are both X_2 holders, and only their
                    // current values are read.
                    val screenViewState = titleText as X_2<*>
                    val currentScreen = screenViewState.value as UiState
                    val empty = EmptyState

                    // The first non-empty state wins
                    val state: UiState = if (currentScreen != empty) {
                        screenViewState.value as UiState
                    } else {
                        val viewState = onAction as X_2<*>
                        if (viewState.value as UiState != empty) {
                            viewState.value as UiState
                        } else {
                            empty
                        }
                    }

                    // A new EventForwarder over handlers is built and passed to composer.b0 only
                    // when composer.h(handlers) is true or composer.G() returned a0.l.a.
                    // Otherwise, the object returned by G is used as the handler.
                    composer.R(517576232)
                    val handlers = imageSource as SettingsHandlers
                    val changed = composer.h(handlers)
                    var remembered = composer.G()
                    if (changed || remembered == a0.l.a) {
                        remembered = EventForwarder(handlers, 10)
                        composer.b0(remembered)
                    }
                    val eventHandler = remembered as (Any?) -> Unit
                    composer.p(false)

                    StateViews.StateContent(state, eventHandler, null, null, composer, 0, 12)
                }
            }
            else -> {
                val composer = p1 as p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    val upsellState = imageSource as X_2<*>
                    // True only when the value is an UpsellState instance, so a null value gives
                    // false.
                    val isUpsellDisplayed: Boolean = upsellState.value is UpsellState

                    val viewState = titleText as X_2<*>
                    val settings = onAction as SettingsModel

                    // The flag goes first. SettingsContent receives the holders themselves rather
                    // than their values, along with the settings model.
                    n1.o_2.b(
                        isUpsellDisplayed,
                        null,
                        null,
                        "",
                        i0.b_2.b(477198504, SettingsContent(upsellState, viewState, settings, 1), composer),
                        composer,
                        27648,
                        6
                    )
                }
            }
        }
        return Unit
    }
}
