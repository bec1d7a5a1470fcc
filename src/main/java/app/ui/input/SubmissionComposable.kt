/*
 * Renders one Compose body chosen by caseIndex. Indices 0 to 12 each pick their own body, and any
 * other index picks a fourteenth. Each body casts the scope, composer, flags and the two captured
 * values to the types it expects, so if caseIndex and the captured values don't match, rendering
 * fails with a ClassCastException. Most bodies first fold the scope's change state into the flags
 * and skip their whole content when the composer can skip. Callbacks built from captured values
 * are cached with rememberedValue inside balanced replace groups. Cases 4 and 11 emit their own
 * layout node and must close it with end(true).
 */
package app.ui.input

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import animation.AnimatedScope
import banner.LocaleFormatter
import bannermodel.BannerModel
import buttons.ButtonColors
import callbacks.SingleCaptureAction
import button.ButtonIcon
import chipmodel.ButtonIconKind
import chipmodel.ColoredMessageData
import chipmodel.VectorIcon
import chips.ColoredMessage
import chips.ColoredTextButton
import colors.ColorResolver
import colors.ColorToken
import app.bridge.ConfigLoader
import app.list.state.ContentState
import evranor.EvraNorContent
import evranor.EmptyContent
import evranor.ErrorContent
import app.analytics.LiveDataSlot
import evranor.LoadingContent
import dealform.DrareRenState
import design.ThemeAccess
import app.dispatch3.AppUtils
import app.display.model.ImageResource
import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.display.model.TextModel
import fields.titleField
import fields.withBorder
import filter.FilterAction
import filter.SortOption
import app.search.filter3.SortOptionsSection
import kotlinx.collections.immutable.ImmutableList
import keys.CompositeKeys
import kotlin.reflect.KFunction
import lambdas.ComposableBlock
import layout.ActivityApiClient
import layout.Arrangements
import layout.BoxAlignments
import androidx.compose.foundation.layout.BoxMeasurePolicy
import layout.ColumnPolicies
import layout.InsetsHolder
import layout.InsetsPadding
import layout.MeasureResult
import androidx.compose.foundation.layout.PaddingValues
import layoutkit.RowContentScope
import app.display.model.ThreadHeaderItem
import app.search.filter3.VisibilitySection
import app.alneria.ListUtil
import theme.ColorScheme
import app.database2.ShareTarget
import material.TextComponents
import material.ThemeLocals
import node.LayoutNodeCompanion
import drareren.FragmentAction
import app.drareren.DrareRenFragment2
import runtime.CommentStore
import androidx.compose.runtime.Composer
import runtime.ComposerOps
import runtime.StateHolder
import app.screenstate.ScreenState
import search.ResourceChipItem
import search.TextChipItem
import shapes.RoundedShapes
import shared.BannerCallbacks
import shared.PairCaptureAction
import app.ui.shipping.ViewHelpers
import sizes.IconSizes
import spacing.PaddingSpec
import ui.ThreadUiUtils
import app.display.model.TextAlignment
import tags.TestTag
import ui.AlignmentDefs
import ui.ComposeScopeHelper
import ui.ModifierCompanion
import util.DateRangeFilter
import util.Spacer8dp
import util.getAddIcon
import util.withPadding
import widgets.BadgeText

/**
 * Composable bodies selected by [caseIndex]; each body reads its inputs from the two captured values.
 */
class SubmissionComposable(
    val caseIndex: Int,
    val firstCapture: Any?,
    val secondCapture: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Called by the composition with the branch's scope, the active Composer and an integer change
     * bitmask. The result is always Unit, so callers use it only for its side effect of emitting
     * UI into the composer.
     */
    override fun invoke(
        scope: Any?,
        composerArg: Any?,
        flags: Any?,
    ): Any? {
        // Sentinel that rememberedValue returns for a slot never written. Each remember block
        // compares against it by identity, so a first composition always builds its value even
        // when no input reports a change.
        val emptySlot = CommentStore.empty
        val modifierBase = ModifierCompanion
        // Both captures are read once into locals. Each branch then casts them to its own expected
        // types, for example a TextModel and a dismiss lambda in case 0.
        val secondCaptureValue = this.secondCapture
        val firstCaptureValue = firstCapture

        // Every branch must leave the composer's groups balanced: each startReplaceGroup is paired
        // with end(false), and each startReusableNode with end(true).
        when (caseIndex) {
            0 -> {
                // In this branch the scope is the snackbar host, and the first capture is the
                // message to show.
                val snackbarHostState = scope as ShareTarget
                val composer = composerArg as Composer
                val composableFlags = (flags as Number).toInt()

                var renderingFlags = composableFlags
                // Bits 1 to 3 carry the scope's change state. When they are zero the state is
                // unknown, so it is asked of the composer and recorded as 0b100 (changed) or 0b010
                // (unchanged). Example: flags 0b10000 with an unchanged host become 0b10010.
                if ((composableFlags and 0b110) == 0) {
                    renderingFlags = composableFlags or if (composer.changed(snackbarHostState)) 0b100 else 0b010
                }

                // Skips only when bit 0 is clear, bit 4 is set and bit 1 is set. A host recorded
                // as 0b100 (changed) clears bit 1, so it always renders. Example: 0b10010 while
                // the composer is skipping leads to skipToGroupEnd.
                if ((renderingFlags and 0b10011) == 0b10010 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val message = firstCaptureValue as TextModel?
                    if (message != null) {
                        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
                        composer.startReplaceGroup(1506792248)
                        // Keeps only the host's three change bits. The value 0b0100 means the host
                        // was recorded as changed, and that value feeds the remember check below.
                        val hostStateFlags = renderingFlags and 0b1110
                        val hostStateChanged = hostStateFlags == 0b0100
                        // The cached effect is rebuilt whenever the message, the host, the context
                        // or the dismiss callback differs from the previous composition.
                        var invalid = composer.changedInstance(message) or hostStateChanged or composer.changedInstance(context)
                        val onDismiss = secondCaptureValue as () -> Unit
                        invalid = invalid or composer.changed(onDismiss)
                        var o3 = composer.rememberedValue()
                        if (invalid || o3 === emptySlot) {
                            // This effect object captures the host, message, context and dismiss
                            // callback. Rebuilding it keeps it from holding stale references.
                            o3 = ExternalMapLauncher(
                                snackbarHostState,
                                message,
                                context,
                                onDismiss,
                                null,
                            )
                            composer.updateRememberedValue(o3)
                        }
                        val effect = o3 as (Any?, Any?) -> Any?
                        composer.end(false)
                        // The effect is keyed on the message, so a new message restarts it and an
                        // equal message keeps the running one.
                        ComposerOps.launchedEffect(
                            effect,
                            composer,
                            message,
                        )
                        composer.startReplaceGroup(1506810480)
                        // The dismiss wrapper depends only on onDismiss, so it survives message
                        // changes.
                        val f = composer.changed(onDismiss)
                        var o5 = composer.rememberedValue()
                        if (f || o5 === emptySlot) {
                            o5 = SingleCaptureAction(3, onDismiss)
                            composer.updateRememberedValue(o5)
                        }
                        val onDismissAction = o5 as () -> Unit
                        composer.end(false)
                        // Draws the snackbar with a modifier built from the dismiss action and
                        // tagged SNACKBAR for UI tests. The host's change bits are forwarded,
                        // combined with 0x180.
                        android.support.v4.media.session.a_2.d(
                            snackbarHostState,
                            ListUtil.testTag(
                                androidx.compose.foundation.a_2.e(modifierBase, false, null, onDismissAction, 0b111),
                                TestTag.SNACKBAR,
                            ),
                            SnackbarLambdas.snackbar,
                            composer,
                            hostStateFlags or 0x180,
                            0
                        )
                    }
                }
            }
            // Box branch: the first capture is a title and the second is the section body.
            1 -> {
                val boxScope = scope as BoxAlignments
                val composer = composerArg as Composer
                val composableFlags = (flags as Number).toInt()
                // Branches without a scope check skip only when bit 0 is clear and bit 4 is set,
                // that is when (flags and 0b10001) equals 0x10.
                if ((composableFlags and 0b10001) == 0x10 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val w = ActivityApiClient.insetsByView
                    // Reads the bottom padding of the navigation-bar insets, so the section can
                    // clear the system navigation area.
                    val c1 = InsetsPadding.asPaddingValues(InsetsHolder.current(composer).navigationBars, composer).bottomPadding()
                    val action = secondCaptureValue as ComposableBlock
                    // Hands the title, the inset padding and the captured body block to the shared
                    // titled-section renderer.
                    AppUtils.renderTitledSection(firstCaptureValue as TextModel?, c1, null, action, composer, 0, 4)
                }
            }
            // Scaffold-style branch: the captured block receives the content padding, and the
            // screen's bottom content is drawn after it.
            2 -> {
                val contentPadding = scope as PaddingValues
                val composer = composerArg as Composer
                val composableFlags = (flags as Number).toInt()
                var renderingFlags = composableFlags
                if ((composableFlags and 0b110) == 0) {
                    renderingFlags = composableFlags or if (composer.changed(contentPadding)) 0b100 else 0b010
                }
                if ((renderingFlags and 0b10011) == 0b10010 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Only the padding's change bits are forwarded, so the block can skip on its
                    // own when the padding is unchanged.
                    val renderingFlags2 = renderingFlags and 0b1110
                    val r = firstCaptureValue as ComposableBlock
                    r.invoke(contentPadding, composer, renderingFlags2)
                    // Bottom content is emitted after the main block, taken from the ScreenState
                    // in the second capture.
                    ConfigLoader.Content((secondCaptureValue as ScreenState).bottomContent, composer, 0)
                }
            }
            // Button-content branch: the label comes from the FilterAction and the color from the
            // captured ButtonColors.
            3 -> {
                val buttonScope = scope as RowContentScope
                val composer = composerArg as Composer
                val composableFlags = (flags as Number).toInt()
                if ((composableFlags and 0b10001) == 0x10 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The action's label model is resolved to a string in the current composition,
                    // so it follows resource and locale lookups.
                    val s = ThreadUiUtils.resolveText((firstCaptureValue as FilterAction).label(), composer)
                    val oModifier = androidx.compose.foundation.layout.a_2.l(modifierBase, 0)
                    val action = secondCaptureValue as ButtonColors
                    // The text style is the color scheme's buttonStyle, read from the theme
                    // composition local.
                    val h1 = (composer.consume(ThemeLocals.colorScheme) as ColorScheme).buttonStyle
                    val i = TextAlignment(3)
                    // Text is drawn in the button's contentColor, so it matches the enabled or
                    // disabled state carried by the colors.
                    TextComponents.Text(s, oModifier, action.contentColor, 0L, null, 0L, i, 0L, 0b10, false, 1, 0, null, h1, composer, 0x30, 0x0c30, 0xd5f8)
                }
            }
            // Decoration box for a text field. The scope is the inner field lambda, so its change
            // is tested with changedInstance rather than changed.
            4 -> {
                val innerTextField = scope as (Composer, Int) -> Unit
                val composer = composerArg as Composer
                val composableFlags = (flags as Number).toInt()
                var renderingFlags = composableFlags
                if ((composableFlags and 0b110) == 0) {
                    renderingFlags = composableFlags or if (composer.changedInstance(innerTextField)) 0b100 else 0b010
                }
                if ((renderingFlags and 0b10011) == 0b10010 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val f = 1f
                    val colors = ThemeAccess.colors(composer)
                    val g = RoundedShapes.ofDp(2)
                    // Outline border 1 wide in the theme's outline color, with 2-dp rounded
                    // corners.
                    val base = withBorder(modifierBase, f, colors.outline, g)
                    val f1 = 16f
                    // Size constraints of 16 by 16 are applied, then a fixed layout modifier is
                    // chained after them.
                    val parameters = androidx.compose.foundation.layout.a_2.m(base, f1, f1)
                        .then(androidx.compose.foundation.layout.c_2.c)
                    // The captured PaddingSpec is applied last, so it pads inside the border.
                    val example = withPadding(parameters, firstCaptureValue as PaddingSpec)
                    // Box measure policy aligned top-start, so the hint and the field overlap at
                    // the same corner.
                    val nKey = BoxMeasurePolicy.create(AlignmentDefs.topStart, false)
                    val compositeKeyHash = composer.compositeKeyHash
                    val curCompositionLocalMap = composer.currentLocalMap()
                    val modifierNode = ComposeScopeHelper.materialize(composer, example)
                    val nodeFactory = LayoutNodeCompanion.nodeFactory
                    // Emits the box layout node that hosts the hint and the text field.
                    composer.startReusableNode()
                    // On first insertion a new layout node is created; on recomposition the
                    // existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy and composition locals are pushed to the node on every pass.
                    // The setter compares with the old value before applying it.
                    ComposerOps.set(LayoutNodeCompanion.setMeasurePolicy, composer, nKey)
                    ComposerOps.set(LayoutNodeCompanion.setLocalMap, composer, curCompositionLocalMap)
                    val g2 = LayoutNodeCompanion.setKeyHash
                    // The key hash is written only on insertion, or when the remembered hash
                    // differs from the current one.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        CompositeKeys.update(compositeKeyHash, composer, compositeKeyHash, g2)
                    }
                    ComposerOps.set(LayoutNodeCompanion.setModifier, composer, modifierNode)
                    // The hint sits in its own replace group, so showing or hiding it doesn't
                    // shift the slots of the field after it.
                    composer.startReplaceGroup(913192366)
                    val s1 = secondCaptureValue as StateHolder
                    // The hint is shown only while the field is empty.
                    val textLength = (s1.value as String).length == 0
                    if (textLength) {
                        val colors1 = ThemeAccess.colors(composer)
                        val l1 = ViewHelpers.toSp(16)
                        // Hint text is drawn at 16 sp in the theme's hint color, from a string
                        // resource.
                        TextComponents.Text(
                            AppUtils.stringResource(2131886387, composer),
                            null,
                            colors1.hint, l1, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058
                        )
                    }
                    composer.end(false)
                    val renderingFlags2 = renderingFlags and 0b1110
                    // The inner field is emitted after the hint, so in the Box it is placed above
                    // the hint. The field's own change bits are passed on.
                    innerTextField.invoke(composer, renderingFlags2)
                    // Closes the reusable node opened above. It must follow every child emission.
                    composer.end(true)
                }
            }
            // Content-state branch: each state type is rendered in its own replace group with its
            // own key.
            5 -> {
                val contentPadding = scope as PaddingValues
                val composer = composerArg as Composer
                val composableFlags = (flags as Number).toInt()
                val renderingFlags = if ((composableFlags and 0b110) == 0) {
                    composableFlags or if (composer.changed(contentPadding)) 0b100 else 0b010
                } else {
                    composableFlags
                }
                if ((renderingFlags and 0b10011) == 0b10010 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The screen content must be a ContentState; the cast fails otherwise.
                    val state = (firstCaptureValue as ScreenState).content
                    val contentState = state as ContentState
                    // A distinct group key per state means that switching from empty to loading
                    // replaces the slots instead of reusing them.
                    if (contentState is EmptyContent) {
                        composer.startReplaceGroup(638375054)
                        // Every state renderer receives a modifier padded by the scaffold's
                        // content padding.
                        CursorQueries.Empty(
                            contentState,
                            androidx.compose.foundation.layout.a_2.k(modifierBase, contentPadding),
                            composer,
                            0
                        )
                        composer.end(false)
                    } else if (contentState is ErrorContent) {
                        composer.startReplaceGroup(638381070)
                        CursorQueries.Error(
                            contentState,
                            androidx.compose.foundation.layout.a_2.k(modifierBase, contentPadding),
                            composer,
                            0
                        )
                        composer.end(false)
                    } else if (contentState is LoadingContent) {
                        composer.startReplaceGroup(638387086)

                        CursorQueries.Loading(
                            contentState,
                            androidx.compose.foundation.layout.a_2.k(modifierBase, contentPadding),
                            composer,
                            0
                        )

                        composer.end(false)
                    } else {
                        if (contentState !is EvraNorContent) {
                            // Any content type other than the four handled ones throws, before a
                            // group is opened.
                            throw com.google.crypto.tink.shaded.protobuf.Q_2.s(638373206, composer, false)
                        }
                        composer.startReplaceGroup(638393191)
                        val n = contentState
                        val o = androidx.compose.foundation.layout.a_2.k(modifierBase, contentPadding)
                        // Only the EvraNor state also receives the LiveDataSlot from the second
                        // capture.
                        CursorQueries.EvraNor(n, secondCaptureValue as LiveDataSlot, o, composer, 0)
                        composer.end(false)
                    }
                }
            }
            // Flow branch: one colored chip per sort option, each option getting its own
            // remembered click action.
            6 -> {
                val flowScope = scope as ThreadHeaderItem
                val composer = composerArg as Composer
                val composableFlags = (flags as Number).toInt()
                if ((composableFlags and 0b10001) == 0x10 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Each loop iteration opens and closes a replace group with the same key, so
                    // the chip slots repeat per option.
                    for (g in (firstCaptureValue as SortOptionsSection).options as Iterable<SortOption>) {
                        val kind = ButtonIconKind.COLORED
                        val value = g.value
                        val items = ListUtil.createListBuilder()
                        val isSelected = g.isSelected
                        val hasTrailingIcon = g.hasTrailingIcon
                        // Icon rules: with no trailing icon and not selected, an add icon appears
                        // only when the option is not selectable. Otherwise a trailing image is
                        // added if hasTrailingIcon, then a selection image if selected. Example:
                        // selected with a trailing icon gives two icons in that order.
                        if (!hasTrailingIcon && !isSelected) {
                            if (!g.selectable) {
                                items.add(VectorIcon(getAddIcon()))
                            }
                        } else {
                            if (hasTrailingIcon) {
                                items.add(ButtonIcon(ImageResource(2131231413, null, null, null, 14)))
                            }
                            if (isSelected) {
                                items.add(ButtonIcon(ImageResource(2131231412, null, null, null, 14)))
                            }
                        }
                        val m = ListUtil.build(items)
                        val label = PlainString(value)
                        composer.startReplaceGroup(727018000)
                        val callback = secondCaptureValue as (Any?) -> Unit
                        // The click action is rebuilt when the callback or the option changes, so
                        // it never fires with an earlier option.
                        val error = composer.changed(callback) or composer.changed(g)
                        var o3 = composer.rememberedValue()
                        if (error || o3 === emptySlot) {
                            // Binds the callback to this option with action kind 16.
                            o3 = PairCaptureAction(16, callback, g)
                            composer.updateRememberedValue(o3)
                        }
                        val a2 = o3 as () -> Unit
                        composer.end(false)
                        // The chip carries the label, the icon list, selectability, the enabled
                        // state and the bound click action.
                        ColoredMessage(
                            ColoredMessageData(label, m, g.selectable, g.enabled, a2),
                            androidx.compose.foundation.layout.c_2.e(modifierBase, 40),
                            composer,
                            0x30
                        )
                    }
                }
            }
            // Flow branch: renders one shipping-cost badge per string in the captured list.
            7 -> {
                val flowScope = scope as ThreadHeaderItem
                val composer = composerArg as Composer
                val composableFlags = (flags as Number).toInt()
                if ((composableFlags and 0b10001) == 0x10 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Each element must be a String; a non-String element fails the cast when it
                    // is reached.
                    val iterator = (firstCaptureValue as ImmutableList<*>).iterator()
                    while (iterator.hasNext()) {
                        // Every badge gets the same captured callback, typed to receive a String.
                        ViewHelpers.ShippingCostBadge(
                            iterator.next() as String,
                            null,
                            secondCaptureValue as (String) -> Unit,
                            composer,
                            0
                        )
                    }
                }
            }
            // Animated banner branch. It has no skip check, so the banner is emitted on every
            // invocation.
            8 -> {
                val visibility = scope as AnimatedScope
                val composer = composerArg as Composer
                (flags as Number).toInt()
                val c0 = secondCaptureValue as BannerCallbacks
                // Renders the captured BannerModel with its callbacks. The remaining parameters
                // are left to defaults through the trailing mask 60.
                LocaleFormatter.Content(
                    firstCaptureValue as BannerModel,
                    c0,
                    null,
                    0,
                    0,
                    null,
                    composer,
                    0,
                    60
                )
            }
            // Chip branch for a text item: an outlined button with the item's label and icon,
            // followed by a spacer.
            9 -> {
                val itemScope = scope as VisibilitySection
                val composer = composerArg as Composer
                val composableFlags = (flags as Number).toInt()
                if ((composableFlags and 0b10001) == 0x10 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val kind = ButtonIconKind.OUTLINED
                    val h = firstCaptureValue as TextChipItem
                    val label = PlainString(h.label)
                    val o = androidx.compose.foundation.layout.c_2.e(modifierBase, 40)
                    composer.startReplaceGroup(-1424316962)
                    val callback = secondCaptureValue as (Any?) -> Unit
                    // The click action depends on the callback and on the item instance.
                    val error = composer.changed(callback) or composer.changedInstance(h)
                    var o3 = composer.rememberedValue()
                    if (error || o3 === emptySlot) {
                        // Binds the callback to this item with action kind 22.
                        o3 = PairCaptureAction(22, callback, h)
                        composer.updateRememberedValue(o3)
                    }
                    val l2 = o3 as () -> Unit
                    composer.end(false)
                    // An outlined button showing the item's plain-text label and icon, which
                    // invokes the bound action.
                    ColoredTextButton(
                        kind,
                        label,
                        o,
                        null,
                        h.icon,
                        false,
                        false,
                        l2,
                        composer,
                        0x186,
                        104
                    )
                    // An 8-dp spacer follows every chip, so consecutive chips are separated.
                    Spacer8dp(
                        null,
                        composer,
                        0
                    )
                }
            }
            // Same layout as case 9, but the label comes from a string resource, no icon is shown
            // and the action kind is 23.
            10 -> {
                val itemScope = scope as VisibilitySection
                val composer = composerArg as Composer
                val composableFlags = (flags as Number).toInt()
                if ((composableFlags and 0b10001) == 0x10 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val kind = ButtonIconKind.OUTLINED
                    val j2 = firstCaptureValue as ResourceChipItem
                    val text = ResourceIdText(j2.labelRes)
                    val o = androidx.compose.foundation.layout.c_2.e(modifierBase, 40)
                    composer.startReplaceGroup(-1424302970)
                    val callback = secondCaptureValue as (Any?) -> Unit
                    // The remembered action is rebuilt when the callback or the resource item
                    // changes.
                    val error = composer.changed(callback) or composer.changedInstance(j2)
                    var o3 = composer.rememberedValue()
                    if (error || o3 === emptySlot) {
                        o3 = PairCaptureAction(23, callback, j2)
                        composer.updateRememberedValue(o3)
                    }
                    val a3 = o3 as () -> Unit
                    composer.end(false)
                    // Icon is passed as null here, so the mask 120 differs from case 9's 104.
                    ColoredTextButton(
                        kind,
                        text,
                        o,
                        null,
                        null,
                        false,
                        false,
                        a3,
                        composer,
                        0x186,
                        120
                    )
                    Spacer8dp(
                        null,
                        composer,
                        0
                    )
                }
            }
            // Animated column branch. It has no skip check, and it emits a column node holding a
            // spacer and the location selector.
            11 -> {
                val visibility = scope as AnimatedScope
                val composer = composerArg as Composer
                (flags as Number).toInt()

                // The column's children are stacked from the top and aligned to the start edge.
                val z = ColumnPolicies.columnMeasurePolicy(Arrangements.top, AlignmentDefs.start, composer, 0)
                val i1 = composer.compositeKeyHash
                val curCompositionLocalMap = composer.currentLocalMap()
                val modifierNode = ComposeScopeHelper.materialize(composer, modifierBase)
                val nodeFactory = LayoutNodeCompanion.nodeFactory
                // Emits the column layout node that hosts the location selector.
                composer.startReusableNode()
                // Same node pattern as case 4: create on insertion, reuse otherwise.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }

                ComposerOps.set(
                    LayoutNodeCompanion.setMeasurePolicy,
                    composer,
                    z
                )
                ComposerOps.set(
                    LayoutNodeCompanion.setLocalMap,
                    composer,
                    curCompositionLocalMap
                )

                val g2 = LayoutNodeCompanion.setKeyHash
                // The key hash is updated only when inserting, or when it no longer matches the
                // remembered value.
                if (composer.inserting || composer.rememberedValue() != i1) {
                    CompositeKeys.update(
                        i1,
                        composer,
                        i1,
                        g2
                    )
                }

                ComposerOps.set(
                    LayoutNodeCompanion.setModifier,
                    composer,
                    modifierNode
                )

                // A leading 8-dp spacer sits above the selector inside the column.
                Spacer8dp(
                    null,
                    composer,
                    0
                )

                // Location data comes from the captured form state's locationFilter.
                val xValues = (firstCaptureValue as DrareRenState).locationFilter
                val h1 = xValues.location
                // When no location is set, nn stays null and the selector gets no converted
                // location list.
                val nn = if (h1 != null) {
                    com.facebook.appevents.i_2.Z(h1.locations as Iterable<*>)
                } else {
                    null
                }

                val kind = TestTag.LOCATION_SELECTOR

                composer.startReplaceGroup(-783328462)
                // The selector's action depends only on the captured callback.
                val callback = secondCaptureValue as () -> Unit
                val error = composer.changed(callback)
                var o3 = composer.rememberedValue()
                if (error || o3 === emptySlot) {
                    o3 = SingleCaptureAction(
                        14,
                        callback
                    )
                    composer.updateRememberedValue(o3)
                }
                val a3 = o3 as () -> Unit
                composer.end(false)

                // The title field gets the filter, the remembered action, the LOCATION_SELECTOR
                // test tag and the optional list.
                titleField(
                    xValues,
                    a3,
                    kind,
                    null,
                    nn,
                    composer,
                    0x188,
                    8
                )
                // Closes the column node opened above. Both children must be emitted before it.
                composer.end(true)
            }
            // Date-range branch: builds remembered callbacks from the fragment and its view model,
            // then renders the filter.
            12 -> {
                val paddingValues = scope as PaddingValues
                val composer = composerArg as Composer
                val flags1 = (flags as Number).toInt()
                var renderingFlags = flags1
                if ((renderingFlags and 0b110) == 0) {
                    renderingFlags =
                        renderingFlags or if (composer.changed(paddingValues)) 0b100 else 0b010
                }
                if ((renderingFlags and 0b10011) == 0b10010 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The filter is padded by the scaffold's padding values.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(
                        modifierBase,
                        paddingValues
                    )
                    val v = firstCaptureValue as DrareRenFragment2
                    val t1 = v.drareRenDetailsViewModel

                    // The method reference is cached per view-model instance; a new view model
                    // yields a new reference bound to it.
                    composer.startReplaceGroup(455036748)
                    val startingChanged = composer.changedInstance(t1)
                    var v4 = composer.rememberedValue()
                    if (startingChanged || v4 === emptySlot) {
                        v4 = t1::launchStartingDatePicker
                        composer.updateRememberedValue(v4)
                    }
                    val startingDatePicker = v4 as KFunction<*>
                    composer.end(false)

                    val xx = v.drareRenDetailsViewModel
                    composer.startReplaceGroup(455040010)
                    val endingChanged = composer.changedInstance(xx)
                    var v9 = composer.rememberedValue()
                    if (endingChanged || v9 === emptySlot) {
                        v9 = xx::launchEndingDatePicker
                        composer.updateRememberedValue(v9)
                    }
                    val endingDatePicker = v9 as KFunction<*>
                    composer.end(false)

                    // The cached references are used as no-argument actions; the casts fail if the
                    // methods need arguments.
                    val startingDatePickerAndUpdateSelection = startingDatePicker as () -> Unit
                    val endingDatePickerAndUpdateSelection = endingDatePicker as () -> Unit

                    // FragmentAction selectors 0 and 1 give two distinct fragment actions, each
                    // remembered against the fragment instance.
                    composer.startReplaceGroup(455043420)
                    val error = composer.changedInstance(v)
                    var ii0 = composer.rememberedValue()
                    if (error || ii0 === emptySlot) {
                        ii0 = FragmentAction(v, 0)
                        composer.updateRememberedValue(ii0)
                    }
                    val onSelectionUpdated = ii0 as () -> Unit
                    composer.end(false)

                    composer.startReplaceGroup(455051288)
                    val v2310 = composer.changedInstance(v)
                    var v2311 = composer.rememberedValue()
                    if (v2310 || v2311 === emptySlot) {
                        v2311 = FragmentAction(v, 1)
                        composer.updateRememberedValue(v2311)
                    }
                    val onStartingDateChanged = v2311 as () -> Unit
                    composer.end(false)

                    composer.startReplaceGroup(455059403)
                    val vx = secondCaptureValue as StateHolder
                    // The ending-date action depends on both the state holder and the fragment, so
                    // it is rebuilt if either changes.
                    val v7 = composer.changed(vx) or composer.changedInstance(v)
                    var v71 = composer.rememberedValue()
                    if (v7 || v71 === emptySlot) {
                        v71 = PairCaptureAction(27, vx, v)
                        composer.updateRememberedValue(v71)
                    }
                    val onEndingDateChanged = v71 as () -> Unit
                    composer.end(false)

                    // The filter receives the shared state, the two picker launchers, the three
                    // fragment callbacks and the padded modifier.
                    DateRangeFilter(
                        vx,
                        startingDatePickerAndUpdateSelection,
                        endingDatePickerAndUpdateSelection,
                        onSelectionUpdated,
                        onStartingDateChanged,
                        onEndingDateChanged,
                        paddedModifier,
                        composer,
                        0
                    )
                }
            }
            else -> {
                // Fallback branch for any other caseIndex: a badge label drawn only when the
                // measured width allows it.
                val boxScope = scope as MeasureResult
                val composer = composerArg as Composer
                val composableFlags = (flags as Number).toInt()
                val renderingFlags = if ((composableFlags and 0b110) == 0) {
                    composableFlags or if (composer.changed(boxScope)) 0b100 else 0b010
                } else {
                    composableFlags
                }
                if ((renderingFlags and 0b10011) == 0b10010 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-873837313)
                    val colorSchemeLocal = ThemeLocals.colorScheme
                    // The label style is read in its own group, and its line height is measured
                    // below.
                    val j1 = (composer.consume(colorSchemeLocal) as ColorScheme).labelStyle
                    composer.end(false)
                    val f = ThemeAccess.lineHeight(j1, composer)
                    composer.startReplaceGroup(-775091851)
                    composer.startReplaceGroup(-1995758748)
                    val i1 = (composer.consume(colorSchemeLocal) as ColorScheme).secondaryStyle
                    composer.end(false)
                    // Takes the larger of the secondary style's line height and the minimum icon
                    // size. Example: line height 14 and minimum 20 give 20.
                    val max = Math.max(
                        ThemeAccess.lineHeight(i1, composer),
                        IconSizes.minimum
                    )
                    composer.end(false)
                    // The threshold adds this value twice. Example: 20 + 16 + 8 + 8 = 52, so a
                    // maxWidth of 48 shows nothing and 52 shows the label.
                    val f3 = 8f
                    // The label is shown only when the available width fits it.
                    if (boxScope.maxWidth().compareTo(max + f + f3 + f3) >= 0) {
                        // The text is resolved only after the width check passes, so a label that
                        // is hidden costs no lookup.
                        val s = ThreadUiUtils.resolveText(firstCaptureValue as TextModel?, composer)
                        val fontInfo = secondCaptureValue as ColorToken
                        // The text color comes from the captured token's textColor, resolved
                        // against the current theme.
                        val o3 = ColorResolver.resolve(fontInfo.textColor(), composer)
                        composer.startReplaceGroup(-873837313)
                        val j2 = (composer.consume(colorSchemeLocal) as ColorScheme).labelStyle
                        composer.end(false)
                        // The badge label is drawn with the theme's labelStyle and the resolved
                        // color.
                        BadgeText.Label(
                            s,
                            null,
                            o3,
                            0L,
                            0L,
                            TextAlignment(3),
                            0L,
                            0b10,
                            false,
                            2,
                            0,
                            j2,
                            composer,
                            0
                        )
                    }
                }
            }
        }
        // Every branch ends here with Unit; skipped and empty branches return the same value.
        return Unit
    }
}
