/*
 * Helpers for a thread detail screen: Compose functions that lay out loading placeholders,
 * dividers and thread content; View extensions that bind text, colors, drawables and voucher
 * state; and mappers from avatars and user profiles to image and badge models. Each Compose
 * function checks its changed bits to decide whether it may skip its body, and always ends by
 * storing a lambda that calls it again with the same arguments and bit 1 of changed set. Unrelated
 * utilities follow: a dependency cycle check over components, a keyed feed merge, one-decimal
 * formatting and a status reset statement.
 */
package app.ui

import F.y_2
import S.P1_2
import S.Q1
import X.I2_2
import X.s0_2
import a0.p_2
import actions.VoucherActions
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import attrs.resolveAttribute
import app.ui.drawable.resolveColor
import avatar.Avatar
import com.google.firebase.components.DependencyCycleException
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.loadingbutton.LoadingButton
import com.pelnono.presentation.threaddetail.widget.VoucherCodeGroupView
import feed.FeedEntry
import footer.FooterSection
import format.ValueFormatter
import app.api.ViewActions
import image.ImageModel
import model.AvatarVariant
import n0.o_2
import p.C_2
import app.bridge.loadDrawable
import res.stateColor
import app.ui.background.BackgroundStyle
import textmodel.rememberText
import app.ui.text.resolveText
import theme.ContextThemeColors
import app.ui.theme.ThemeColors
import threadstate.ThreadDetailState
import threadstate.UserBadgeState
import threadui.BadgeTheme
import threadui.LoadingState
import threadui.PrimaryContentState
import threadui.SecondaryContentState
import u0.M_2
import u0.S_2
import uimodel.BackgroundTransform
import uimodel.CircleTransform
import app.display.model.ColorAttribute
import uimodel.ColorModel
import app.display.model.ColorResource
import resources.DrawableImage
import uimodel.FormattableValue
import uimodel.IconLabel
import uitext.PlainText
import uimodel.RawColor
import app.ui.model.ResourceText
import uimodel.RoundedCornersTransform
import app.display.model.TextModel
import uimodel.UrlImage
import pepper.models.UserProfile
import java.util.Arrays

/**
 * Column with a thin divider, a full width background line and a thick divider.
 * The given modifier is always replaced by the default one.
 */
fun SectionDivider(modifier: o_2?, composer: p_2, changed: Int) {
    var currentModifier = modifier
    composer.T(-166513812)
    // The skip branch is possible only when the masked value is 2: with changed = 0, (0 or 6) and
    // 3 = 2, but a restart call passes changed or 1, giving 7 and 3 = 3, so that call never takes
    // the skip branch.
    if (((changed or 6) and 3) == 2 && composer.x()) {
        composer.L()
    } else {
        currentModifier = n0.l.a
        val measurePolicy = y_2.a(F.m.c, n0.b_2.B, composer, 0)
        val keyHash = composer.P
        val locals = composer.m()
        val materializedModifier = n0.a_2.d(composer, currentModifier)
        val constructor = M0.j_2.b
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        a0.e_2.S(M0.j_2.f, composer, measurePolicy)
        a0.e_2.S(M0.j_2.e, composer, locals)
        val setKeyHash = M0.j_2.g
        if (composer.O || composer.G() != keyHash) {
            C_2.o(keyHash, composer, keyHash, setKeyHash)
        }
        a0.e_2.S(M0.j_2.d, composer, materializedModifier)
        s0_2.e(
            androidx.compose.foundation.layout.c_2.e(currentModifier, 0.5f), 0f,
            com.facebook.appevents.i_2.n(2131099891, composer), composer, 6, 2
        )
        Nj.b_2.f(
            androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.c_2.d(currentModifier, 1f),
                com.facebook.appevents.i_2.n(2131099741, composer), M_2.a
            ), composer, 0, 0
        )
        s0_2.e(
            androidx.compose.foundation.layout.c_2.e(currentModifier, 5f), 0f,
            com.facebook.appevents.i_2.n(2131099891, composer), composer, 6, 2
        )
        composer.p(true)
    }
    val scope = composer.r()
    if (scope != null) {
        // The lambda captures the modifier after replacement, so a restart reuses the replaced
        // modifier rather than the caller's original argument.
        val restartModifier = currentModifier
        scope.d = { restartComposer: p_2, _: Int -> SectionDivider(restartModifier, restartComposer, changed or 1) }
    }
}

fun ContentBlock(content: a.a_2, modifier: o_2, composer: p_2, changed: Int) {
    composer.T(1494471619)
    // When bits 6 of changed are clear, the content is checked with f or h, chosen by bit 8, and
    // the result sets 4 (true) or 2 (false); the modifier check sets 32 or 16 in the same way.
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) composer.f(content) else composer.h(content)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 32 else 16)
    }
    // Skipping needs bits 16 and 2 set and bit 1 clear: both checks false with changed = 0 gives 2
    // or 16 = 18, and 18 and 0x13 = 18.
    if ((dirty and 0x13) == 18 && composer.x()) {
        composer.L()
    } else {
        // Only bits 0x7e are passed on, which drops bit 1 and keeps the content and modifier bits
        // for the callee.
        android.support.v4.media.session.a_2.c(content, modifier, composer, dirty and 0x7e)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = { restartComposer: p_2, _: Int -> ContentBlock(content, modifier, restartComposer, changed or 1) }
    }
}

fun PrimaryContent(viewState: PrimaryContentState, modifier: o_2, composer: p_2, changed: Int) {
    composer.T(-124037073)
    val dirty = (if (composer.f(viewState)) 4 else 2) or changed or (if (composer.f(modifier)) 32 else 16)
    if ((dirty and 0x13) == 18 && composer.x()) {
        composer.L()
    } else {
        // Masking with 0x70 keeps only the modifier bits, so bits 6 are clear and ContentBlock
        // runs its own check on the content.
        ContentBlock(viewState.content, modifier, composer, dirty and 0x70)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = { restartComposer: p_2, _: Int -> PrimaryContent(viewState, modifier, restartComposer, changed or 1) }
    }
}

fun SecondaryContent(viewState: SecondaryContentState, modifier: o_2, composer: p_2, changed: Int) {
    composer.T(162349332)
    val dirty = (if (composer.f(viewState)) 4 else 2) or changed or (if (composer.f(modifier)) 32 else 16)
    if ((dirty and 0x13) == 18 && composer.x()) {
        composer.L()
    } else {
        ContentBlock(viewState.content, modifier, composer, dirty and 0x70)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = { restartComposer: p_2, _: Int -> SecondaryContent(viewState, modifier, restartComposer, changed or 1) }
    }
}

/**
 * Scrollable placeholder shown while the content is loading.
 */
fun LoadingContent(viewState: LoadingState, modifier: o_2, composer: p_2, changed: Int) {
    composer.T(435652768)
    // Only the modifier and changed are tested here, with mask 0x11: changed = 0 and a false
    // modifier check give 16 and 0x11 = 16, which allows the skip.
    if (((changed or (if (composer.f(modifier)) 32 else 16)) and 0x11) == 16 && composer.x()) {
        composer.L()
    } else {
        // The caller's modifier gets a background color and then a scroll state created with 0
        // through Nj.b_2.C before the outer column uses it.
        val scrollModifier = Nj.b_2.P(
            androidx.compose.foundation.a_2.b(
                modifier, com.facebook.appevents.i_2.n(2131099744, composer), M_2.a
            ), Nj.b_2.C(0, 1, composer)
        )
        val centerAlignment = n0.b_2.C
        val arrangement = F.m.c
        val columnPolicy = y_2.a(arrangement, centerAlignment, composer, 48)
        val columnKeyHash = composer.P
        val columnLocals = composer.m()
        val columnModifier = n0.a_2.d(composer, scrollModifier)
        val constructor = M0.j_2.b
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        val setMeasurePolicy = M0.j_2.f
        a0.e_2.S(setMeasurePolicy, composer, columnPolicy)
        val setLocals = M0.j_2.e
        a0.e_2.S(setLocals, composer, columnLocals)
        val setKeyHash = M0.j_2.g
        if (composer.O || composer.G() != columnKeyHash) {
            C_2.o(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier = M0.j_2.d
        a0.e_2.S(setModifier, composer, columnModifier)
        val startAlignment = n0.b_2.B
        val baseModifier = n0.l.a
        // A second column inside the scrolling one holds the title and subtitle placeholders; it
        // starts from the default modifier and ignores the caller's modifier.
        val innerPolicy = y_2.a(arrangement, startAlignment, composer, 48)
        val innerKeyHash = composer.P
        val innerLocals = composer.m()
        val innerModifier = n0.a_2.d(composer, baseModifier)
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        a0.e_2.S(setMeasurePolicy, composer, innerPolicy)
        a0.e_2.S(setLocals, composer, innerLocals)
        if (composer.O || composer.G() != innerKeyHash) {
            C_2.o(innerKeyHash, composer, innerKeyHash, setKeyHash)
        }
        a0.e_2.S(setModifier, composer, innerModifier)
        val fullWidth = androidx.compose.foundation.layout.c_2.d(baseModifier, 1f)
        val padding = 16f
        val paddedTitle = androidx.compose.foundation.layout.a_2.o(fullWidth, padding, padding, padding, 0f)
        val cornerRadius = 4f
        val titlePlaceholder = i4.i_2.j(paddedTitle, true, M.h_2.b(cornerRadius))
        val lineHeight = 20f
        val titleModifier = androidx.compose.foundation.layout.c_2.e(titlePlaceholder, lineHeight)
        val titleFontSize = o4.f_2.I(16)
        val localTypography = Q1.b
        val titleStyle = (composer.k(localTypography) as P1_2).i
        I2_2.a(
            "", titleModifier, a.a_2.x(composer).d, 0L, null, 0L, null, titleFontSize, 0, false, 0, 0,
            titleStyle, composer, 6, 6, 64504
        )
        // The subtitle is built like the title, but with 0.33f instead of 1f passed to c_2.d, and
        // with cornerRadius reused as one of the padding values.
        val subtitleModifier = androidx.compose.foundation.layout.c_2.e(
            i4.i_2.j(
                androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.layout.c_2.d(baseModifier, 0.33f), padding, cornerRadius, padding, padding
                ), true, M.h_2.b(cornerRadius)
            ), lineHeight
        )
        val subtitleFontSize = o4.f_2.I(16)
        val subtitleStyle = (composer.k(localTypography) as P1_2).i
        I2_2.a(
            "", subtitleModifier, a.a_2.x(composer).d, 0L, null, 0L, null, subtitleFontSize, 0, false, 0, 0,
            subtitleStyle, composer, 6, 6, 64504
        )
        composer.p(true)
        // These placeholders are placed after the inner column is closed, so they sit directly in
        // the scrolling column; each receives a null modifier and changed = 0.
        SectionDivider(null, composer, 0)
        ThreadPlaceholder(null, composer, 0)
        SectionDivider(null, composer, 0)
        TitlePlaceholder(null, composer, 0)
        BodyPlaceholder(null, composer, 0)
        composer.p(true)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = { restartComposer: p_2, _: Int -> LoadingContent(viewState, modifier, restartComposer, changed or 1) }
    }
}

fun ThreadDetailContent(state: ThreadDetailState, modifier: o_2, composer: p_2, changed: Int) {
    composer.T(-1869073104)
    if (((changed or (if (composer.f(state)) 4 else 2) or (if (composer.f(modifier)) 32 else 16)) and 0x13) == 18 &&
        composer.x()
    ) {
        composer.L()
    } else {
        val baseModifier = n0.l.a
        // The background and scroll are applied to the default modifier first, and the caller's
        // modifier is chained after them through d.
        val scrollModifier = Nj.b_2.P(
            androidx.compose.foundation.a_2.b(
                baseModifier, com.facebook.appevents.i_2.n(2131099744, composer), M_2.a
            ), Nj.b_2.C(0, 1, composer)
        ).d(modifier)
        val centerAlignment = n0.b_2.C
        val measurePolicy = y_2.a(F.m.c, centerAlignment, composer, 48)
        val keyHash = composer.P
        val locals = composer.m()
        val materializedModifier = n0.a_2.d(composer, scrollModifier)
        val constructor = M0.j_2.b
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        a0.e_2.S(M0.j_2.f, composer, measurePolicy)
        a0.e_2.S(M0.j_2.e, composer, locals)
        val setKeyHash = M0.j_2.g
        if (composer.O || composer.G() != keyHash) {
            C_2.o(keyHash, composer, keyHash, setKeyHash)
        }
        a0.e_2.S(M0.j_2.d, composer, materializedModifier)
        // The optional header is placed inside its own keyed group, so its presence or absence
        // does not shift the groups that follow it.
        composer.R(2096971412)
        val header = state.header
        if (header != null) {
            ThreadHeader(header, androidx.compose.foundation.layout.c_2.d(baseModifier, 1f), composer, 48)
        }
        composer.p(false)
        val titleModifier = androidx.compose.foundation.layout.a_2.l(
            androidx.compose.foundation.layout.c_2.d(baseModifier, 1f), 16f
        )
        val title = rememberText(state.title, composer)
        val titleFontSize = o4.f_2.I(20)
        val titleStyle = (composer.k(Q1.b) as P1_2).i
        composer.R(-493328921)
        val localContext = AndroidCompositionLocals_androidKt.b
        // Colors come from a ContextThemeWrapper that applies a fixed theme resource over the
        // current context, so the title color follows that theme rather than the activity's theme.
        val colors: ThemeColors = ContextThemeColors(
            localContext.a(ContextThemeWrapper(composer.k(localContext) as Context, 2131952379)).e as Context,
            Li.a_2.N(composer)
        )
        composer.p(false)
        I2_2.a(
            title, titleModifier, colors.primaryText, 0L, null, 0L, null, titleFontSize, 0, false, 0, 0,
            titleStyle, composer, 48, 6, 64504
        )
        SectionDivider(null, composer, 0)
        composer.R(2096991996)
        // The highlight section brings its own trailing divider, so there is exactly one divider
        // between the title and the details, whether or not a highlight is present.
        val highlight = state.highlight
        if (highlight != null) {
            HighlightSection(highlight, null, composer, 0)
            SectionDivider(null, composer, 0)
        }
        composer.p(false)
        // The fixed order is details, divider, footer, then actions, with no divider between the
        // footer and the actions.
        DetailsSection(state.details, null, composer, 0)
        SectionDivider(null, composer, 0)
        FooterSection(state.footer, null, composer, 0)
        ActionsSection(state.actions, null, composer, 0)
        composer.p(true)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = { restartComposer: p_2, _: Int -> ThreadDetailContent(state, modifier, restartComposer, changed or 1) }
    }
}

fun selectionIcon(isEnabled: Boolean, isSelected: Boolean): DrawableImage {
    // Only the selected icon carries a tint, a state color built from a color resource and
    // isEnabled; the unselected icon has no tint.
    return if (isSelected) {
        DrawableImage(2131230857, null, stateColor(ColorResource(2131101112), isEnabled, false, false, 6), null, 10)
    } else {
        DrawableImage(2131230858, null, null, null, 14)
    }
}

fun TextView.setTextColorModel(value: ColorModel) {
    val context = context
    // The color is resolved against the view's own context, so attribute colors follow that view's
    // theme.
    setTextColor(value.toColorInt(context))
}

/**
 * Bits of [defaults] mark parameters left at their default value.
 */
fun TextView.setFormattedTextOrHide(
    formatter: ValueFormatter,
    value: FormattableValue?,
    onShown: ((TextView) -> Unit)?,
    defaults: Int,
) {
    // For example, with defaults = 8 the callback is dropped even if one was passed.
    val action = if ((defaults and 8) != 0) null else onShown
    // A null value clears the text and hides the view, and in that case the callback never runs.
    if (value == null) {
        text = null
        visibility = View.GONE
    } else {
        text = formatter.format(value)
        visibility = View.VISIBLE
        action?.invoke(this)
    }
}

fun bindVoucherCode(
    context: Context?,
    actions: VoucherActions?,
    threadVoucherCodeGroupView: VoucherCodeGroupView,
    codeTextView: TextView,
    getVoucherButtonView: LoadingButton,
    displayModel: VoucherDisplayModel,
    isClickable: Boolean,
    isAnimated: Boolean,
) {
    // When the voucher is hidden, the function returns at once, and the code text and button keep
    // whatever state they had from an earlier bind.
    if (!displayModel.isVoucherVisible()) {
        threadVoucherCodeGroupView.visibility = View.GONE
        return
    }
    threadVoucherCodeGroupView.visibility = View.VISIBLE
    // Without a frame, frameDrawable is null, so the later setTint calls are skipped through ?.
    // and only frameColor changes.
    if (!displayModel.hasFrame()) {
        threadVoucherCodeGroupView.isFrameHidden = true
        threadVoucherCodeGroupView.frameDrawable = null
        threadVoucherCodeGroupView.frameStrokeWidth = 0
        threadVoucherCodeGroupView.setPadding(0, 0, 0, 0)
        threadVoucherCodeGroupView.invalidate()
        threadVoucherCodeGroupView.requestLayout()
    }
    // This branch picks a theme attribute color when the voucher is highlighted, or a fixed color
    // resource otherwise.
    if (displayModel.isHighlighted()) {
        val groupContext = threadVoucherCodeGroupView.context
        val color = resolveColor(2130968851, groupContext)
        threadVoucherCodeGroupView.frameColor = color
        threadVoucherCodeGroupView.frameDrawable?.setTint(color)
        threadVoucherCodeGroupView.invalidate()
        threadVoucherCodeGroupView.requestLayout()
    } else {
        val color = threadVoucherCodeGroupView.context.getColor(2131099828)
        threadVoucherCodeGroupView.frameColor = color
        threadVoucherCodeGroupView.frameDrawable?.setTint(color)
        threadVoucherCodeGroupView.invalidate()
        threadVoucherCodeGroupView.requestLayout()
    }
    // This runs after the highlight choice and overwrites its color, so an expired or unavailable
    // voucher always shows this color, even when it is highlighted.
    if (displayModel.isExpired() || displayModel.isUnavailable()) {
        val color = threadVoucherCodeGroupView.context.getColor(2131099864)
        threadVoucherCodeGroupView.frameColor = color
        threadVoucherCodeGroupView.frameDrawable?.setTint(color)
        threadVoucherCodeGroupView.invalidate()
        threadVoucherCodeGroupView.requestLayout()
    }
    // Visibility is set before binding, so a voucher without a code leaves the old text in place
    // but hidden.
    codeTextView.visibility = visibleOrGone(displayModel.hasCode())
    if (displayModel.hasCode()) {
        bindCodeText(codeTextView, actions, displayModel.code(), null, 0, ViewActions(codeTextView, 23), 12)
    }
    getVoucherButtonView.visibility = visibleOrGone(displayModel.isVoucherVisible())
    // The button background is replaced only when an icon is present; otherwise the previous
    // background stays.
    val buttonIcon = displayModel.buttonIcon()
    if (buttonIcon != null) {
        getVoucherButtonView.background = loadDrawable(context, buttonIcon.drawableRes)
    }
    // Passing defaults = 2 sets bit 2, so a null button text hides the button with GONE, and keeps
    // bit 4 clear, so the click action is kept.
    getVoucherButtonView.setTextOrHide(
        displayModel.buttonText(),
        GetVoucherButtonAction(displayModel, getVoucherButtonView, isClickable, isAnimated, actions),
        2
    )
}

/**
 * Bits of [defaults] mark parameters left at their default value.
 */
fun TextView.setTextOrHide(value: TextModel?, onShown: ((TextView) -> Unit)?, defaults: Int) {
    // With bit 2 clear, a null value leaves the view VISIBLE with empty text; for example,
    // defaults = 2 gives GONE and keeps the callback, and defaults = 6 also drops the callback.
    val hiddenVisibility = if ((defaults and 2) != 0) View.GONE else View.VISIBLE
    val action = if ((defaults and 4) != 0) null else onShown
    val sequence = if (value != null) resolveText(value, context) else null
    text = sequence
    if (value == null) {
        visibility = hiddenVisibility
    } else {
        visibility = View.VISIBLE
        action?.invoke(this)
    }
}

/**
 * Throws when the components depend on each other in a cycle.
 */
fun detectDependencyCycles(components: ArrayList<*>) {
    // Maps each provided key to the nodes that provide it; a key is built from a qualified entry
    // plus a flag that is true when component.e is not 0.
    val providers = HashMap<w6.f_2, MutableSet<w6.e_2>>(components.size)
    for (item in components) {
        val component = item as w6.a_2
        val node = w6.e_2(component)
        @Suppress("UNCHECKED_CAST")
        for (qualified in component.b as Set<w6.m>) {
            // Only when component.e is 0 is a second provider of the same key rejected; otherwise
            // providers for that key collect in one set.
            val isSingle = component.e == 0
            val key = w6.f_2(qualified, !isSingle)
            if (!providers.containsKey(key)) {
                providers[key] = HashSet()
            }
            val nodes = providers[key]!!
            if (nodes.isNotEmpty() && isSingle) {
                throw IllegalArgumentException("Multiple components provide $qualified.")
            }
            nodes.add(node)
        }
    }
    for (nodes in providers.values) {
        for (node in nodes) {
            @Suppress("UNCHECKED_CAST")
            for (dependency in node.a.c as Set<w6.g_2>) {
                // Only dependencies whose c is 0 create edges; a dependency's b value of 2 selects
                // the key with the flag set.
                if (dependency.c == 0) {
                    val isSet = dependency.b == 2
                    // A dependency that no component provides is skipped rather than reported.
                    val dependencyNodes = providers[w6.f_2(dependency.a, isSet)] ?: continue
                    for (dependencyNode in dependencyNodes) {
                        // Edges run both ways: b holds what the node depends on, and the
                        // dependency's c holds the nodes that depend on it.
                        node.b.add(dependencyNode)
                        dependencyNode.c.add(node)
                    }
                }
            }
        }
    }
    val allNodes = HashSet<w6.e_2>()
    for (nodes in providers.values) {
        allNodes.addAll(nodes)
    }
    // Nodes that nothing depends on start the removal, which repeatedly takes such a node and
    // releases the nodes it depends on.
    val roots = HashSet<w6.e_2>()
    for (node in allNodes) {
        if (node.c.isEmpty()) {
            roots.add(node)
        }
    }
    var processed = 0
    // A node is added to roots when its last dependent is removed; nodes on a cycle never reach an
    // empty c, so they are never processed.
    while (roots.isNotEmpty()) {
        val node = roots.iterator().next()
        roots.remove(node)
        processed++
        @Suppress("UNCHECKED_CAST")
        for (dependencyNode in node.b as Set<w6.e_2>) {
            dependencyNode.c.remove(node)
            if (dependencyNode.c.isEmpty()) {
                roots.add(dependencyNode)
            }
        }
    }
    // For example, if A depends on B and B depends on A, neither has an empty c, so processed
    // stays 0, which differs from 2, and the function throws.
    if (processed == components.size) {
        return
    }
    // The report lists the components of nodes that still have both dependents and dependencies
    // left after the removal.
    val cycle = ArrayList<Any?>()
    for (node in allNodes) {
        if (node.c.isNotEmpty() && node.b.isNotEmpty()) {
            cycle.add(node.a)
        }
    }
    throw DependencyCycleException("Dependency cycle detected: " + Arrays.toString(cycle.toArray()))
}

fun TextView.setStartEndDrawables(start: Drawable?, end: Drawable?, defaults: Int) {
    // Bit 1 drops the start drawable and bit 4 drops the end drawable; the top and bottom
    // drawables are always cleared.
    val startDrawable = if ((defaults and 1) != 0) null else start
    val endDrawable = if ((defaults and 4) != 0) null else end
    setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, null, endDrawable, null)
}

fun shadow(modifier: o_2, elevation: Float, shape: S_2, defaults: Int): o_2 {
    // Clip is true only when bit 4 of defaults is set and the elevation is positive, so the shadow
    // is added exactly when the elevation is positive; an elevation of 0 returns the modifier
    // unchanged.
    val clip = if ((defaults and 4) != 0) elevation.compareTo(0f) > 0 else false
    val shadowColor = u0.D_2.a
    return if (elevation.compareTo(0f) > 0 || clip) {
        modifier.d(ShadowGraphicsLayerElement(elevation, shape, clip, shadowColor, shadowColor))
    } else {
        modifier
    }
}

fun ColorModel.toComposeColor(composer: p_2): Long {
    composer.R(-239500297)
    // The Context is read from the composition local, resolved through toColorInt, and then
    // converted by M_2.c.
    val color = M_2.c(toColorInt(composer.k(AndroidCompositionLocals_androidKt.b) as Context))
    composer.p(false)
    return color
}

fun ColorModel.toColorInt(context: Context): Int {
    // Raw colors pass through unchanged; resources and attributes are resolved against the given
    // context, so the same model can yield different colors in different themes.
    return when (this) {
        is RawColor -> this.value
        is ColorResource -> z1.a_2.getColor(context, this.resId)
        is ColorAttribute -> resolveColor(this.attrId, context)
        else -> throw NoWhenBranchMatchedException()
    }
}

fun ColorModel.toColorStateList(context: Context): ColorStateList? {
    // An attribute is first resolved to its resourceId, and the state list is then loaded from
    // that resource.
    return when (this) {
        is RawColor -> ColorStateList.valueOf(this.value)
        is ColorResource -> z1.a_2.getColorStateList(context, this.resId)
        is ColorAttribute -> z1.a_2.getColorStateList(context, resolveAttribute(this.attrId, context).resourceId)
        else -> throw NoWhenBranchMatchedException()
    }
}

fun Avatar.toImageModel(backgroundStyle: BackgroundStyle?): ImageModel? {
    val url = imageUrl
    // Branches depend on the enum ordinal, so reordering the avatar type enum changes which image
    // shape each type gets; for types 0 to 5 a missing URL falls back to placeholderIcon.
    return when (type.ordinal) {
        0, 3 -> if (url == null) placeholderIcon() else UrlImage(url, CircleTransform, null, null, null, null, 60)
        1, 4, 5 -> if (url == null) {
            placeholderIcon()
        } else {
            UrlImage(url, RoundedCornersTransform(2131165293), null, null, null, null, 60)
        }
        2 -> null
        // Types 6 and 7 always build a UrlImage, even with a null URL, and pass the placeholder
        // drawable into it.
        6 -> {
            val placeholder = placeholderIcon()?.drawableRes
            val transform = BackgroundTransform(ColorAttribute(2130968854))
            UrlImage(imageUrl, transform, placeholder, null, null, null, 56)
        }
        7 -> {
            val placeholder = placeholderIcon()?.drawableRes
            // The color depends on the background style: DARK_BACKGROUND or NO_BACKGROUND selects
            // one color resource, and any other style, including null, selects the other.
            val transform = BackgroundTransform(
                if (listOf<BackgroundStyle?>(BackgroundStyle.DARK_BACKGROUND, BackgroundStyle.NO_BACKGROUND)
                        .contains(backgroundStyle)
                ) {
                    ColorResource(2131101430)
                } else {
                    ColorResource(2131101442)
                }
            )
            UrlImage(imageUrl, transform, placeholder, null, null, null, 56)
        }
        else -> throw NoWhenBranchMatchedException()
    }
}

fun Avatar.placeholderIcon(): DrawableImage? {
    val variant = this.variant
    // Groups the ordinals the same way as toImageModel, so changes to one mapping must be mirrored
    // in the other.
    return when (type.ordinal) {
        0, 3 -> when (variant) {
            null -> DrawableImage(2131231567, null, null, null, 14)
            AvatarVariant.PRIMARY -> DrawableImage(2131231605, null, null, null, 14)
            AvatarVariant.SECONDARY -> DrawableImage(2131231601, null, null, null, 14)
            AvatarVariant.TERTIARY -> DrawableImage(2131231595, null, null, null, 14)
            AvatarVariant.NEUTRAL -> DrawableImage(2131231586, null, null, null, 14)
        }
        1, 4, 5 -> when (variant) {
            null -> DrawableImage(2131231567, null, null, null, 14)
            AvatarVariant.PRIMARY -> DrawableImage(2131231609, null, null, null, 14)
            AvatarVariant.SECONDARY -> DrawableImage(2131231603, null, null, null, 14)
            AvatarVariant.TERTIARY -> DrawableImage(2131231598, null, null, null, 14)
            AvatarVariant.NEUTRAL -> DrawableImage(2131231586, null, null, null, 14)
        }
        2 -> null
        // Types 6 and 7 share one icon whatever the variant; type 2 has no icon, matching its null
        // image.
        6, 7 -> DrawableImage(2131231600, null, null, null, 14)
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Rounds to one decimal, rounding halves up.
 */
fun formatOneDecimal(value: Float): String {
    if (value.isNaN()) {
        return "NaN"
    }
    if (value.isInfinite()) {
        return if (value < 0f) "-Infinity" else "Infinity"
    }
    // Math.max(1, 0) is 1, so the factor is 10.
    val decimals = Math.max(1, 0)
    val factor = Math.pow(10.0, decimals.toDouble()).toFloat()
    val scaled = value * factor
    val truncated = Math.floor(scaled.toDouble()).toInt()
    // For example, 1.25f scales to 12.5, floor gives 12, and the remainder 0.5 rounds it to 13,
    // giving 1.3; -1.25f gives floor -13 and rounds to -12, giving -1.2, so halves move toward
    // positive infinity.
    val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / factor
    return if (decimals > 0) rounded.toString() else rounded.toInt().toString()
}

fun UserProfile.toUserBadge(isStable: Boolean): UserBadgeState? {
    // A stable badge uses a fixed color resource; otherwise it uses a theme attribute resolved
    // later.
    val textColor: ColorModel = if (isStable) {
        ColorResource(2131100880)
    } else {
        ColorAttribute(2130968862)
    }
    // The banned status is matched exactly and case-sensitively, and it takes priority over the
    // name and avatar checks.
    if ("Banned" == status) {
        val label = IconLabel(
            ResourceText(2131888050),
            textColor,
            DrawableImage(2131230993, null, ColorAttribute(2130968852), 2131166813, 2)
        )
        return UserBadgeState(label, BadgeTheme.DEFAULT)
    }
    val url = avatarUrl
    val name = displayName
    // Returns a badge only when both the name and the avatar URL are non-empty; otherwise it falls
    // through to null.
    if (name != null && name.length != 0 && url != null && url.length != 0) {
        val image = UrlImage(url, null, 2131231567, null, null, 2131166813, 26)
        val label = IconLabel(PlainText(displayName!!), textColor, image)
        // Like the avatar mappers, the theme is chosen by the ordinal of badgeStyle; isStable
        // matters only for ordinals 0 and 1.
        val theme = when (badgeStyle.ordinal) {
            0 -> if (isStable) BadgeTheme.DEFAULT_COLOR_STABLE else BadgeTheme.DEFAULT
            1 -> if (isStable) BadgeTheme.WITH_BACKGROUND_COLOR_STABLE else BadgeTheme.WITH_BACKGROUND_COLOR
            2 -> BadgeTheme.NO_BACKGROUND
            else -> throw NoWhenBranchMatchedException()
        }
        return UserBadgeState(label, theme)
    }
    return null
}

/**
 * Replaces entries sharing a key with their update and appends the new ones.
 */
fun List<FeedEntry>.mergeUpdates(updates: List<FeedEntry>): List<FeedEntry> {
    // associateBy keeps the last entry for a duplicate key, and the resulting map keeps insertion
    // order.
    val entries = associateBy { it.key }.toMutableMap()
    for (update in updates) {
        entries[update.key] = update
    }
    // For example, [a1, b1] merged with [b2, c1] gives [a1, b2, c1], because a replaced key keeps
    // its original position.
    return entries.values.toList()
}

fun resetStatus(id: String?) {
    val dao = PepperApplication.appComponent.statusDao()
    val database = dao.database
    // database.b() runs before the shared statement is acquired and bound.
    database.b()
    val sharedStatement = dao.resetStatement
    val statement = sharedStatement.a()
    // Index 1 always gets 0L; index 2 gets the id, or c0 is called for index 2 when the id is
    // null.
    statement.C(1, 0L)
    if (id == null) {
        statement.c0(2)
    } else {
        statement.n(2, id)
    }
    // c runs before the statement executes, and t runs only if g returns without throwing; n
    // always runs, even when execution fails.
    try {
        database.c()
        try {
            statement.g()
            database.t()
        } finally {
            database.n()
        }
    } finally {
        // The outer finally gives the statement back to sharedStatement through i, even when the
        // transaction calls throw.
        sharedStatement.i(statement)
    }
}
