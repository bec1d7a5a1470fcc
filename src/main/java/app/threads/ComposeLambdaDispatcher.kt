/*
 * Routes many Compose callbacks through one Function3, picking the branch by id and casting state
 * to whatever type that branch needs. Content branches receive a scope, a composer and an integer
 * flag word. They draw sheets, filter rows, top-bar actions, app-icon rows and helper text through
 * the app's view helpers. Modifier branches receive a modifier and return it decorated for
 * backgrounds, gradients, inset padding or badge levels. Branch 7 hands a gradient to a fresh
 * dispatcher with id 8, so the two branches together build one modifier chain. Theme colors are
 * rebuilt on each call from the local context, wrapped in a fixed theme, and the dark-theme flag.
 */
package app.threads

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.ContextThemeWrapper
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.ui.actions.ActionLambda
import app.appicon.AppIconOption
import app.details.ChoiceLabel
import app.details.ExpandedDetails
import app.details.ExpandedInfo
import app.filter.labels.OptionLabels
import app.filter.options.CountOption
import app.filter.options.CountPresetOption
import app.filter.options.FilterOption
import app.filter.options.LabelOption
import app.filter.options.LabelPresetOption
import app.form.FormFieldState
import app.options.OptionsSheetState
import app.search.filter.ChipsFilter
import app.search.filter.RangeFilter
import app.search.filter.SortFilter
import app.search.filter.SwitchFilter
import app.search.filter.sections.FilterSections
import app.search.filter.sections.RangeFilterViews
import app.search.filter.ui.FilterViews
import app.sheetitems.ui.SheetItemViews
import threads.TextResolver
import app.topbar.TopBarLambda
import app.ui.background.BackgroundStyle
import app.ui.badge.BadgeLevel
import app.ui.components.Gradient
import app.ui.components.GradientBackground
import app.ui.components.MessageSheetState
import app.ui.components.SolidBackground
import app.ui.components.TopBarState
import app.display.model.DefaultImageStyle
import app.ui.insets.InsetSide
import app.ui.kit.KitComponents
import app.ui.modifiers.ColorUtils
import app.ui.modifiers.ModifierUtils
import app.ui.rows.RowComponents
import app.ui.sheet.SheetViews
import app.ui.switchrow.IconTrailing
import app.ui.switchrow.TextTrailing
import app.ui.theme.ColorPalette
import app.ui.theme.ThemeColors
import app.ui.trailing.SwitchRowTrailing
import java.util.EnumSet

/**
 * Dispatcher for multiple compose lambda functions.
 * Handles dispatches by [id].
 */
class ComposeLambdaDispatcher(
    val state: Any?,
    val id: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Returns Unit from the branches that emit content, and a modifier from ids 7, 8 and 19 and
     * from any id not listed, which falls to the badge-level branch. The first argument is cast to
     * the scope or modifier type the branch expects, the second to the composer and the third to a
     * Number. State of a type other than the one the branch casts to therefore ends in a
     * ClassCastException. In every branch, each composer.R call is matched by a composer.p(false)
     * on the paths that return normally.
     */
    override fun invoke(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        // Read once before the dispatch. It is used as the shape for the solid background in
        // branch 7 and for every badge background in the fallback branch.
        val rectangleShape: pe.t_2 = u0.M_2.a
        // Starting modifier on which most content branches build their padding, sizing and
        // scope-derived chains.
        val emptyModifier = n0.l.a
        return when (id) {
            0 -> {
                scope as F.A_2
                val composer = composerObject as a0.p_2
                val flags = (changedObject as Number).toInt()
                // Content is emitted unless bit 0x10 is set, bit 0x01 is clear and composer.x()
                // returns true. For example, flags 16 gives 16 and 0x11 = 16, so the result rests
                // on composer.x(). Flags 17 gives 17, so the content is always emitted.
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Passes the content of the info sheet held in state; the trailing 0 and 2 are
                    // forwarded as given.
                    android.support.v4.media.session.a_2.a((state as InfoSheetState).sheet.content, null, composer, 0, 2)
                }
                Unit
            }
            1 -> {
                scope as F.A_2
                val composer = composerObject as a0.p_2
                val flags = (changedObject as Number).toInt()
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Column layout node holding every sheet item
                    val horizontalAlignment: n0.e_2 = n0.b_2.B
                    // The measure policy is computed before the node is opened, so it is ready to
                    // be written into the node by the first a0.e_2.S call below.
                    val measurePolicy: F.z_2 = F.y_2.a(F.m.c, horizontalAlignment, composer, 48)
                    val compositeKeyHash = composer.P
                    val localMap: a0.d0_2 = composer.m()
                    val materialized: n0.o_2 = n0.a_2.d(composer, emptyModifier)
                    val constructor: M0.i_2 = M0.j_2.b
                    // composer.l(constructor) runs only while composer.O is true; otherwise
                    // composer.e0() is called. On both paths the following a0.e_2.S calls write
                    // the measure policy, the local map and the materialized modifier.
                    composer.V()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.e0()
                    }
                    a0.e_2.S(M0.j_2.f, composer, measurePolicy)
                    a0.e_2.S(M0.j_2.e, composer, localMap)
                    val setCompositeKeyHash: M0.h_2 = M0.j_2.g
                    // The composite key hash is written only when composer.O holds or the value
                    // read back from composer.G() differs, so a matching hash is left as it is.
                    if (composer.O || composer.G() != compositeKeyHash) {
                        p.C_2.o(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    a0.e_2.S(M0.j_2.d, composer, materialized)
                    // Items are drawn in iteration order inside their own keyed group. An empty
                    // list still opens and closes the group and yields a column with no rows.
                    composer.R(643741631)
                    val iterator = (state as ItemsSheetState).items.iterator()
                    while (iterator.hasNext()) {
                        SheetItemViews.SheetItemRow(iterator.next(), null, composer, 0)
                    }
                    // Closes the keyed group first and then, with p(true), the node opened around
                    // composer.V(), which is the reverse of the order in which they were opened.
                    composer.p(false)
                    composer.p(true)
                }
                Unit
            }
            2 -> {
                scope as F.A_2
                val composer = composerObject as a0.p_2
                val flags = (changedObject as Number).toInt()
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val sheet = state as OptionsSheetState
                    // Emits one radio row per option in list order, each with its click callback
                    // cached across passes.
                    for (option in sheet.options) {
                        val label = option.label
                        composer.R(-2127486426)
                        // The cached callback is rebuilt when composer.h(sheet) or
                        // composer.f(option) reports true, or when the slot read by composer.G()
                        // is identical to a0.l.a. Otherwise the stored instance is reused.
                        val invalid = composer.h(sheet) or composer.f(option)
                        var remembered = composer.G()
                        if (invalid || remembered === a0.l.a) {
                            // ActionLambda with tag 9 binds this exact sheet and option pair.
                            // composer.b0 stores it so the next pass can read it back through
                            // composer.G().
                            remembered = ActionLambda(9, sheet, option)
                            composer.b0(remembered)
                        }
                        val onClick = remembered as Function0<*>
                        composer.p(false)
                        // The row shows the option's label and selected state and calls the cached
                        // callback on click.
                        RowComponents.RadioOptionRow(label, option.isSelected, onClick, null, composer, 0)
                    }
                }
                Unit
            }
            3 -> {
                val rowScope = scope as F.v0_2
                val composer = composerObject as a0.p_2
                val flags = (changedObject as Number).toInt()
                // Bits 2 and 4 are filled in only when the caller left bits 0x06 clear, choosing 4
                // when composer.f(rowScope) is true and 2 otherwise. For example, flags 16 with f
                // false gives dirty 18; then 18 and 0x13 = 18, so the outcome rests on
                // composer.x(). With f true, dirty is 20 and 20 and 0x13 = 16, so the text is
                // always emitted.
                val dirty = if ((flags and 6) == 0) flags or (if (!composer.f(rowScope)) 2 else 4) else flags
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    // Text takes the modifier from rowScope.b with 16 as the first padding amount.
                    // The font size comes from FilterViews.sp(16).
                    val textModifier: n0.o_2 = androidx.compose.foundation.layout.a_2.n(rowScope.b(emptyModifier), 16f, 0.0f, 2)
                    val fontSize = FilterViews.sp(16)
                    val option = state as FilterOption
                    val text: String
                    // LabelOption and LabelPresetOption both resolve through
                    // OptionLabels.labelRes, while CountOption and CountPresetOption both use
                    // countLabelRes, each inside its own keyed group. Any other FilterOption
                    // subtype reaches the throw built by Q_2.s.
                    if (option is LabelOption) {
                        composer.R(1448321671)
                        text = h3.e_2.H(OptionLabels.labelRes(option.value), composer)
                        composer.p(false)
                    } else if (option is CountOption) {
                        composer.R(1448324839)
                        text = h3.e_2.H(OptionLabels.countLabelRes(option.value), composer)
                        composer.p(false)
                    } else if (option is LabelPresetOption) {
                        composer.R(1448328039)
                        text = h3.e_2.H(OptionLabels.labelRes(option.value), composer)
                        composer.p(false)
                    } else {
                        if (option !is CountPresetOption) {
                            throw com.google.crypto.tink.shaded.protobuf.Q_2.s(1448319782, composer, false)
                        }
                        composer.R(1448331207)
                        text = h3.e_2.H(OptionLabels.countLabelRes(option.value), composer)
                        composer.p(false)
                    }
                    // One text call draws whichever label was chosen above, so every option kind
                    // shares the same modifier and font size.
                    S.O1_2.b(text, textModifier, 0L, fontSize, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131060)
                }
                Unit
            }
            4 -> {
                scope as F.v0_2
                val composer = composerObject as a0.p_2
                val flags = (changedObject as Number).toInt()
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // The swipe state is cast to X.a2_2 and passed with null, 0 and 2 as given.
                    RowComponents.DismissBackground(state as X.a2_2, null, composer, 0, 2)
                }
                Unit
            }
            5 -> {
                scope as F.v0_2
                val composer = composerObject as a0.p_2
                val flags = (changedObject as Number).toInt()
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val topBar = state as TopBarState
                    val action = topBar.action
                    // When the top bar has no action nothing is emitted, and the slot stays empty.
                    if (action != null) {
                        // Builds the button content from TopBarLambda with tag 3 over the same top
                        // bar, wrapped by i0.b_2.b under a fixed key. The button itself takes the
                        // action's onClick and enabled values.
                        val content: i0.a_2 = i0.b_2.b(-419582515, TopBarLambda(topBar, 3), composer)
                        S.E0_2.a(action.onClick, null, action.enabled, content, composer, 24576, 10)
                    }
                }
                Unit
            }
            6 -> {
                scope as F.A_2
                val composer = composerObject as a0.p_2
                val flags = (changedObject as Number).toInt()
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val sheet = state as MessageSheetState
                    // The literal 5 is passed as the second argument, alongside the message body
                    // and its actions.
                    SheetViews.SheetBody(sheet.body, 5, sheet.actions, null, composer, 0)
                }
                Unit
            }
            7 -> {
                val modifier = scope as n0.o_2
                val composer = composerObject as a0.p_2
                (changedObject as Number).toInt()
                composer.R(-1034233163)
                // The result is the incoming modifier extended for the style. Solid styles are
                // handled here, and gradient styles are handed to branch 8.
                val style = state as BackgroundStyle
                val result: n0.o_2
                if (style is SolidBackground) {
                    // The solid color token is converted through ColorUtils.toColor, and the
                    // rectangle shape is passed with it.
                    result = androidx.compose.foundation.a_2.b(modifier, ColorUtils.toColor(style.color, composer), rectangleShape)
                } else {
                    if (style !is GradientBackground) {
                        // Any BackgroundStyle other than SolidBackground or GradientBackground
                        // throws NoWhenBranchMatchedException.
                        throw NoWhenBranchMatchedException()
                    }
                    val gradient = style.gradient
                    // n0.a_2.b receives a new dispatcher with id 8 that carries the gradient. The
                    // gradient colors are therefore resolved inside branch 8 with its own
                    // composer, not here.
                    result = n0.a_2.b(modifier, ComposeLambdaDispatcher(gradient, 8))
                }
                composer.p(false)
                result
            }
            8 -> {
                var modifier = scope as n0.o_2
                val composer = composerObject as a0.p_2
                (changedObject as Number).toInt()
                composer.R(1099511437)
                // State may be null here; a null gradient returns the incoming modifier unchanged.
                val gradient = state as Gradient?
                if (gradient != null) {
                    // Each color token is converted in list order, so the brush keeps the order of
                    // gradient.colors. An empty list still produces a u0.L_2 with no colors.
                    val colors = gradient.colors.map { token -> u0.v_2(ColorUtils.toColor(token, composer)) }
                    // The fixed long value and positive infinity are passed to u0.L_2 as given,
                    // together with the converted colors.
                    modifier = androidx.compose.foundation.a_2.a(
                        modifier,
                        u0.L_2(colors, 9205357640488583168L, Float.POSITIVE_INFINITY)
                    )
                }
                composer.p(false)
                modifier
            }
            9 -> {
                scope as F.A_2
                val composer = composerObject as a0.p_2
                val flags = (changedObject as Number).toInt()
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // The chips take the full width through the 1.0 fraction, and 48 is passed as
                    // the flags argument.
                    val fillWidth: n0.o_2 = androidx.compose.foundation.layout.c_2.d(emptyModifier, 1.0f)
                    FilterViews.ChipsFilterContent(state as ChipsFilter, fillWidth, composer, 48)
                }
                Unit
            }
            10 -> {
                scope as F.A_2
                val composer = composerObject as a0.p_2
                val flags = (changedObject as Number).toInt()
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // The sort filter content is emitted with 48 as its flags argument.
                    FilterSections.SortFilterContent(state as SortFilter, composer, 48)
                }
                Unit
            }
            11 -> {
                scope as F.v0_2
                val composer = composerObject as a0.p_2
                val flags = (changedObject as Number).toInt()
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val modifier = n0.l.a
                    // The switch label is resolved through TextResolver. The text style is read
                    // from the composition local X.K2_2.a, and the color is looked up by a fixed
                    // numeric id.
                    val text = TextResolver.resolve((state as SwitchFilter).label, composer)
                    val textStyle: V0.M_2 = (composer.k(X.K2_2.a) as X.J2_2).i
                    X.I2_2.a(
                        text, modifier, com.facebook.appevents.i_2.n(2131101645, composer), 0L, null, 0L, null, 0L, 2, false, 1,
                        0, textStyle, composer, 48, 3120, 55288
                    )
                }
                Unit
            }
            12 -> {
                scope as F.A_2
                val composer = composerObject as a0.p_2
                val flags = (changedObject as Number).toInt()
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Full width first, then 16 on three of the padding arguments and 24 on the
                    // last, applied on top of the width.
                    val fillWidth: n0.o_2 = androidx.compose.foundation.layout.c_2.d(emptyModifier, 1.0f)
                    val padding = 16f
                    val padded: n0.o_2 = androidx.compose.foundation.layout.a_2.o(fillWidth, padding, padding, padding, 24f)
                    RangeFilterViews.RangeFilterContent(state as RangeFilter, padded, composer, 0)
                }
                Unit
            }
            13 -> {
                scope as F.v0_2
                val composer = composerObject as a0.p_2
                val flags = (changedObject as Number).toInt()
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // IconTrailing draws a trailing icon with a fresh DefaultImageStyle.
                    // TextTrailing draws resolved text in the secondary text color. Any other
                    // subtype throws the value built by Q_2.s.
                    val trailing = state as SwitchRowTrailing
                    if (trailing is IconTrailing) {
                        composer.R(1552921725)
                        KitComponents.TrailingIcon(trailing.icon, null, DefaultImageStyle(), null, composer, 0)
                        composer.p(false)
                    } else {
                        if (trailing !is TextTrailing) {
                            throw com.google.crypto.tink.shaded.protobuf.Q_2.s(-88456151, composer, false)
                        }
                        composer.R(1553223076)
                        val text = TextResolver.resolve(trailing.text, composer)
                        composer.R(-493328921)
                        val localContext: a0.N0_2 = AndroidCompositionLocals_androidKt.b
                        val context = composer.k(localContext) as Context
                        // The palette comes from ThemeClors applied to the local context wrapped
                        // in a fixed theme id, combined with KitComponents.isDarkTheme. The same
                        // steps recur in branches 14, 18 and the badge branch, always inside a
                        // group with the same key.
                        val themedContext = localContext.a(ContextThemeWrapper(context, 2131952379)).e as Context
                        val dark = KitComponents.isDarkTheme(composer)
                        val colors: ColorPalette = ThemeColors(themedContext, dark)
                        composer.p(false)
                        val textStyle: V0.M_2 = (composer.k(S.Q1.b) as S.P1_2).i
                        // The text style is taken from the composition local S.Q1.b, and only the
                        // palette's secondaryText is used from the colors.
                        X.I2_2.a(text, null, colors.secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65530)
                        composer.p(false)
                    }
                }
                Unit
            }
            14 -> {
                val rowScope = scope as F.v0_2
                val composer = composerObject as a0.p_2
                val flags = (changedObject as Number).toInt()
                val dirty = if ((flags and 6) == 0) flags or (if (!composer.f(rowScope)) 2 else 4) else flags
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    // Renders an icon on the left and a title-and-subtitle column on the right,
                    // with the text colors switching on isSelected.
                    val option = state as AppIconOption
                    val icon = option.icon
                    composer.R(2085874441)
                    val localContext: a0.N0_2 = AndroidCompositionLocals_androidKt.b
                    // Resources and theme are both read from the same local context, so the
                    // drawable resolves against the current theme.
                    val resources: Resources = (composer.k(localContext) as Context).resources
                    val theme: Resources.Theme = (composer.k(localContext) as Context).theme
                    val sdkInt = Build.VERSION.SDK_INT
                    val iconRes = icon.resId
                    val painter: z0.b_2
                    // AdaptiveIconDrawable exists only from API 26. Below that, and for
                    // non-adaptive drawables on newer versions, the resource id goes straight to
                    // com.facebook.appevents.m.I.
                    if (sdkInt >= 26) {
                        composer.R(995798363)
                        // On API 26 and above the drawable is loaded once, with the theme, just to
                        // test whether it is adaptive.
                        val drawable: Drawable = resources.getDrawable(iconRes, theme)
                        val adaptiveIcon: AdaptiveIconDrawable? = if (drawable is AdaptiveIconDrawable) {
                            drawable
                        } else {
                            null
                        }
                        if (adaptiveIcon != null) {
                            // Adaptive icons are drawn from a rendered bitmap
                            val bitmap: Bitmap = E0.c_2.a0(adaptiveIcon)
                            val imageBitmap = u0.g_2(bitmap)
                            painter = z0.a_2(imageBitmap)
                        } else {
                            painter = com.facebook.appevents.m.I(iconRes, 0, composer)
                        }
                        composer.p(false)
                    } else {
                        composer.R(996060065)
                        painter = com.facebook.appevents.m.I(iconRes, 0, composer)
                        composer.p(false)
                    }
                    composer.p(false)
                    // The painter is drawn at size 64 on the empty modifier. The 432 and 120 are
                    // passed as given.
                    N5.b_2.f(
                        painter, null, androidx.compose.foundation.layout.c_2.m(emptyModifier, 64f), null, null, 0.0f, null, composer,
                        432, 120
                    )
                    // The text column starts from rowScope.a with 1.0 and adds 16 as its first
                    // padding amount.
                    val columnModifier: n0.o_2 =
                        androidx.compose.foundation.layout.a_2.p(rowScope.a(emptyModifier, 1.0f), 16f, 0.0f, 0.0f, 0.0f, 14)
                    // Column layout node holding title and subtitle
                    val measurePolicy: F.z_2 = F.y_2.a(F.m.e, n0.b_2.B, composer, 54)
                    val compositeKeyHash = composer.P
                    val localMap: a0.d0_2 = composer.m()
                    val materialized: n0.o_2 = n0.a_2.d(composer, columnModifier)
                    val constructor: M0.i_2 = M0.j_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.e0()
                    }
                    a0.e_2.S(M0.j_2.f, composer, measurePolicy)
                    a0.e_2.S(M0.j_2.e, composer, localMap)
                    val setCompositeKeyHash: M0.h_2 = M0.j_2.g
                    // The hash is rewritten under the same condition as in branch 1, so both
                    // column nodes are built the same way.
                    if (composer.O || composer.G() != compositeKeyHash) {
                        p.C_2.o(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    a0.e_2.S(M0.j_2.d, composer, materialized)
                    val localTypography: a0.N0_2 = S.Q1.b
                    val titleStyle: V0.M_2 = (composer.k(localTypography) as S.P1_2).i
                    val title = h3.e_2.H(option.titleRes, composer)
                    composer.R(84805617)
                    val isSelected = option.isSelected
                    val titleColor: Long
                    // A selected option uses u0.v_2.g for its title, and an unselected one uses
                    // the palette's primaryText. The palette is built only on the unselected path.
                    if (!isSelected) {
                        composer.R(-493328921)
                        val context = composer.k(localContext) as Context
                        val themedContext = localContext.a(ContextThemeWrapper(context, 2131952379)).e as Context
                        val dark = KitComponents.isDarkTheme(composer)
                        val colors: ColorPalette = ThemeColors(themedContext, dark)
                        composer.p(false)
                        titleColor = colors.primaryText
                    } else {
                        titleColor = u0.v_2.g
                    }
                    composer.p(false)
                    S.O1_2.b(title, null, titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                    composer.R(84813922)
                    val subtitle = option.subtitle
                    // The subtitle is drawn only when the option has one. Its color follows the
                    // same selected rule as the title, and its style is read from the l_2 slot of
                    // the typography.
                    if (subtitle != null) {
                        val subtitleStyle: V0.M_2 = (composer.k(localTypography) as S.P1_2).l_2
                        val subtitleText = h3.e_2.H(subtitle.resId, composer)
                        composer.R(84820577)
                        val subtitleColor: Long
                        if (!isSelected) {
                            composer.R(-493328921)
                            val context = composer.k(localContext) as Context
                            val themedContext = localContext.a(ContextThemeWrapper(context, 2131952379)).e as Context
                            val dark = KitComponents.isDarkTheme(composer)
                            val colors: ColorPalette = ThemeColors(themedContext, dark)
                            composer.p(false)
                            subtitleColor = colors.primaryText
                        } else {
                            subtitleColor = u0.v_2.g
                        }
                        composer.p(false)
                        S.O1_2.b(
                            subtitleText, null, subtitleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer,
                            0, 0, 65530
                        )
                    }
                    // Closes the subtitle group and then, with p(true), the column node, in the
                    // reverse order of opening.
                    composer.p(false)
                    composer.p(true)
                }
                Unit
            }
            15 -> {
                scope as y.j_2
                val composer = composerObject as a0.p_2
                (changedObject as Number).toInt()
                // There is no flag check here, so the expanded info is emitted on every
                // invocation.
                android.support.v4.media.session.a_2.e(state as ExpandedInfo, null, composer, 0)
                Unit
            }
            16 -> {
                scope as y.j_2
                val composer = composerObject as a0.p_2
                (changedObject as Number).toInt()
                // As in branch 15, the expanded details are emitted on every invocation without a
                // flag check.
                FilterSections.DetailsContent(state as ExpandedDetails, null, composer, 0)
                Unit
            }
            17 -> {
                scope as F.v0_2
                val composer = composerObject as a0.p_2
                val flags = (changedObject as Number).toInt()
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Draws the resolved choice label with no modifier, color or style, leaving
                    // every other argument at the values passed here.
                    S.O1_2.b(
                        TextResolver.resolve((state as ChoiceLabel).label, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        null, composer, 0, 0, 131070
                    )
                }
                Unit
            }
            18 -> {
                scope as y.j_2
                val composer = composerObject as a0.p_2
                (changedObject as Number).toInt()
                // When the field has no helper text nothing is drawn, and the branch still returns
                // Unit.
                val helperText = (state as FormFieldState).field.helperText
                if (helperText != null) {
                    val text = TextResolver.resolve(helperText, composer)
                    val textStyle: V0.M_2 = (composer.k(S.Q1.b) as S.P1_2).l_2
                    composer.R(-493328921)
                    val localContext: a0.N0_2 = AndroidCompositionLocals_androidKt.b
                    val context = composer.k(localContext) as Context
                    val themedContext = localContext.a(ContextThemeWrapper(context, 2131952379)).e as Context
                    val dark = KitComponents.isDarkTheme(composer)
                    val colors: ColorPalette = ThemeColors(themedContext, dark)
                    composer.p(false)
                    // Helper text uses the palette's helperText color and a modifier padded by 16
                    // in its first amount. 48 is passed as the flags value.
                    S.O1_2.b(
                        text, androidx.compose.foundation.layout.a_2.p(n0.l.a, 16f, 0.0f, 0.0f, 0.0f, 14), colors.helperText, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, 48, 0, 65528
                    )
                }
                Unit
            }
            19 -> {
                val modifier = scope as n0.o_2
                val composer = composerObject as a0.p_2
                (changedObject as Number).toInt()
                composer.R(1605310933)
                // Pads only the requested sides with the window insets
                val insets: F.d0_2 = F.d_2.e(F.Y_2.e(composer).k, composer)
                val top = InsetSide.TOP
                @Suppress("UNCHECKED_CAST")
                val sides = state as EnumSet<InsetSide>
                // Each side uses its inset only when the set contains it. For example, {TOP,
                // BOTTOM} yields left 0, top insets.d(), right 0 and bottom insets.c(), and an
                // empty set pads nothing.
                val topPadding = if (sides.contains(top)) insets.d() else 0f
                composer.R(-211138542)
                // Left and right each sit in their own keyed group, closed right after the value
                // is computed.
                val leftPadding = if (sides.contains(InsetSide.LEFT)) insets.b(composer.k(N0.o_2.l) as i1.k_2) else 0f
                composer.p(false)
                composer.R(-211130060)
                val rightPadding = if (sides.contains(InsetSide.RIGHT)) insets.a(composer.k(N0.o_2.l) as i1.k_2) else 0f
                composer.p(false)
                // The four amounts are passed in the order left, top, right, bottom on top of the
                // incoming modifier.
                val result: n0.o_2 = androidx.compose.foundation.layout.a_2.d(
                    modifier, leftPadding, topPadding, rightPadding,
                    if (sides.contains(InsetSide.BOTTOM)) insets.c() else 0f
                )
                composer.p(false)
                result
            }
            else -> {
                var modifier = scope as n0.o_2
                val composer = composerObject as a0.p_2
                (changedObject as Number).toInt()
                composer.R(478442023)
                // Ordinals 0 to 3 map to the first to fourth level backgrounds, ordinal 4 returns
                // the modifier as it came in, and any larger ordinal throws. For example, ordinal
                // 2 clips with radius 10 on all four arguments, fills with thirdLevelBackground
                // over the rectangle shape, and then pads by 2 and 6.
                val ordinal = (state as BadgeLevel).ordinal
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    // Only a BadgeLevel with more than five constants could reach
                                    // this throw, built by Q_2.s.
                                    throw com.google.crypto.tink.shaded.protobuf.Q_2.s(-104455177, composer, false)
                                }
                                // Ordinal 4 opens and closes an empty group, so the modifier is
                                // returned unchanged.
                                composer.R(1058026999)
                                composer.p(false)
                            } else {
                                composer.R(1057745798)
                                val radius = 10f
                                // The clip is applied before the fill and the padding, so the
                                // color is drawn inside the clipped shape.
                                val clipped: n0.o_2 = ModifierUtils.clip(modifier, M.h_2.c(radius, radius, radius, radius))
                                composer.R(-493328921)
                                val localContext: a0.N0_2 = AndroidCompositionLocals_androidKt.b
                                val context = composer.k(localContext) as Context
                                val themedContext = localContext.a(ContextThemeWrapper(context, 2131952379)).e as Context
                                val dark = KitComponents.isDarkTheme(composer)
                                val colors: ColorPalette = ThemeColors(themedContext, dark)
                                composer.p(false)
                                // The fourth level background fills the clipped area, and then 2
                                // and 6 are applied as the first and third padding amounts.
                                modifier = androidx.compose.foundation.layout.a_2.p(
                                    androidx.compose.foundation.a_2.b(clipped, colors.fourthLevelBackground, rectangleShape),
                                    2f, 0.0f, 6f, 0.0f, 10
                                )
                                composer.p(false)
                            }
                        } else {
                            // Ordinal 2 follows the same clip, fill and padding steps with the
                            // third level background.
                            composer.R(1057449004)
                            val radius = 10f
                            val clipped: n0.o_2 = ModifierUtils.clip(modifier, M.h_2.c(radius, radius, radius, radius))
                            composer.R(-493328921)
                            val localContext: a0.N0_2 = AndroidCompositionLocals_androidKt.b
                            val context = composer.k(localContext) as Context
                            val themedContext = localContext.a(ContextThemeWrapper(context, 2131952379)).e as Context
                            val dark = KitComponents.isDarkTheme(composer)
                            val colors: ColorPalette = ThemeColors(themedContext, dark)
                            composer.p(false)
                            modifier = androidx.compose.foundation.layout.a_2.p(
                                androidx.compose.foundation.a_2.b(clipped, colors.thirdLevelBackground, rectangleShape),
                                2f, 0.0f, 6f, 0.0f, 10
                            )
                            composer.p(false)
                        }
                    } else {
                        // Ordinal 1 follows the same steps with the second level background.
                        composer.R(1057164145)
                        val radius = 10f
                        val clipped: n0.o_2 = ModifierUtils.clip(modifier, M.h_2.c(radius, radius, radius, radius))
                        composer.R(-493328921)
                        val localContext: a0.N0_2 = AndroidCompositionLocals_androidKt.b
                        val context = composer.k(localContext) as Context
                        val themedContext = localContext.a(ContextThemeWrapper(context, 2131952379)).e as Context
                        val dark = KitComponents.isDarkTheme(composer)
                        val colors: ColorPalette = ThemeColors(themedContext, dark)
                        composer.p(false)
                        modifier = androidx.compose.foundation.layout.a_2.p(
                            androidx.compose.foundation.a_2.b(clipped, colors.secondLevelBackground, rectangleShape),
                            2f, 0.0f, 6f, 0.0f, 10
                        )
                        composer.p(false)
                    }
                } else {
                    // Ordinal 0 follows the same steps with the first level background.
                    composer.R(1056886199)
                    val radius = 10f
                    val clipped: n0.o_2 = ModifierUtils.clip(modifier, M.h_2.c(radius, radius, radius, radius))
                    composer.R(-493328921)
                    val localContext: a0.N0_2 = AndroidCompositionLocals_androidKt.b
                    val context = composer.k(localContext) as Context
                    val themedContext = localContext.a(ContextThemeWrapper(context, 2131952379)).e as Context
                    val dark = KitComponents.isDarkTheme(composer)
                    val colors: ColorPalette = ThemeColors(themedContext, dark)
                    composer.p(false)
                    modifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.a_2.b(clipped, colors.firstLevelBackground, rectangleShape),
                        2f, 0.0f, 6f, 0.0f, 10
                    )
                    composer.p(false)
                }
                // Closes the outer group of this branch on every ordinal that does not throw,
                // before returning the modifier.
                composer.p(false)
                modifier
            }
        }
    }
}
