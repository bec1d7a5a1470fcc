/*
 * Compose UI helpers for an image-list screen and its parts: a themed screen wrapper, a top bar,
 * an info row, a label text, a status bar, a count row and a badge icon row, plus a few small
 * non-UI utilities. Every composable here follows one pattern. It opens a restart group and folds
 * each compared parameter's change state into a dirty bitmask. It skips the body only when that
 * mask says nothing relevant changed and the composer allows skipping; otherwise it emits its
 * children and attaches a restart block that calls the same function again with the same
 * arguments. The row-shaped composables emit their layout node by hand, setting measure policy,
 * locals, composite key hash and modifier before any child. The rest pick a lazy holder for a
 * mode, open a URL in a Custom Tab when a supporting browser exists, and build a ThreadModel from
 * a factory.
 */
package app.image

import alignment.AlignmentLines
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.compose.foundation.layout.WithAlignmentLineElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.theme.AppTheme
import app.loyalty.BadgesModel
import border.Borders
import viewcompat.StateCallback
import clicks.ClickCallback
import collections.SetWrapper
import colorres.ColorGroups
import colors.AppColors
import colors.ContextColors
import compat.ContextStarter
import components.StateBar
import customtabs.TabsIntentBuilder
import darkmode.DarkMode
import viewmodel.ViewModelFactory
import font.FontWeights
import functions.Function0Callback
import functions.Function1Callback
import gallery.ImageListContent
import gallery.NavigationIcon
import gallery.TopBarParts
import gallery.TopBarRestart
import image.Images
import kotlinx.collections.immutable.ImmutableList
import java.util.Collections
import kotlin.NoWhenBranchMatchedException
import labels.LabelTextRestart
import labels.StatusBarContent
import lambda.ComposableLambdas
import layout.Arrangements
import layout.RowPolicies
import layoutkit.Spacers
import lazy.LazyMode
import lazy.LazyValue
import lazy.SafeLazy
import lazy.SynchronizedLazy
import lazy.Uninitialized
import lazy.UnsafeLazy
import material.AppBars
import material.MaterialIcon
import material.MaterialText
import material.Typography
import material.TypographyLocal
import app.display.model.Color2
import app.display.model.StyledText
import threads.ThreadIconSyncState
import ui.Alignments
import ui.EmptyModifier
import androidx.compose.ui.Modifier
import ui.ModifierMaterializer
import node.NodeSetters
import outline.GroupHelpers
import paint.Colors
import paint.Shapes
import resources.Dimensions
import restart.RestartBlock
import runtime.ComposeUtils
import androidx.compose.runtime.Composer
import runtime.EmptyValue
import androidx.compose.runtime.MutableState
import runtime.StatePolicy
import screens.CountRowRestart
import screens.ImageListScreenRestart
import shape.RoundedShapes
import spacing.Separators
import status.StatusRestart
import strings.TextResources
import androidx.compose.ui.text.style.TextAlign
import support.IntValues
import support.ToolbarColorParams
import androidx.compose.ui.text.TextStyle
import threads.ThreadModel
import threads.ViewModelKey
import tokens.ColorTokens
import tokens.ShapeModifiers
import tokens.ShowStateBarState
import unit.TextUnits

/**
 * Subclasses supply list submission, binding, move handling, three old/new comparisons and a
 * delegate factory. The companion's helpers are static and never read instance state, so they can
 * be called without a subclass.
 */
abstract class UiHelper {
    abstract fun submitList(list: List<Any>)
    abstract fun onItemBound(item: Callback, thread: Thread)
    abstract fun onItemMoved(from: Callback, to: Callback)
    abstract fun compareKeys(callback: NodeUpdate, oldKey: Any?, newKey: Any?): Boolean
    abstract fun compareItems(callback: NodeUpdate, oldItem: ItemNode, newItem: ItemNode): Boolean
    abstract fun compareRanges(callback: NodeUpdate, oldRange: Callback, newRange: Callback): Boolean
    abstract fun createDelegate(): Delegate

    companion object {
        @JvmStatic
        fun ImageListScreen(
            onNavigationButtonClicked: Function0Callback,
            imageList: ImmutableList,
            index: Int,
            count: Int,
            modifier: Modifier?,
            onItemClick: Function0Callback?,
            composer: Composer,
            changed: Int,
        ) {
            // Group keys identify this call site in the slot table, so each composable keeps its
            // own fixed key. Changing one would stop existing slots from matching on the next
            // recomposition.
            composer.startRestartGroup(883556668)
            // Each parameter adds 2 when unchanged and 4 when changed, shifted into its own 3-bit
            // slot (2/4, 16/32, 128/256 and so on). The mask keeps bit 0 plus the "unchanged" bit
            // of every slot, and 74898 is the sum of all six unchanged values. Example: with
            // changed = 0 and only count changed, 1024 is replaced by 2048, so the masked value
            // falls short of 74898 and the body runs.
            if (((changed or (if (composer.changedInstance(onNavigationButtonClicked)) 4 else 2)
                        or (if (composer.changed(imageList)) 32 else 16)
                        or (if (composer.changedInt(index)) 256 else 128)
                        or (if (composer.changedInt(count)) 2048 else 1024)
                        or (if (composer.changed(modifier)) 16384 else 8192)
                        or (if (composer.changedInstance(onItemClick)) 131072 else 65536)) and 0x12493) == 74898
                && composer.isSkipping()
            ) {
                // Skipping leaves the previously emitted theme and content in place untouched.
                composer.skipToGroupEnd()
            } else {
                // All six inputs are passed to ImageListContent, which is handed to AppTheme.Theme
                // as the remembered content lambda under its own key. Nothing is drawn outside the
                // theme.
                AppTheme.Theme(
                    null,
                    false,
                    false,
                    false,
                    ComposableLambdas.remember(
                        974899660,
                        ImageListContent(index, imageList, modifier, count, onItemClick, onNavigationButtonClicked),
                        composer,
                    ),
                    composer, 1572864, 63,
                )
            }
            // A non-null scope means this group can be recomposed on its own. The restart block
            // re-invokes the function with the arguments captured here, including the original
            // changed value.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ImageListScreenRestart(
                    onNavigationButtonClicked, imageList, index, count, modifier, onItemClick, changed,
                )
            }
        }

        @JvmStatic
        fun InfoSection(info: StyledText, modifier: Modifier?, composer: Composer, changed: Int) {
            composer.startRestartGroup(-974798183)
            // Same skip scheme with two slots: 2|16 = 18 means both info and modifier are
            // unchanged and bit 0 is clear. For example, a changed info gives 4|16, which masks to
            // 16, so the row is rebuilt.
            if (((changed or (if (composer.changed(info)) 4 else 2) or (if (composer.changed(modifier)) 32 else 16)) and 0x13) == 18
                && composer.isSkipping()
            ) {
                composer.skipToGroupEnd()
            } else {
                // Emit the row layout node
                val verticalAlignment = Alignments.CENTER_VERTICALLY
                // The row uses start arrangement and centers children vertically. The policy is
                // computed before the node is opened because it is applied to the node right after
                // creation.
                val measurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.START, verticalAlignment, composer, 48)
                val compoundKey = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, modifier)
                val constructor = NodeSetters.CONSTRUCTOR
                // When inserting, a fresh node is created; otherwise the existing node at this
                // position is reused. Both paths then run the same setters, so the node ends up
                // with the current policy, locals and modifier either way.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                ComposeUtils.update(NodeSetters.SET_MEASURE_POLICY, composer, measurePolicy)
                ComposeUtils.update(NodeSetters.SET_LOCALS, composer, locals)
                val setCompositeKeyHash = NodeSetters.SET_COMPOSITE_KEY_HASH
                // The composite key hash is written only on insert or when the remembered hash
                // differs. A reused node therefore takes the hash of its new position, and an
                // unchanged one is not rewritten.
                if (composer.inserting || composer.rememberedValue() != compoundKey) {
                    GroupHelpers.applyCompositeKeyHash(compoundKey, composer, compoundKey, setCompositeKeyHash)
                }
                ComposeUtils.update(NodeSetters.SET_MODIFIER, composer, materialized)
                // The icon is optional. When it is null, nothing is drawn before the text, and the
                // spacing attached to the icon modifier disappears with it.
                val icon = info.textIcon
                // The optional icon sits in its own replace group so that its presence or absence
                // does not shift the slots of the text that follows.
                composer.startReplaceGroup(1821370195)
                val companion = EmptyModifier.INSTANCE
                if (icon != null) {
                    val iconModifier = androidx.compose.foundation.layout.c_2.j(
                        androidx.compose.foundation.layout.a_2.p(companion, 0.0f, 0.0f, 4f, 0.0f, 11),
                        16f,
                    )
                    Images.Image(
                        IconPainter.painter(icon, composer, 0), null, iconModifier, null, null, 0.0f, null,
                        composer, 432, 120,
                    )
                }
                composer.endGroup(false)
                // The text is resolved from the StyledText's resource and color token. It is drawn
                // in the emphasized weight with the body style consumed from the typography local.
                MaterialText.Text(
                    TextResources.resolve(info.text, composer),
                    companion,
                    ColorTokens.resolve(info.color, composer),
                    0L,
                    FontWeights.EMPHASIZED,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    (composer.consume(TypographyLocal.LOCAL_TYPOGRAPHY) as Typography).bodyStyle,
                    composer, 196656, 0, 65496,
                )
                // Closes the node opened by startReusableNode, so it must stay after every child
                // emission.
                composer.endGroup(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = RestartBlock(info, changed, 20, modifier)
            }
        }

        @JvmStatic
        fun LabelText(
            text: String,
            modifier: EmptyModifier,
            color: Long,
            fontSize: Long,
            letterSpacing: Long,
            textAlign: TextAlign?,
            lineHeight: Long,
            overflow: Int,
            softWrap: Boolean,
            maxLines: Int,
            minLines: Int,
            style: TextStyle,
            composer: Composer,
            changed: Int,
        ) {
            var resolvedFontSize = fontSize
            var resolvedLetterSpacing = letterSpacing
            var resolvedLineHeight = lineHeight
            var resolvedSoftWrap = softWrap
            var resolvedMinLines = minLines
            composer.startRestartGroup(-1043776324)
            // Only text, color and textAlign are asked of the composer. The constants 0x30 and
            // 0x6db6c00 pre-fill the slots of the other parameters with values that pass the skip
            // mask, so those parameters never force recomposition here.
            val dirty = (changed or (if (composer.changed(text)) 4 else 2) or 0x30
                    or (if (composer.changedLong(color)) 256 else 128) or 0x6db6c00
                    or (if (composer.changed(textAlign)) 536870912 else 268435456))
            // The style parameter's slot lives in a second mask, dirty1, together with constant
            // slots for the remaining parameters.
            val dirty1 = (if (composer.changed(style)) 1048576 else 524288) or 0x6db6
            val usedModifier: EmptyModifier
            // Both masks must match their all-unchanged patterns. Example: a changed color sets
            // 256 instead of 128, and since bit 7 is in the 0x12492493 mask, the comparison with
            // 306783378 fails and the text is rebuilt.
            if ((0x12492493 and dirty) == 306783378 && (0x82493 and dirty1) == 533650 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                usedModifier = modifier
            } else {
                composer.startDefaults()
                var ellipsized = true
                // Bit 0 of changed, with defaults still valid, means the caller already resolved
                // the default values, so they are kept as passed.
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    usedModifier = modifier
                } else {
                    // In this branch the modifier, font size, soft wrap, min lines, letter spacing
                    // and line height are replaced with fixed values. The order matters: letter
                    // spacing copies the font size only after it is set to TextUnits.UNSPECIFIED,
                    // and line height then copies letter spacing, so all three end up UNSPECIFIED.
                    usedModifier = EmptyModifier.INSTANCE
                    resolvedFontSize = TextUnits.UNSPECIFIED
                    resolvedSoftWrap = true
                    resolvedMinLines = 1
                    resolvedLetterSpacing = resolvedFontSize
                    resolvedLineHeight = resolvedLetterSpacing
                }
                composer.endDefaults()
                // Only justified, ellipsized, line-limited text tracks overflow to drop its alignment
                if ((if (textAlign == null) true else !TextAlign.equalsValue(textAlign.value, 3))
                    || !IntValues.equal(overflow, 2) || maxLines == Int.MAX_VALUE
                ) {
                    // Example: textAlign with value 3, overflow 2 and maxLines 2 keeps ellipsized
                    // true. Setting maxLines to Int.MAX_VALUE or passing a null textAlign turns it
                    // off.
                    ellipsized = false
                }
                composer.startReplaceGroup(-685713768)
                // The overflow flag starts false and is remembered once for this call site, so it
                // survives recompositions instead of resetting each time.
                var remembered = composer.rememberedValue()
                val empty = EmptyValue.INSTANCE
                if (remembered === empty) {
                    remembered = ComposeUtils.mutableState(false, StatePolicy.DEFAULT)
                    composer.updateRememberedValue(remembered)
                }
                val overflowed = remembered as MutableState
                composer.endGroup(false)
                // Alignment is dropped only after the flag has become true for tracked text.
                // Untracked text always keeps the caller's textAlign.
                val appliedAlign = if (ellipsized && (overflowed.value as Boolean)) null else textAlign
                composer.startReplaceGroup(-685693712)
                val onTextLayout: Function1Callback?
                if (ellipsized) {
                    composer.startReplaceGroup(-685692640)
                    var callback = composer.rememberedValue()
                    if (callback === empty) {
                        callback = StateCallback(overflowed, 12)
                        composer.updateRememberedValue(callback)
                    }
                    onTextLayout = callback as Function1Callback
                    composer.endGroup(false)
                } else {
                    onTextLayout = null
                }
                composer.endGroup(false)
                // The mask 0xffffffe clears bit 0 and every bit from 28 up, which removes
                // textAlign's slot. That slot cannot be forwarded because appliedAlign may differ
                // from textAlign. From dirty1, only style's slot (0x380000) is passed on.
                MaterialText.Text(
                    text, usedModifier, color, resolvedFontSize, null, resolvedLetterSpacing, appliedAlign,
                    resolvedLineHeight, overflow, resolvedSoftWrap, maxLines, resolvedMinLines, onTextLayout, style,
                    composer, dirty and 0xffffffe, 0x6db6 or (0x380000 and dirty1), 0,
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block stores the resolved values rather than the raw arguments, so a
                // restarted call sees the same font size, spacing, line height, wrap and min lines
                // that were just used.
                scope.block = LabelTextRestart(
                    text, usedModifier, color, resolvedFontSize, resolvedLetterSpacing, textAlign,
                    resolvedLineHeight, overflow, resolvedSoftWrap, maxLines, resolvedMinLines, style, changed,
                )
            }
        }

        @JvmStatic
        fun TopBar(
            changed: Int,
            onNavigationButtonClicked: Function0Callback,
            composer: Composer,
            modifier: Modifier?,
        ) {
            composer.startRestartGroup(-1260525123)
            val usedModifier: Modifier?
            if ((((if (composer.changedInstance(onNavigationButtonClicked)) 4 else 2) or changed or 0x30) and 0x13) == 18
                && composer.isSkipping()
            ) {
                composer.skipToGroupEnd()
                usedModifier = modifier
            } else {
                // The body builds on EmptyModifier.INSTANCE. The passed modifier survives only on
                // the skip path and through the restart block.
                usedModifier = EmptyModifier.INSTANCE
                val iconSize = Dimensions.dimension(2131166755, composer)
                val paddedModifier = androidx.compose.foundation.layout.a_2.m(usedModifier, 6f, 4f)
                val backgroundColor = com.facebook.appevents.i_2.n(2131099744, composer)
                val shape = RoundedShapes.CIRCLE
                // The icon modifier combines padding, a circular background and a one-unit
                // circular border, then a size from a dimension resource. Background and border
                // colors come from two separate color resources.
                val iconModifier = androidx.compose.foundation.layout.c_2.m(
                    Borders.border(
                        androidx.compose.foundation.a_2.b(paddedModifier, backgroundColor, shape),
                        1f,
                        com.facebook.appevents.i_2.n(2131100137, composer),
                        shape,
                    ),
                    iconSize,
                )
                val groupKey: Int
                val colorId: Int
                // Each theme pairs its own group key with its own color resource id, so the light
                // and dark lookups occupy distinct groups when the theme flips.
                if (DarkMode.isDark(composer)) {
                    groupKey = 1852164701
                    colorId = 2131101430
                } else {
                    groupKey = 1852251563
                    colorId = 2131100246
                }
                val iconColor = ColorGroups.colorInGroup(composer, groupKey, colorId, composer, false)
                // The navigation icon lambda captures the click callback, the icon modifier and
                // the theme-dependent color. It is remembered under a fixed key, so the title and
                // other slots keep their positions.
                AppBars.TopAppBar(
                    TopBarParts.title,
                    null,
                    ComposableLambdas.remember(
                        1110076035,
                        NavigationIcon(onNavigationButtonClicked, iconModifier, iconColor),
                        composer,
                    ),
                    null,
                    Colors.TRANSPARENT,
                    0L,
                    0,
                    composer, 1597830, 42,
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = TopBarRestart(onNavigationButtonClicked, usedModifier, changed)
            }
        }

        @JvmStatic
        fun StatusBar(viewModel: ShowStateBarState, modifier: Modifier?, composer: Composer, changed: Int) {
            composer.startRestartGroup(723098058)
            var dirty: Int
            // A zero in bits 1–2 means the caller reported nothing for viewModel, so the composer
            // is asked. If the caller already supplied a state for that slot, it is reused
            // unchanged; the modifier slot (0x30) is treated the same way.
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(viewModel)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // The shift by 3 moves the modifier's slot from the second position here to the
                // third position of StateBar.Content. 0xc00 fills the fourth slot with a fixed
                // value. Example: a modifier flagged as changed (32) becomes 256 in the forwarded
                // mask.
                StateBar.Content(
                    viewModel.count(),
                    viewModel.label(),
                    modifier,
                    ComposableLambdas.remember(252003178, StatusBarContent(viewModel, 1), composer),
                    composer,
                    ((dirty shl 3) and 0x380) or 0xc00,
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = StatusRestart(viewModel, changed, 23, modifier)
            }
        }

        @JvmStatic
        fun CountRow(
            firstCount: Int,
            secondCount: Int,
            firstColor: Color2,
            secondColor: Color2,
            modifier: Modifier?,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(-481673247)
            // Only the two counts and two colors are compared. The mask also expects bit 13, which
            // sits in the modifier's slot, and only the incoming changed value can supply it, so
            // the row can skip only when the caller marks that slot.
            if (((changed or (if (composer.changedInt(firstCount)) 4 else 2)
                        or (if (composer.changedInt(secondCount)) 32 else 16)
                        or (if (composer.changed(firstColor)) 256 else 128)
                        or (if (composer.changed(secondColor)) 2048 else 1024)) and 0x2493) == 9362
                && composer.isSkipping()
            ) {
                composer.skipToGroupEnd()
            } else {
                // Emit the row layout node
                val verticalAlignment = Alignments.CENTER_VERTICALLY
                // Children are centered horizontally and vertically in the row.
                val measurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.CENTER, verticalAlignment, composer, 54)
                val compoundKey = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, modifier)
                val constructor = NodeSetters.CONSTRUCTOR
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                ComposeUtils.update(NodeSetters.SET_MEASURE_POLICY, composer, measurePolicy)
                ComposeUtils.update(NodeSetters.SET_LOCALS, composer, locals)
                val setCompositeKeyHash = NodeSetters.SET_COMPOSITE_KEY_HASH
                if (composer.inserting || composer.rememberedValue() != compoundKey) {
                    GroupHelpers.applyCompositeKeyHash(compoundKey, composer, compoundKey, setCompositeKeyHash)
                }
                ComposeUtils.update(NodeSetters.SET_MODIFIER, composer, materialized)
                val firstText = firstCount.toString()
                val companion = EmptyModifier.INSTANCE
                val endPadding = 4f
                val firstCountPadding = androidx.compose.foundation.layout.a_2.p(companion, 0.0f, 0.0f, endPadding, 0.0f, 11)
                val firstBaseline = AlignmentLines.FIRST_BASELINE
                // Each count and label text aligns by its first baseline, so numbers and words of
                // different styles sit on one baseline inside the row.
                val firstCountModifier = firstCountPadding.then(WithAlignmentLineElement(firstBaseline))
                val countWeight = FontWeights.EMPHASIZED
                val firstCountColor = ColorTokens.resolve(firstColor, composer)
                // Each typography read is wrapped in its own replace group. The count-style key
                // and the label-style key are reused for the second pair, and their groups are
                // siblings in emission order.
                composer.startReplaceGroup(2069167296)
                val typographyLocal = TypographyLocal.LOCAL_TYPOGRAPHY
                val firstCountStyle = (composer.consume(typographyLocal) as Typography).countStyle
                composer.endGroup(false)
                MaterialText.Text(
                    firstText, firstCountModifier, firstCountColor, 0L, countWeight, 0L, null, 0L, 0, false, 1, 0,
                    null, firstCountStyle, composer, 196608, 3072, 57304,
                )
                val localContext = AndroidCompositionLocals_androidKt.b
                // getQuantityString picks the plural form matching firstCount. For example, 1 and
                // 5 can select different wordings from the same plurals resource.
                val firstLabel = (composer.consume(localContext) as Context).resources
                    .getQuantityString(2131755066, firstCount)
                val firstLabelModifier = WithAlignmentLineElement(firstBaseline)
                val firstLabelColor = ColorTokens.resolve(firstColor, composer)
                composer.startReplaceGroup(379932439)
                val firstLabelStyle = (composer.consume(typographyLocal) as Typography).labelStyle
                composer.endGroup(false)
                MaterialText.Text(
                    firstLabel, firstLabelModifier, firstLabelColor, 0L, null, 0L, null, 0L, 0, false, 1, 0,
                    null, firstLabelStyle, composer, 0, 3072, 57336,
                )
                // Dot between the two counts
                Spacers.Spacer(
                    androidx.compose.foundation.a_2.b(
                        ShapeModifiers.clip(
                            androidx.compose.foundation.layout.c_2.m(
                                androidx.compose.foundation.layout.a_2.l(companion, 8f),
                                endPadding,
                            ),
                            RoundedShapes.CIRCLE,
                        ),
                        ColorTokens.resolve(secondColor, composer),
                        Shapes.RECTANGLE,
                    ),
                    composer, 0,
                )
                // Only the separating dot uses secondColor. The second count and its label resolve
                // firstColor like the first pair.
                val secondText = secondCount.toString()
                val secondCountModifier = androidx.compose.foundation.layout.a_2.p(companion, 0.0f, 0.0f, endPadding, 0.0f, 11)
                    .then(WithAlignmentLineElement(firstBaseline))
                val secondCountColor = ColorTokens.resolve(firstColor, composer)
                composer.startReplaceGroup(2069167296)
                val secondCountStyle = (composer.consume(typographyLocal) as Typography).countStyle
                composer.endGroup(false)
                MaterialText.Text(
                    secondText, secondCountModifier, secondCountColor, 0L, countWeight, 0L, null, 0L, 0, false, 1, 0,
                    null, secondCountStyle, composer, 196608, 3072, 57304,
                )
                val secondLabel = (composer.consume(localContext) as Context).resources
                    .getQuantityString(2131755065, secondCount)
                val secondLabelModifier = WithAlignmentLineElement(firstBaseline)
                val secondLabelColor = ColorTokens.resolve(firstColor, composer)
                composer.startReplaceGroup(379932439)
                val secondLabelStyle = (composer.consume(typographyLocal) as Typography).labelStyle
                composer.endGroup(false)
                MaterialText.Text(
                    secondLabel, secondLabelModifier, secondLabelColor, 0L, null, 0L, null, 0L, 0, false, 1, 0,
                    null, secondLabelStyle, composer, 0, 3072, 57336,
                )
                composer.endGroup(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = CountRowRestart(firstCount, secondCount, firstColor, secondColor, modifier, changed)
            }
        }

        @JvmStatic
        fun IconList(badges: BadgesModel, modifier: Modifier?, composer: Composer, changed: Int) {
            composer.startRestartGroup(433490575)
            val dirty = (if (composer.changed(badges)) 4 else 2) or changed
            if ((dirty and 0x13) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(1127690600)
                // Masking with 0xe isolates the badges slot, and 4 means badges changed. In that
                // case the click callback is rebuilt so it captures the new model; otherwise the
                // remembered callback is reused.
                val invalid = (dirty and 0xe) == 4
                var remembered = composer.rememberedValue()
                if (invalid || remembered === EmptyValue.INSTANCE) {
                    remembered = ClickCallback(badges, 14)
                    composer.updateRememberedValue(remembered)
                }
                val onClick = remembered as Function0Callback
                composer.endGroup(false)
                // The remembered click callback is folded into the modifier that becomes the row's
                // own modifier. The caller's modifier is wrapped here rather than used directly.
                val clickableModifier = androidx.compose.foundation.a_2.e(modifier, false, null, onClick, 7)
                // Emit the row layout node
                val verticalAlignment = Alignments.CENTER_VERTICALLY
                val measurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.CENTER, verticalAlignment, composer, 54)
                val compoundKey = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, clickableModifier)
                val constructor = NodeSetters.CONSTRUCTOR
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                ComposeUtils.update(NodeSetters.SET_MEASURE_POLICY, composer, measurePolicy)
                ComposeUtils.update(NodeSetters.SET_LOCALS, composer, locals)
                val setCompositeKeyHash = NodeSetters.SET_COMPOSITE_KEY_HASH
                if (composer.inserting || composer.rememberedValue() != compoundKey) {
                    GroupHelpers.applyCompositeKeyHash(compoundKey, composer, compoundKey, setCompositeKeyHash)
                }
                ComposeUtils.update(NodeSetters.SET_MODIFIER, composer, materialized)
                // The first icon is always drawn at 28 units. The second through fourth icons are
                // each drawn only when non-null, and a separator always precedes them, so no
                // leading separator appears.
                val iconPainter = IconPainter.painter(badges.icon, composer, 0)
                val companion = EmptyModifier.INSTANCE
                val iconSize = 28f
                Images.Image(
                    iconPainter, null, androidx.compose.foundation.layout.c_2.m(companion, iconSize), null, null, 0.0f,
                    null, composer, 432, 120,
                )
                // Every optional icon has its own replace group with a distinct key, so a missing
                // icon does not shift the slots of the ones after it.
                composer.startReplaceGroup(1134150112)
                val secondIcon = badges.secondIcon
                if (secondIcon != null) {
                    Separators.Separator(null, composer, 0)
                    Images.Image(
                        IconPainter.painter(secondIcon, composer, 0), null,
                        androidx.compose.foundation.layout.c_2.m(companion, iconSize), null, null, 0.0f, null,
                        composer, 432, 120,
                    )
                }
                composer.endGroup(false)
                composer.startReplaceGroup(1134159454)
                val thirdIcon = badges.thirdIcon
                if (thirdIcon != null) {
                    Separators.Separator(null, composer, 0)
                    Images.Image(
                        IconPainter.painter(thirdIcon, composer, 0), null,
                        androidx.compose.foundation.layout.c_2.m(companion, iconSize), null, null, 0.0f, null,
                        composer, 432, 120,
                    )
                }
                composer.endGroup(false)
                composer.startReplaceGroup(1134168768)
                val fourthIcon = badges.fourthIcon
                if (fourthIcon != null) {
                    Separators.Separator(null, composer, 0)
                    Images.Image(
                        IconPainter.painter(fourthIcon, composer, 0), null,
                        androidx.compose.foundation.layout.c_2.m(companion, iconSize), null, null, 0.0f, null,
                        composer, 432, 120,
                    )
                }
                composer.endGroup(false)
                composer.startReplaceGroup(1134177205)
                // The extra icon is gated by a flag rather than by a null check, and it is also
                // preceded by a separator.
                if (badges.showExtraIcon) {
                    Separators.Separator(null, composer, 0)
                    val extraPainter = com.facebook.appevents.m.I(2131231165, 0, composer)
                    composer.startReplaceGroup(-493328921)
                    val localContext = AndroidCompositionLocals_androidKt.b
                    // Colors resolved against a themed wrapper of the current context
                    val colors: AppColors = ContextColors(
                        localContext.provides(
                            ContextThemeWrapper(composer.consume(localContext) as Context, 2131952379),
                        ).value as Context,
                        DarkMode.isDark(composer),
                    )
                    composer.endGroup(false)
                    // The extra icon is tinted with the icon color from ContextColors, built from
                    // the themed context and the current dark-mode flag.
                    MaterialIcon.Icon(
                        extraPainter, null, androidx.compose.foundation.layout.c_2.m(companion, iconSize),
                        colors.iconColor, composer, 432, 0,
                    )
                }
                composer.endGroup(false)
                composer.endGroup(true)
            }
            // Unlike InfoSection, the restart block here receives a different fixed constant,
            // though with the same argument shape.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = RestartBlock(badges, changed, 19, modifier)
            }
        }

        @JvmStatic
        fun configOrDefault(bitmap: Bitmap): Bitmap.Config {
            // getConfig can return null for a bitmap. In that case ARGB_8888 is returned, so
            // callers always receive a non-null config.
            return if (bitmap.getConfig() != null) bitmap.getConfig()!! else Bitmap.Config.ARGB_8888
        }

        @JvmStatic
        fun emptyIfZero(set: SetWrapper): SetWrapper {
            val backing = set.backing
            // finish is called on the backing before its size is read. A size of zero or less
            // returns the shared EMPTY instance instead of the wrapper passed in.
            backing.finish()
            return if (backing.size <= 0) SetWrapper.EMPTY else set
        }

        // Picks the lazy implementation for the requested thread-safety mode
        @JvmStatic
        fun createStrategy(strategy: LazyMode, callback: Function0Callback): LazyValue {
            // Ordinal 0 gives a SynchronizedLazy, 1 a SafeLazy and 2 an UnsafeLazy. Any other
            // ordinal throws NoWhenBranchMatchedException.
            val ordinal = strategy.ordinal
            val lazyValue: LazyValue
            if (ordinal != 0) {
                val uninitialized = Uninitialized.VALUE
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw NoWhenBranchMatchedException()
                    }
                    val unsafeLazy = UnsafeLazy()
                    lazyValue = unsafeLazy
                    unsafeLazy.initializer = callback
                    // Both non-synchronized holders start with the Uninitialized sentinel as their
                    // stored value alongside the callback.
                    unsafeLazy.storedValue = uninitialized
                } else {
                    val safeLazy = SafeLazy()
                    lazyValue = safeLazy
                    safeLazy.initializer = callback
                    safeLazy.storedValue = uninitialized
                }
            } else {
                lazyValue = SynchronizedLazy(callback)
            }
            return lazyValue
        }

        @JvmStatic
        fun wrapInitializer(initializer: Function0Callback): SynchronizedLazy {
            // Unlike createStrategy, this ignores any mode and always returns a SynchronizedLazy.
            return SynchronizedLazy(initializer)
        }

        @JvmStatic
        fun singletonSet(element: Any?): Set<Any?> {
            // Collections.singleton returns an immutable one-element set and accepts a null
            // element.
            return Collections.singleton(element)
        }

        @JvmStatic
        fun openUrl(activity: Activity, url: String) {
            // The Activity is used only as a Context, and the work is delegated entirely to
            // launchCustomTab.
            launchCustomTab(activity, url)
        }

        @JvmStatic
        fun launchCustomTab(context: Context, url: String) {
            val parsedUri = Uri.parse(url)
            val builder = TabsIntentBuilder(4, false)
            // OR-ing with 0xff000000 forces full alpha on the toolbar color. For example,
            // 0x00336699 becomes 0xff336699, so a transparent resource value still yields an
            // opaque toolbar.
            var toolbarColor = context.getColor(2131099707) or -0x1000000  // 0xff000000
            (builder.colorParams as ToolbarColorParams).toolbarColor = toolbarColor
            val customTabsIntent = builder.build()

            val packageManager = context.getPackageManager()

            // Get default VIEW intent handler that can view a web url.
            val activityIntent = Intent("android.intent.action.VIEW")
                .setAction("android.intent.action.VIEW")
                .addCategory("android.intent.category.BROWSABLE")
                .setData(Uri.fromParts("http", "", null as String?))

            // Get all apps that can handle VIEW intents.
            val resolvedActivityList = packageManager.queryIntentActivities(activityIntent, 0)
            // One service intent is reused for every candidate, with only its package swapped
            // before each resolveService call.
            val serviceIntent = Intent()
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService")
            val packagesSupportingCustomTabs = java.util.ArrayList<ResolveInfo>()

            // A browser counts as supporting Custom Tabs only if it also exposes the Custom Tabs
            // service. A null resolveService result leaves it out.
            for (info in resolvedActivityList) {
                serviceIntent.setPackage(info.activityInfo.packageName)
                if (packageManager.resolveService(serviceIntent, 0) != null)
                    packagesSupportingCustomTabs.add(info)
            }

            val intent = customTabsIntent.intent as Intent
            var startAnimationBundle = customTabsIntent.startAnimationBundle as Bundle?

            // Check if the user is using a browser that supports Custom Tabs
            if (!packagesSupportingCustomTabs.isEmpty()) {
                // The first supporting package in query order is chosen, and a referrer built from
                // this app's package name is attached. With no supporting package, the intent
                // carries no package and the system picks the handler.
                intent.setPackage(packagesSupportingCustomTabs[0].activityInfo.packageName)
                intent.putExtra(
                    "android.intent.extra.REFERRER",
                    Uri.parse("android-app://" + context.getPackageName())
                )
            }

            // The URL is set after the package check, so it is present whether or not a Custom
            // Tabs browser was found. The start-animation bundle from the builder is passed
            // through unchanged.
            intent.setData(parsedUri)
            ContextStarter.startActivity(context, intent, startAnimationBundle)
        }

        @JvmStatic
        fun createViewModel(
            factory: ViewModelFactory,
            key: ViewModelKey,
            iconSync: ThreadIconSyncState,
        ): ThreadModel {
            // Each call builds a new ThreadModel around the factory's result for the key and the
            // given icon sync state. Whether the factory returns a shared instance depends on the
            // factory itself.
            var threadModel = ThreadModel(factory.create(key, ThreadModel::class), iconSync)
            return threadModel
        }
    }
}
