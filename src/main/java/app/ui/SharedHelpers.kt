package app.ui

import app.comment.AppHelpers
import adapter.UniqueIdProvider
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Base64
import android.view.ContextThemeWrapper
import android.widget.TextView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import anim.AnimationUpdateListener
import animation.AnimationConfig
import chips.DestinationFieldTypes
import chiptheme.ChipThemeImpl
import com.pelnono.presentation.submissionform.model.DiscountTypeIndex
import com.pelnono.presentation.submissionform.model.TextFieldType
import com.pelnono.presentation.thread.ThreadType
import components.Components
import app.reporting.CrashReporter
import app.display.model.IconPosition
import app.display.model.ResourceIdText
import app.display.model.StyledText
import displaymodel.DisplayModel
import drawable.DrawableHolder
import feed.FeedItem
import functions.Callback
import functions.Function0Callback
import graphics.Shapes
import http.CachePolicy
import okhttp3.Headers as HeaderList
import app.http.HttpUtils
import coil.target.RequestTarget
import app.main.ActionInvoker
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import kotlinx.serialization.json.JsonDecoder as JsonFormatDecoder
import kotlinx.serialization.json.JsonEncoder as JsonFormatEncoder
import keys.CompositeKeys
import kotlin.math.ceil
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import layout.ColumnArrangement
import layout.ColumnPolicies
import androidx.compose.foundation.layout.ColumnScopeInstance
import layout.RowPolicies
import locale.LocaleFormatter
import app.userprofile.ProfileAccessRequest
import app.api.ThreadActionsItem
import navigation.VoucherAccessRequest
import node.LayoutNodeCompanion
import placeholder.PlaceholderModifiers
import results.FailedResult
import androidx.compose.runtime.Composer
import runtime.ComposerEmpty
import runtime.ComposerOps
import shapes.RoundedShapes
import skeleton.SkeletonRestarter
import snackbar.DisplayModelRestarter
import app.ui.snackbar.UserImageRenderer
import app.deal.DealType
import submission.DealTypeField
import submission.DiscountFieldSpec
import submission.DiscountTypeOption
import submission.FieldHint
import submission.LocationFieldSpec
import submission.ShippingAddressFields
import submission.TextFieldSpec
import text.TextRenderer
import app.display.model.TextAlignment
import theme.ColorScheme
import app.ui.theme.ThemeColors
import threadactions.DisplayModelAction
import app.ui.HandlerReference as ThreadDetailFunctionAdapter
import threadform.DealForm
import app.draft.ThreadForm
import threadform.ThreadFormInput
import threadform.VoucherForm
import ui.Alignments
import ui.EmptyModifier
import androidx.compose.ui.Modifier
import ui.ModifierMaterializer
import units.Units

/**
 * Returns null whenever isVoucher is false, without looking at the item. Otherwise hasVoucher()
 * chooses between a voucher request and a profile request. Each request gets an id from
 * uniqueIdProvider, built from the item's id and the request class.
 */
fun FeedItem.buildNavigationItem(uniqueIdProvider: UniqueIdProvider, isVoucher: Boolean): ThreadActionsItem? {
    return if (isVoucher) {
        if (this.hasVoucher()) {
            val targetClass = VoucherAccessRequest::class
            VoucherAccessRequest(
                uniqueIdProvider.provide(this.id(), targetClass)
            )
        } else {
            val targetClass = ProfileAccessRequest::class
            ProfileAccessRequest(
                uniqueIdProvider.provide(this.id(), targetClass)
            )
        }
    } else {
        null
    }
}

/**
 * Emits a column of three empty text lines, each wrapped by PlaceholderModifiers.placeholder with
 * a 4f rounded shape and separated by small spacers. The column starts at the top and aligns its
 * children to the start.
 */
fun DisplayPriceSummary(modifier: Modifier, composer: Composer, changedFlags: Int) {
    composer.startRestartGroup(596702253)
    // A changed modifier contributes 4 and an unchanged one contributes 2. For example, with
    // changedFlags 0 and an unchanged modifier the flags are 2, and 2 and 3 is 2, so the group may
    // skip. A changed modifier gives 4, and 4 and 3 is 0, so the body runs.
    val effectiveFlags = changedFlags or (if (composer.changed(modifier)) 4 else 2)
    if ((effectiveFlags and 3) == 2 && composer.canSkip()) {
        composer.skipToGroupEnd()
    } else {
        val columnPolicy = ColumnPolicies.measurePolicy(ColumnArrangement.verticalTop, Alignments.horizontalStart, composer, 48)
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentLocalMap()
        val contentModifier = ModifierMaterializer.materialize(composer, modifier)
        val nodeFactory = LayoutNodeCompanion.nodeFactory
        // startReusableNode opens a node. A new layout node is created from the factory only while
        // inserting; otherwise the existing node is reused. This node must be closed by
        // composer.end(true) before endRestartGroup.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        ComposerOps.set(LayoutNodeCompanion.setMeasurePolicy, composer, columnPolicy)
        ComposerOps.set(LayoutNodeCompanion.setLocalMap, composer, localMap)
        val setKeyHash = LayoutNodeCompanion.setKeyHash
        // The key hash is written only on first insertion or when the remembered value differs, so
        // an unchanged hash causes no node update.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            CompositeKeys.update(keyHash, composer, keyHash, setKeyHash)
        }
        ComposerOps.set(LayoutNodeCompanion.setModifier, composer, contentModifier)
        val emptyModifier = EmptyModifier.INSTANCE
        val columnModifier = androidx.compose.foundation.layout.c_2.d(emptyModifier, 0.3f)
        val cornerRadius = 4f
        // The three lines differ only in the fraction passed to c_2.d (0.3f, 0.2f, 0.6f), the
        // ColorScheme style and the font size. The third line also gets an extra a_2.n wrapper
        // that uses cornerRadius.
        val innerModifier = PlaceholderModifiers.placeholder(columnModifier, true, RoundedShapes.rounded(cornerRadius))
        val stylesLocal = ThemeColors.current
        // The ColorScheme is read from the ThemeColors.current local. The cast throws
        // ClassCastException if that local holds another type.
        val style = (composer.consume(stylesLocal) as ColorScheme).primaryStyle
        val chipTheme = DestinationFieldTypes.currentChipTheme(composer)
        val onTextLayout = TextAlignment(3)
        // The first line passes 0L as font size, while the next two pass 16.sp. The text is empty
        // in all three.
        TextRenderer.text("", innerModifier, chipTheme.primaryColor, 0L, null, 0L, onTextLayout, 0L, 0, false, 0, 0, style, composer, 6, 0, 65016)
        Components.smallSpacer(null, composer, 0)
        val innerModifier2 = PlaceholderModifiers.placeholder(androidx.compose.foundation.layout.c_2.d(emptyModifier, 0.2f), true, RoundedShapes.rounded(cornerRadius))
        val fontSize2 = Units.sp(16)
        val style2 = (composer.consume(stylesLocal) as ColorScheme).secondaryStyle
        val chipTheme2 = DestinationFieldTypes.currentChipTheme(composer)
        val onTextLayout2 = TextAlignment(3)
        TextRenderer.text("", innerModifier2, chipTheme2.secondaryColor, 0L, null, 0L, onTextLayout2, fontSize2, 0, false, 0, 0, style2, composer, 6, 6, 63992)
        Components.smallSpacer(null, composer, 0)
        val innerModifier3 = PlaceholderModifiers.placeholder(
            androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.a_2.n(emptyModifier, cornerRadius, 0.0f, 2), 0.6f),
            true,
            RoundedShapes.rounded(cornerRadius)
        )
        val fontSize3 = Units.sp(16)
        val style3 = (composer.consume(stylesLocal) as ColorScheme).tertiaryStyle
        val chipTheme3 = DestinationFieldTypes.currentChipTheme(composer)
        val onTextLayout3 = TextAlignment(3)
        TextRenderer.text("", innerModifier3, chipTheme3.primaryColor, 0L, null, 0L, onTextLayout3, fontSize3, 0, false, 0, 0, style3, composer, 6, 6, 63992)
        // Closes the node opened by startReusableNode.
        composer.end(true)
    }
    // endRestartGroup returns null when there is no scope to store. Otherwise the block receives a
    // UserImageRenderer built from the caller's original changedFlags, not effectiveFlags.
    composer.endRestartGroup()?.let { scope -> scope.block = UserImageRenderer(modifier, changedFlags, 6) }
}

/**
 * Emits a padded, coloured column holding three nested nodes. First comes a row with one
 * placeholder text, then a small spacer, then a spread row with two DisplayPriceSummary cells. The
 * nodes open in the order column, row, spread row. They close at the row end, then the spread row
 * end, then the column end, so the end(true) calls must stay in that order.
 */
fun DealInfoSection(modifier: EmptyModifier, composer: Composer, changedFlags: Int) {
    composer.startRestartGroup(205268644)
    val sectionModifier: EmptyModifier
    // (changedFlags or 6) and 3 is always 2 or 3, so the modifier argument never decides the skip.
    // For example, changedFlags 0 gives 6 and 3 = 2, so the group may skip, while changedFlags 1
    // gives 7 and 3 = 3, so the body runs.
    if (((changedFlags or 6) and 3) == 2 && composer.canSkip()) {
        composer.skipToGroupEnd()
        // On skip, the caller's modifier is kept for the restart scope. When the body runs,
        // EmptyModifier.INSTANCE is used for every child and is also what the restart scope
        // receives.
        sectionModifier = modifier
    } else {
        sectionModifier = EmptyModifier.INSTANCE
        val backgroundColor = com.facebook.appevents.i_2.n(2131099744, composer)
        val rectangle = Shapes.rectangle
        val backgroundModifier = androidx.compose.foundation.a_2.b(sectionModifier, backgroundColor, rectangle)
        val outerPadding = 16f
        val innerPadding = 8f
        val padded = androidx.compose.foundation.layout.a_2.o(backgroundModifier, outerPadding, innerPadding, outerPadding, outerPadding)
        val columnPolicy = ColumnPolicies.measurePolicy(ColumnArrangement.verticalTop, Alignments.horizontalCenter, composer, 0)
        val columnKeyHash = composer.compoundKeyHash
        val columnLocalMap = composer.currentLocalMap()
        val contentModifier = ModifierMaterializer.materialize(composer, padded)
        val nodeFactory = LayoutNodeCompanion.nodeFactory
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        // These setter references are read once and reused for all three nodes below.
        val setMeasurePolicy = LayoutNodeCompanion.setMeasurePolicy
        ComposerOps.set(setMeasurePolicy, composer, columnPolicy)
        val setLocalMap = LayoutNodeCompanion.setLocalMap
        ComposerOps.set(setLocalMap, composer, columnLocalMap)
        val setKeyHash = LayoutNodeCompanion.setKeyHash
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            CompositeKeys.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier = LayoutNodeCompanion.setModifier
        ComposerOps.set(setModifier, composer, contentModifier)
        val prefixModifier = androidx.compose.foundation.layout.a_2.p(sectionModifier, 0.0f, innerPadding, 0.0f, innerPadding, 5)
        val rowArrangement = ColumnArrangement.horizontalStart
        val rowAlignment = Alignments.verticalCenter
        // rowAlignment is reused by the spread row, so both rows centre their children vertically.
        val rowPolicy = RowPolicies.measurePolicy(rowArrangement, rowAlignment, composer, 54)
        val rowKeyHash = composer.compoundKeyHash
        val rowLocalMap = composer.currentLocalMap()
        val rowModifier = ModifierMaterializer.materialize(composer, prefixModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        ComposerOps.set(setMeasurePolicy, composer, rowPolicy)
        ComposerOps.set(setLocalMap, composer, rowLocalMap)
        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            CompositeKeys.update(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        ComposerOps.set(setModifier, composer, rowModifier)
        val innerModifier = PlaceholderModifiers.placeholder(
            androidx.compose.foundation.layout.c_2.d(sectionModifier, 0.25f),
            true,
            RoundedShapes.rounded(4f)
        )
        val fontSize = Units.sp(16)
        val style = (composer.consume(ThemeColors.current) as ColorScheme).tertiaryStyle
        // This replaceable group only builds the ChipThemeImpl and must be closed by end(false)
        // before the text is emitted.
        composer.startReplaceableGroup(-493328921)
        // provides(...) only creates a provided value, and .value reads the wrapper straight back.
        // Children never see the ContextThemeWrapper as the local context; only ChipThemeImpl
        // receives it.
        val contextLocal = AndroidCompositionLocals_androidKt.b
        val chipTheme = ChipThemeImpl(
            contextLocal.provides(ContextThemeWrapper(composer.consume(contextLocal) as Context, 2131952379)).value as Context,
            LocaleFormatter.themeVariant(composer)
        )
        composer.end(false)
        TextRenderer.text("", innerModifier, chipTheme.primaryColor, 0L, null, 0L, null, fontSize, 0, false, 0, 0, style, composer, 6, 6, 64504)
        // Closes the row node, so the spacer and the spread row become siblings of the row inside
        // the column.
        composer.end(true)
        Components.smallSpacer(null, composer, 0)
        val columnModifier = androidx.compose.foundation.layout.a_2.h()
        val spreadPolicy = RowPolicies.measurePolicy(ColumnArrangement.horizontalSpread, rowAlignment, composer, 54)
        val spreadKeyHash = composer.compoundKeyHash
        val spreadLocalMap = composer.currentLocalMap()
        val columnContentModifier = ModifierMaterializer.materialize(composer, columnModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        ComposerOps.set(setMeasurePolicy, composer, spreadPolicy)
        ComposerOps.set(setLocalMap, composer, spreadLocalMap)
        if (composer.inserting || composer.rememberedValue() != spreadKeyHash) {
            CompositeKeys.update(spreadKeyHash, composer, spreadKeyHash, setKeyHash)
        }
        ComposerOps.set(setModifier, composer, columnContentModifier)
        // summaryModifier is built once and passed to both summary cells. Each cell therefore gets
        // the same clip with 8f rounded corners, the same second background colour and weight 1f.
        val summaryModifier = androidx.compose.foundation.layout.a_2.n(
            androidx.compose.foundation.layout.c_2.c(
                ColumnScopeInstance.INSTANCE.weight(
                    androidx.compose.foundation.a_2.b(
                        ShapeModifiers.clip(sectionModifier, RoundedShapes.rounded(innerPadding)),
                        com.facebook.appevents.i_2.n(2131099747, composer),
                        rectangle
                    ),
                    1.0f
                ),
                1.0f
            ),
            0.0f,
            innerPadding,
            1
        )
        // Both cells receive changedFlags 0, so each one decides skipping from its own modifier
        // comparison.
        DisplayPriceSummary(summaryModifier, composer, 0)
        Components.mediumSpacer(null, composer, 0)
        DisplayPriceSummary(summaryModifier, composer, 0)
        composer.end(true)
        // The first end(true) closes the spread row and this one closes the column.
        composer.end(true)
    }
    // The restart scope receives sectionModifier, which is the caller's modifier only when the
    // group skipped.
    composer.endRestartGroup()?.let { scope -> scope.block = SkeletonRestarter(sectionModifier, changedFlags, 8) }
}

/**
 * Emits a row with two actions from displayModel.actions. The primary text is rendered with a
 * callback around primaryAction, and the secondary text with one around secondaryAction. Each
 * callback is remembered in its own replaceable group.
 */
fun DisplayModelContent(
    displayModel: DisplayModel,
    secondaryAction: ThreadDetailFunctionAdapter,
    primaryAction: ThreadDetailFunctionAdapter,
    modifier: Modifier,
    composer: Composer,
    changedFlags: Int
) {
    composer.startRestartGroup(1285161575)
    var flags: Int
    var allFlags: Int
    // Mask 6 is zero when the caller left the display model's change state unknown. Bit 8 then
    // selects changedInstance over changed. A change sets 4 and no change sets 2.
    if ((changedFlags and 6) == 0) {
        val bit1 = if ((changedFlags and 8) == 0) {
            composer.changed(displayModel)
        } else {
            composer.changedInstance(displayModel)
        }
        flags = changedFlags or if (bit1) 4 else 2
    } else {
        flags = changedFlags
    }
    allFlags = flags
    // The secondary action uses the 0x30 slot (32 changed, 16 unchanged). The primary action uses
    // the 0x180 slot (256 changed, 128 unchanged). Each slot is only filled when the caller left
    // it zero.
    if ((changedFlags and 0x30) == 0) {
        allFlags = flags or if (composer.changedInstance(secondaryAction)) 32 else 16
    }
    flags = allFlags
    if ((changedFlags and 0x180) == 0) {
        flags = allFlags or if (composer.changedInstance(primaryAction)) 256 else 128
    }
    val skipCheck = flags or 0xC00
    // 0xC00 always sets the 0x400 bit, so skipping needs all three argument slots to read
    // unchanged and bit 0 to be clear. For example, 2 or 16 or 128 = 146, and 146 or 0xC00 = 3218.
    // Then 3218 and 0x493 = 1170, so the group may skip.
    val resultModifier: Modifier = if ((skipCheck and 0x493) == 1170 && composer.canSkip()) {
        composer.skipToGroupEnd()
        modifier
    } else {
        val emptyModifier = EmptyModifier.INSTANCE
        val wrapperModifier = androidx.compose.foundation.layout.a_2.q(emptyModifier, 1)
        val rowPolicy = RowPolicies.measurePolicy(ColumnArrangement.horizontalSpaced, Alignments.verticalTop, composer, 6)
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentLocalMap()
        val contentModifier = ModifierMaterializer.materialize(composer, wrapperModifier)
        val nodeFactory = LayoutNodeCompanion.nodeFactory
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        ComposerOps.set(LayoutNodeCompanion.setMeasurePolicy, composer, rowPolicy)
        ComposerOps.set(LayoutNodeCompanion.setLocalMap, composer, localMap)
        val setKeyHash = LayoutNodeCompanion.setKeyHash
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            CompositeKeys.update(keyHash, composer, keyHash, setKeyHash)
        }
        ComposerOps.set(LayoutNodeCompanion.setModifier, composer, contentModifier)
        val weightScope = ColumnScopeInstance.INSTANCE
        val sectionModifier = weightScope.weight(androidx.compose.foundation.layout.a_2.q(emptyModifier, 2), 1.0f)
        val actions = displayModel.actions
        val titleText = actions.primary
        composer.startReplaceableGroup(-1882014609)
        // modelFlags holds the display model's slot. The value 4 means the display model was
        // reported changed.
        val modelFlags = skipCheck and 0xe
        // The callbacks are recreated whenever the display model or the matching action changed
        val keyChanged = ((skipCheck and 0x380) == 256) or
            // This reduces to: primaryAction is flagged changed, or modelFlags is 4, or bit 8 is
            // set and changedInstance reports a new display model instance.
            !(modelFlags != 4 && ((skipCheck and 8) == 0 || !composer.changedInstance(displayModel)))
        var callback = composer.rememberedValue()
        val emptySlot = ComposerEmpty.EMPTY
        // ComposerEmpty.EMPTY is found by identity only in a slot that was never written, so the
        // first composition always builds the callback.
        if (keyChanged || callback === emptySlot) {
            // The primary and secondary callbacks differ in the leading number (2 or 3) and the
            // action they wrap. Both keep a reference to the current displayModel.
            callback = DisplayModelAction(2, primaryAction, displayModel)
            composer.updateRememberedValue(callback)
        }
        // The slot is only ever written with a DisplayModelAction here. If the read and update
        // order changed so another value landed in the slot, this cast would throw.
        val primaryCallback = callback as Function0Callback
        composer.end(false)
        AppHelpers.render(titleText, sectionModifier, primaryCallback, composer, 0)
        Components.horizontalSpacer(null, composer, 0, 1)
        val sectionModifier2 = weightScope.weight(androidx.compose.foundation.layout.a_2.q(emptyModifier, 2), 1.0f)
        val bodyText = actions.secondary
        composer.startReplaceableGroup(-1882004785)
        // This is true when the secondary action's slot reads 32, which means changed.
        val secondaryChanged = (skipCheck and 0x70) == 32
        val keyChanged2 = !(modelFlags != 4 && ((skipCheck and 8) == 0 || !composer.changedInstance(displayModel))) or
            secondaryChanged
        var callback2 = composer.rememberedValue()
        if (keyChanged2 || callback2 === emptySlot) {
            callback2 = DisplayModelAction(3, secondaryAction, displayModel)
            composer.updateRememberedValue(callback2)
        }
        val secondaryCallback = callback2 as Function0Callback
        composer.end(false)
        AppHelpers.render(bodyText, sectionModifier2, secondaryCallback, composer, 0)
        composer.end(true)
        // The else branch yields emptyModifier, and that value becomes resultModifier for the
        // restart scope instead of the modifier parameter.
        emptyModifier
    }
    // The restart scope captures all three arguments, resultModifier and the original
    // changedFlags.
    composer.endRestartGroup()?.let { scope ->
        scope.block = DisplayModelRestarter(displayModel, secondaryAction, primaryAction, resultModifier, changedFlags, 5)
    }
}

/**
 * The safe cast returns the same decoder when it is a JSON decoder. Any other format throws
 * IllegalStateException naming the decoder's runtime class.
 */
fun Decoder.asJsonDecoder(): JsonFormatDecoder {
    return this as? JsonFormatDecoder ?: throw IllegalStateException("This serializer can be used only with Json format." + ("Expected Decoder to be JsonDecoder, got " + this::class))
}

/**
 * This mirrors asJsonDecoder for encoders, with the same message shape and exception type.
 */
fun Encoder.asJsonEncoder(): JsonFormatEncoder {
    return this as? JsonFormatEncoder ?: throw IllegalStateException("This serializer can be used only with Json format." + ("Expected Encoder to be JsonEncoder, got " + this::class))
}

/**
 * The label goes to applyTextColor first. The icon then fills either the first or the second
 * drawable slot of setTextDrawablesWithDefaults, and the other slot is passed as null.
 */
fun bindTextIcon(view: TextView, requestTarget: RequestTarget, appHelpers: AppHelpers, iconPosition: IconPosition) {
    applyTextColor(view, appHelpers.getLabel())
    when (iconPosition) {
        IconPosition.START -> RequestTarget.setTextDrawablesWithDefaults(requestTarget, view, appHelpers.getIcon(), null, 4)
        IconPosition.END -> RequestTarget.setTextDrawablesWithDefaults(requestTarget, view, null, appHelpers.getIcon(), 2)
    }
}

/**
 * A null model only sets the view's visibility (default 8, which is View.GONE) and returns,
 * leaving the text as it was. A non-null model is bound through bindTextOrHide with its text and
 * an ActionInvoker callback.
 */
fun TextView.bindImageAndVisibility(imageLoader: RequestTarget, storeModel: StyledText?, iconPosition: IconPosition = IconPosition.START, visibility: Int = 8, imageView: Callback? = null) {
    if (storeModel == null) {
        this.visibility = visibility
        return
    }
    // ActionInvoker captures the view, loader, model, icon position and optional imageView, so
    // bindTextOrHide can finish the binding later.
    val callback = ActionInvoker(this, imageLoader, storeModel, iconPosition, imageView, 3)
    bindTextOrHide(this, storeModel.text, callback, 2)
}

/**
 * Rounds each of the first six costs up into tmp and returns the smallest rounded value. count
 * ends with 1 at every index that reaches that minimum and 0 elsewhere. All three arrays must hold
 * at least six entries. For example, [0, 1, 1, 1, 1, 1.25] gives tmp [0, 1, 1, 1, 1, 2], returns 0
 * and marks only count[0].
 */
fun computeMinimumLine(penalties: FloatArray, tmp: IntArray, count: ByteArray): Int {
    Arrays.fill(count, 0.toByte())
    var minimum = Integer.MAX_VALUE
    for (i in 0 until 6) {
        val v = ceil(penalties[i]).toInt()
        tmp[i] = v
        if (minimum > v) {
            // Finding a new, smaller minimum clears every earlier mark, so only indices that tie
            // the final minimum remain counted.
            Arrays.fill(count, 0.toByte())
            minimum = v
        }
        if (minimum == v) {
            count[i]++
        }
    }
    return minimum
}

/**
 * Hashes each package signature with SHA1, Base64-encodes each digest with flag 0 (Base64.DEFAULT)
 * and joins them with ':'. It returns "" when the package is not found or SHA1 is unavailable.
 */
fun getAppSignatureHash(ctx: Context): String {
    try {
        // 64 is PackageManager.GET_SIGNATURES, the flag that fills info.signatures for the loop
        // below.
        val info = ctx.packageManager.getPackageInfo(ctx.packageName, 64)
        val signatures = info.signatures

        val sb = StringBuilder()
        val md = MessageDigest.getInstance("SHA1")
        for (sig in signatures) {
            md.update(sig.toByteArray())
            // digest() resets the MessageDigest, so each signature's hash covers only that
            // signature.
            sb.append(Base64.encodeToString(md.digest(), 0))
            sb.append(":")
        }
        // Drops the trailing ':' left by the last signature. With no signatures the builder stays
        // empty and "" is returned.
        if (sb.length > 0) {
            sb.setLength(sb.length - 1)
        }
        return sb.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        return ""
    } catch (e: NoSuchAlgorithmException) {
        return ""
    }
}

/**
 * Always throws and never returns. The code is written as four hex digits: for example, 'é' has
 * hex "e9", which is padded with "00" to give "0x00e9". A Char code is at most 0xFFFF, so 4 -
 * length is never negative.
 */
fun throwIllegalCharacter(c: Char) {
    val baseHex = Integer.toHexString(c.code)
    val length = baseHex.length
    val paddedHex = java.lang.StringBuilder()
    val zeros = "0000"
    paddedHex.append(zeros.substring(0, 4 - length))
    paddedHex.append(baseHex)
    throw IllegalArgumentException("Illegal character: " + c + " (0x" + paddedHex.toString() + ")")
}

/**
 * Only the ten ASCII digits; mode 0 charges these half a unit each.
 */
fun isAsciiDigit(c: Char): Boolean = c in '0'..'9'

/**
 * Covers codes 0x80 to 0xFF. Every mode except 5 charges these extra.
 */
fun isLatin1Extended(c: Char): Boolean = c in '\u0080'..'\u00ff'

/**
 * This is the set that mode 3 charges 2/3 per character. CR, '*' and '>' also end the tie
 * lookahead below.
 */
fun isSafeChar(c: Char): Boolean =
    c == '\r' || c == '*' || c == '>' || c == ' ' || c in '0'..'9' || c in 'A'..'Z'

// Estimates from the upcoming characters which of the six encoding modes is cheapest to continue with
fun findLineBreakIndex(str: CharSequence, pos: Int, prev: Int): Int {
    // When pos is at or past the end, the previous mode is returned unchanged. Every other path
    // also returns a mode index from 0 to 5.
    if (pos >= str.length) return prev
    // Staying in the previous mode starts at cost 0. Every other mode starts one unit higher when
    // prev is nonzero. With prev 0, modes 1 to 4 start at 1 and mode 5 at 1.25.
    val lineCost: FloatArray = if (prev == 0) {
        floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f)
    } else {
        val arr = floatArrayOf(1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f)
        arr[prev] = 0.0f
        arr
    }
    // Mid-string decisions are made only after at least four characters. Reaching the end of the
    // string can decide earlier.
    val maxLookahead = 4
    val prevLength = pos
    var posDiff = 0
    while (true) {
        val currentPos = posDiff + prevLength
        // At the end of the string, mode 0 wins whenever its rounded cost equals the minimum, even
        // in a tie. Otherwise a sole minimum is checked in the order 5, 4, 2, 3, and anything else
        // falls back to 1.
        if (currentPos == str.length) {
            val count = ByteArray(6)
            val tmp = IntArray(6)
            val minLength = computeMinimumLine(lineCost, tmp, count)
            var minLengthCount = 0
            for (i in 0 until 6) {
                minLengthCount += count[i]
            }
            return when {
                tmp[0] == minLength -> 0
                minLengthCount == 1 && count[5] > 0 -> 5
                minLengthCount == 1 && count[4] > 0 -> 4
                minLengthCount == 1 && count[2] > 0 -> 2
                minLengthCount == 1 && count[3] > 0 -> 3
                else -> 1
            }
        }
        // Mode 0 charges a digit 0.5, so two digits share one unit. Other characters round the
        // cost up first, then add 2 for Latin-1 high characters or 1 otherwise. For example, "1A"
        // gives 0.5, then ceil(0.5) + 1 = 2.
        val c = str[currentPos]
        posDiff++
        if (isAsciiDigit(c)) lineCost[0] += 0.5f
        else if (isLatin1Extended(c)) lineCost[0] = ceil(lineCost[0]) + 2.0f
        else lineCost[0] = ceil(lineCost[0]) + 1.0f

        // Mode 1 charges 2/3 for space, digits and uppercase, 8/3 for Latin-1 high characters and
        // 4/3 for anything else.
        if (c == ' ' || c in '0'..'9' || c in 'A'..'Z') lineCost[1] += 4.0f / 6.0f
        else if (isLatin1Extended(c)) lineCost[1] += 2.0f + (2.0f / 3.0f)
        else lineCost[1] += 1.0f + (1.0f / 3.0f)

        // Mode 2 uses the same costs as mode 1, but lowercase letters take the cheap rate instead
        // of uppercase.
        if (c == ' ' || c in '0'..'9' || c in 'a'..'z') lineCost[2] += 4.0f / 6.0f
        else if (isLatin1Extended(c)) lineCost[2] += 2.0f + (2.0f / 3.0f)
        else lineCost[2] += 1.0f + (1.0f / 3.0f)

        // Mode 3 charges 2/3 for isSafeChar characters, 13/3 for Latin-1 high characters and 10/3
        // for the rest.
        if (isSafeChar(c)) lineCost[3] += 2.0f / 3.0f
        else if (isLatin1Extended(c)) lineCost[3] += 4.0f + (1.0f / 3.0f)
        else lineCost[3] += 3.0f + (1.0f / 3.0f)

        // Mode 4 charges 3/4 for any character from ' ' to '^', 4.25 for Latin-1 high characters
        // and 3.25 otherwise.
        if (c in ' '..'^') lineCost[4] += 0.75f
        else if (isLatin1Extended(c)) lineCost[4] += 4.25f
        else lineCost[4] += 3.25f

        // Mode 5 charges a flat 1 per character whatever the character is.
        lineCost[5] += 1.0f

        if (posDiff < maxLookahead) continue

        val computed = IntArray(6)
        val count = ByteArray(6)
        computeMinimumLine(lineCost, computed, count)
        var minLengthCount = 0
        for (i in 0 until 6) {
            minLengthCount += count[i]
        }

        // Example with prev 0 and "1234": the rounded costs are [2, 4, 4, 4, 4, 6]. Mode 0 is
        // strictly cheapest, so the next line returns 0.
        val noBreakCost = computed[0]
        val singleByteCost = computed[5]

        if (noBreakCost < singleByteCost && noBreakCost < computed[1] && noBreakCost < computed[2] && noBreakCost < computed[3] && noBreakCost < computed[4]) {
            return 0
        }
        // This branch is reached only when mode 5 is not cheaper than mode 0 and at least one of
        // modes 1 to 4 shares the minimum. A sole minimum in mode 4, 2 or 3 is returned at once.
        if (singleByteCost >= noBreakCost && (count[1] + count[2] + count[3] + count[4]) != 0) {
            if (minLengthCount == 1 && count[4] > 0) return 4
            if (minLengthCount == 1 && count[2] > 0) return 2
            if (minLengthCount == 1 && count[3] > 0) return 3

            // Mode 1 must beat modes 0, 5, 4 and 2 by more than one unit. Mode 3 is compared
            // separately below.
            if (computed[1] + 1 < noBreakCost &&
                computed[1] + 1 < singleByteCost &&
                computed[1] + 1 < computed[4] &&
                computed[1] + 1 < computed[2]
            ) {
                if (computed[1] < computed[3]) return 1
                if (computed[1] == computed[3]) {
                    // A tie between modes 1 and 3 is decided by the next terminator among safe characters
                    for (lookaheadPos in prevLength + posDiff + 1 until str.length) {
                        val lc = str[lookaheadPos]
                        if (lc == '\r' || lc == '*' || lc == '>') {
                            return 3
                        }
                        if (!isSafeChar(lc)) {
                            break
                        }
                    }
                    return 1
                }
            }
            // With no decision yet, another character is read. The loop always ends, at the latest
            // at the end of the string.
            continue
        }
        // Example with prev 0 and "éééé": the rounded costs for mode 0 and mode 5 are 8 and 6.
        // Mode 5 is cheaper than mode 0, so 5 is returned.
        return 5
    }
}

// Reads the Cache-Control and Pragma headers into a cache policy
fun parseCacheControl(headers: HeaderList): CachePolicy {
    // Numeric fields keep -1 and flags keep false when their directive never appears.
    var noCache = false
    var noStore = false
    var maxAgeSeconds: Int = -1
    var sMaxAgeSeconds = -1
    var isPrivate = false
    var isPublic = false
    var mustRevalidate = false
    var maxStaleSeconds: Int = -1
    var minFreshSeconds: Int = -1
    var onlyIfCached = false
    var noTransform = false
    var immutable = false
    var canUseHeaderValue = true
    var headerValue: String? = null

    // Headers are read in order, so a directive repeated later overwrites an earlier numeric
    // value.
    for (i in 0 until headers.size()) {
        val headerName = headers.name(i)
        val headerValueFull = headers.value(i)

        if (headerName.equals("Cache-Control", ignoreCase = true)) {
            if (headerValue == null) {
                headerValue = headerValueFull
            } else {
                canUseHeaderValue = false
            }
        } else {
            if (!headerName.equals("Pragma", ignoreCase = true)) {
                continue
            }
            canUseHeaderValue = false
        }

        // Worked example, "max-age=60, no-cache". The token "max-age" ends at '=', and the value
        // "60" stops before ','. The next pass reads an empty directive at ',' and steps over it.
        // The last pass yields "no-cache".
        var pos = 0
        while (pos < headerValueFull.length) {
            var tokenEnd = pos
            // A directive name ends at '=', ',', ';' or the end of the value, and is trimmed
            // afterwards.
            while (tokenEnd < headerValueFull.length && !"=,;".contains(headerValueFull[tokenEnd])) {
                tokenEnd++
            }

            val directive = headerValueFull.substring(pos, tokenEnd).trim()
            // Only an '=' delimiter introduces a value. ',' or ';' or the end of the value means
            // the directive has no value.
            val nextValue: String?
            if (tokenEnd != headerValueFull.length && headerValueFull[tokenEnd] != ',' && headerValueFull[tokenEnd] != ';') {
                var valueStart = tokenEnd + 1
                while (valueStart < headerValueFull.length && (headerValueFull[valueStart] == ' ' || headerValueFull[valueStart] == '\t')) {
                    valueStart++
                }
                // A quoted value runs to the next quote, or to the end if none follows. pos
                // continues just past the closing quote.
                if (valueStart < headerValueFull.length && headerValueFull[valueStart] == '"') {
                    val quotedStart = valueStart + 1
                    val quoteEnd = headerValueFull.indexOf('"', quotedStart).let { if (it == -1) headerValueFull.length else it }
                    nextValue = headerValueFull.substring(quotedStart, quoteEnd)
                    pos = quoteEnd + 1
                } else {
                    pos = valueStart
                    // An unquoted value stops at ',' or ';' without consuming it. The next pass
                    // then sees an empty directive and skips the delimiter.
                    while (pos < headerValueFull.length && !",;".contains(headerValueFull[pos])) {
                        pos++
                    }
                    nextValue = headerValueFull.substring(valueStart, pos).trim()
                }
            } else {
                // With no value, pos steps past the delimiter and the directive gets a null value.
                pos = tokenEnd + 1
                nextValue = null
            }
            // Directive names are compared case-insensitively. Unknown directives, including empty
            // ones, are ignored.
            if ("no-cache".equals(directive, ignoreCase = true)) {
                noCache = true
                continue
            } else if ("no-store".equals(directive, ignoreCase = true)) {
                noStore = true
                continue
            } else if ("max-age".equals(directive, ignoreCase = true)) {
                maxAgeSeconds = HttpUtils.parseSeconds(-1, nextValue)
                continue
            } else if ("s-maxage".equals(directive, ignoreCase = true)) {
                sMaxAgeSeconds = HttpUtils.parseSeconds(-1, nextValue)
                continue
            } else if ("private".equals(directive, ignoreCase = true)) {
                isPrivate = true
                continue
            } else if ("public".equals(directive, ignoreCase = true)) {
                isPublic = true
                continue
            } else if ("must-revalidate".equals(directive, ignoreCase = true)) {
                mustRevalidate = true
                continue
            } else if ("max-stale".equals(directive, ignoreCase = true)) {
                // max-stale passes Int.MAX_VALUE to parseSeconds where the other numeric
                // directives pass -1.
                maxStaleSeconds = HttpUtils.parseSeconds(Int.MAX_VALUE, nextValue)
                continue
            } else if ("min-fresh".equals(directive, ignoreCase = true)) {
                minFreshSeconds = HttpUtils.parseSeconds(-1, nextValue)
                continue
            } else if ("only-if-cached".equals(directive, ignoreCase = true)) {
                onlyIfCached = true
                continue
            } else if ("no-transform".equals(directive, ignoreCase = true)) {
                noTransform = true
                continue
            } else if (!"immutable".equals(directive, ignoreCase = true)) {
                continue
            } else {
                immutable = true
                continue
            }
        }
    }

    // Every parsed directive still reaches the policy. Only the raw string is dropped when
    // canUseHeaderValue was cleared.
    val cacheControlHeader = if (!canUseHeaderValue) null else headerValue
    return CachePolicy(noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic, mustRevalidate, maxStaleSeconds, minFreshSeconds, onlyIfCached, noTransform, immutable, cacheControlHeader)
}

/**
 * Stops any running animation and resets the drawable to frame 0. Only then does it attach an
 * AnimationUpdateListener built from the drawable and the config to the drawable's animator.
 */
fun setupAnimation(drawable: DrawableHolder, frame: AnimationConfig) {
    drawable.cancelAnimation()
    drawable.setFrame(0)
    val listener = AnimationUpdateListener(drawable, frame)
    drawable.animator.addUpdateListener(listener)
}

/**
 * Turns the form input into a deal form or a voucher form, both wired to the same confirm and
 * cancel callbacks.
 */
fun createThreadForm(
    config: ThreadFormInput,
    type: ThreadType,
    confirmAction: Function0Callback,
    cancelAction: Function0Callback
): ThreadForm {
    val titleTracker = config.titleTracker
    val dealType = config.dealType
    val isEditing = config.isEditing
    // Branches are chosen by ordinal, not by constant, so reordering ThreadType changes which form
    // each type gets.
    return when (type.ordinal) {
        0 -> {
            // The editing flag only swaps the title resource. The voucher branch uses the same
            // pair.
            val titleRes = if (isEditing) 2131887071 else 2131887117
            // The deal form carries, in order: title, price, shipping, a store field whose initial
            // value is always null, online or local deal type with the current dealType, the
            // category field plus config.categories, a country field labelled from config.country
            // (null when there is no country), a location field, then the action bar built from
            // confirmAction and cancelAction.
            DealForm(
                ResourceIdText(titleRes),
                ThreadType.DEAL,
                TextFieldSpec(
                    ResourceIdText(2131887118),
                    ResourceIdText(2131887093),
                    config.titleValue,
                    TextFieldType.TEXT,
                    titleTracker,
                    null,
                    FieldHint(ResourceIdText(2131887116), ResourceIdText(2131887119)),
                    7552
                ),
                false,
                TextFieldSpec(
                    ResourceIdText(2131887103),
                    ResourceIdText(2131887095),
                    config.priceValue,
                    TextFieldType.CURRENCY,
                    config.priceTracker,
                    null,
                    FieldHint(ResourceIdText(2131887114), ResourceIdText(2131887104)),
                    7648
                ),
                TextFieldSpec(
                    ResourceIdText(2131887111),
                    ResourceIdText(2131887095),
                    config.shippingValue,
                    TextFieldType.CURRENCY,
                    config.shippingTracker,
                    null,
                    FieldHint(ResourceIdText(2131887115), ResourceIdText(2131887102)),
                    7648
                ),
                TextFieldSpec(
                    ResourceIdText(2131887120),
                    ResourceIdText(2131887121),
                    null,
                    TextFieldType.TEXT,
                    config.storeTracker,
                    null,
                    FieldHint(ResourceIdText(2131887122), ResourceIdText(2131887148)),
                    7648
                ),
                DealTypeField(
                    com.facebook.appevents.i_2.P(arrayOf(DealType.ONLINE_DEAL, DealType.LOCAL_DEAL)),
                    dealType
                ),
                ShippingAddressFields(
                    TextFieldSpec(
                        ResourceIdText(2131887112),
                        ResourceIdText(2131887095),
                        config.categoryValue,
                        TextFieldType.CURRENCY,
                        config.categoryTracker,
                        null,
                        null,
                        8160
                    ),
                    config.categories
                ),
                LocationFieldSpec(
                    ResourceIdText(2131887113),
                    false,
                    config.country?.label,
                    ResourceIdText(2131887100),
                    config.country,
                    null,
                    null,
                    3992
                ),
                LocationFieldSpec(ResourceIdText(2131887099), true, null, null, null, config.location, null, 3964),
                com.facebook.e_2.i(null, false, false, confirmAction, cancelAction, 127),
                ResourceIdText(2131887090),
                ResourceIdText(2131887094)
            )
        }

        // Ordinals 1 and 4 both build a VoucherForm tagged ThreadType.VOUCHER, so the form does
        // not record which of the two was given.
        1, 4 -> {
            val titleRes = if (isEditing) 2131887071 else 2131887117
            // Each of the four discount options is marked selected by comparing it with this
            // value. Because the options are distinct, at most one starts selected.
            val discountType = config.discountType

            VoucherForm(
                ResourceIdText(titleRes),
                ThreadType.VOUCHER,
                TextFieldSpec(
                    ResourceIdText(2131887118),
                    ResourceIdText(2131887124),
                    config.titleValue,
                    TextFieldType.TEXT,
                    titleTracker,
                    null,
                    FieldHint(ResourceIdText(2131887116), ResourceIdText(2131887119)),
                    7552
                ),
                false,
                DiscountFieldSpec(
                    listOf(
                        DiscountTypeOption(
                            Components.fieldLabel(ResourceIdText(2131887107), TextFieldType.PERCENTAGE),
                            discountType == DiscountTypeIndex.PERCENTAGE_REDUCTION,
                            DiscountTypeIndex.PERCENTAGE_REDUCTION
                        ),
                        DiscountTypeOption(
                            Components.fieldLabel(ResourceIdText(2131887105), TextFieldType.CURRENCY),
                            discountType == DiscountTypeIndex.CURRENCY_REDUCTION,
                            DiscountTypeIndex.CURRENCY_REDUCTION
                        ),
                        DiscountTypeOption(
                            ResourceIdText(2131887097),
                            discountType == DiscountTypeIndex.FREE_SHIPPING,
                            DiscountTypeIndex.FREE_SHIPPING
                        ),
                        DiscountTypeOption(
                            ResourceIdText(2131887110),
                            discountType == DiscountTypeIndex.UNKNOWN,
                            DiscountTypeIndex.UNKNOWN
                        )
                    ),
                    ResourceIdText(2131887109),
                    ResourceIdText(2131887157),
                    config.discountType,
                    null
                ),
                TextFieldSpec(
                    null,
                    ResourceIdText(2131887108),
                    config.percentageValue,
                    TextFieldType.PERCENTAGE,
                    config.percentageTracker,
                    null,
                    null,
                    8128
                ),
                TextFieldSpec(
                    null,
                    ResourceIdText(2131887106),
                    config.priceReductionValue,
                    TextFieldType.CURRENCY,
                    config.priceReductionTracker,
                    null,
                    null,
                    8128
                ),
                DealTypeField(
                    com.facebook.appevents.i_2.P(arrayOf(DealType.ONLINE_DEAL, DealType.LOCAL_DEAL)),
                    dealType
                ),
                LocationFieldSpec(ResourceIdText(2131887099), true, null, null, null, config.location, null, 3964),
                com.facebook.e_2.i(null, false, false, confirmAction, cancelAction, 127),
                ResourceIdText(2131887090),
                ResourceIdText(2131887094)
            )
        }

        // Ordinals 2 and 3 have no form, and asking for them throws IllegalStateException with no
        // message.
        2, 3 -> throw IllegalStateException()

        else -> throw NoWhenBranchMatchedException()
    }
}
