/*
 * Collects top-level helpers for the UI layer: key-event dispatch for platforms before P,
 * semantics-node lookup over a layout node's modifier chain, animation keyframe parsing,
 * text-range and message formatting, access-token construction from bundles, and mapping of deals
 * to shipping display models. It also holds composable buttons, a divider, sections and a skeleton
 * placeholder. Each composable opens a restart group and folds its arguments into a dirty bit mask
 * against the caller's changed mask. It skips when every compared slot is unchanged; otherwise it
 * remaps those bits to its callee's parameter order and stores a restart object with the same
 * arguments. Button calls run from spec to text-model variant to string variant to a
 * style-specific renderer, and section calls run from contentSection to sectionRow or
 * sectionWithHeader. The key-dispatch helpers share lazily filled reflection caches in top-level
 * variables, and the check icon shares a lazily built vector cache.
 */
package app.ui.compose4

import Ai.c_2
import analytics.AnalyticsClient
import analytics.AnalyticsProvider
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Browser
import android.util.Base64
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import animatable.AnimatableFloats
import animatable.AnimatableKeyframes
import animation.AnimationComposition
import apphub.AppHub
import backnav.BackDispatcher
import backnav.LambdaBackCallback
import buttons.ButtonRestart
import buttons.ColoredButtonRestart
import buttons.DisplayRestart
import buttons.IconSlot
import buttons.SectionRestart
import buttons.StyledButtonRestart
import cards.InfoCardModel
import codes.CodeModel
import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import com.facebook.FacebookException
import com.google.android.material.textfield.TextInputEditText
import com.google.crypto.tink.shaded.protobuf.Q_2
import composition.ComposerDefaults
import composition.RuntimeHelpers
import composition.UiComposer
import concurrency.WorkerThreadFactory
import dealtypes.DealKind
import deals.DealItem
import deals.GroupedDeal
import deals.SimpleDeal
import diagnostics.DebugLog
import effects.Placeholders
import factories.MultiFactory
import factories.MultiRestart
import feedfilters.FeedFilterConfig
import filters.CategoryOption
import filters.CategorySection
import filters.FilterScreenModel
import filters.GridLayoutOption
import filters.ListLayoutOption
import filters.ResetAction
import filters.SortSection
import filters.ToggleOption
import filters.ToggleSection
import fontcompat.FontFeatureList
import fontcompat.PaintCache
import gestures.ContextBoundBlock
import gradientdata.GradientStops
import gradients.GradientValueParser
import graphics.ColorValues
import graphics.Shapes
import graphics.SolidFill
import icons.IconPainters
import images.ImageLoader
import immutables.FrozenList
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.logging.Level
import java.util.logging.Logger
import jsonread.BaseJsonReader
import jsonread.StreamJsonReader
import keycompat.KeyDispatchTarget
import keycompat.UnhandledKeyTracker
import keycompat.ViewKeyCompat
import keyframedata.ValueRange
import keyframes.KeyframesParser
import keyframes.ValueParsers
import keyupdate.KeyHashUpdater
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlin.math.min
import labels.SectionRowRestart
import labels.TextSlot
import lambdas.ComposableBlock
import lambdas.ComposableLambdas
import layoutkit.Arrangements
import layoutkit.BoxBlock
import layoutkit.ColumnContentScope
import layoutkit.ColumnPolicies
import layoutkit.RowContentScope
import layoutkit.RowPolicies
import layoutkit.Spacers
import listing.ListingEnvelope
import listingdata.CodeEntry
import listingui.ListingUiModel
import loadingicons.LoadingIconSlot
import logging.AppLogger
import material.DividerRestart
import material.PaletteLocal
import material.ThemePalette
import material.TypeScale
import material.TypeScaleLocal
import ui.Alignments
import ui.EmptyModifier
import modifiers.ModifierFactory
import modifiers.ModifierNode
import modifiers.UiModifier
import nodecollections.NodeStack
import nodes.DelegatingModifierNode
import nodes.LayoutNodeImpl
import nodes.NodeOps
import nodes.NodeStacks
import androidx.compose.ui.node.SemanticsModifierNode
import org.json.JSONException
import org.json.JSONObject
import platform.PlatformLocals
import pointer.DensityFeatureMapper
import pointer.PointerAwaitScope
import pointer.PointerInputHandler
import pointer.PointerPass
import registry.ComponentSpec
import registry.DependencySpec
import scaling.ScreenScale
import semanticsinfo.SemanticsNodeInfo
import shapes.CornerShapes
import shipping.DealInfoDisplayModel
import shipping.DispatchInfoDisplayModel
import app.display.RegularDisplayModel
import app.display.ShippingCostsFieldDisplayModel
import shipping.ShippingWhenMappings
import app.display.SuggestionType
import app.display.WithDispatchedCountryDisplayModel
import shipping.WithMultipleOffersDisplayModel
import skeletons.SkeletonRestart
import spacing.Gaps
import styling.DealLabels
import styling.Strokes
import textlayout.TextRangeFactory
import textlayout.TextRangeUtils
import threads.TextResolver
import app.theme.AppTheme
import time.Moment
import time.MomentFactory
import typography.PaintFeatures
import uikit.ColorResourceGroups
import uimodels.ButtonSpec
import uimodels.ButtonVariant
import uimodels.ColoredButtonSpec
import uimodels.HeaderedSection
import app.icons.IconSpec
import uimodels.PlainSection
import app.ui.common.SectionContent
import uiparts.UiPart
import app.display.model.ColorAttribute
import app.display.model.ColorResource
import uimodel.FormattedText
import uitext.ForegroundSpan
import app.ui.model.IconModel
import image.ImageModel
import uitext.PlainText
import app.ui.model.ResourceText
import display.SpannedText
import app.display.model.StyledText
import app.display.model.TextModel
import units.DensityScale
import units.DpUnits
import vectors.ClosePathNode
import vectors.LineToNode
import vectors.MoveToNode
import vectors.RelativeLineToNode
import vectors.VectorBuilder
import vectors.VectorImage
import versionfactory.ConstantFactory
import versions.LibraryVersionEntry
import versionsource.VersionExtractor
import viewkit.InfoCardBinding
import viewkit.TextJoin
import views.ButtonBinding
import views.TextBinding
import widgets.ButtonColorDefaults
import widgets.ButtonRenderer
import widgets.IconRenderer
import widgets.TextRenderer

/**
 * Set after the first reflective lookup of onMenuKeyEvent in dispatchKeyEventCompat, whether or
 * not the method was found, so the lookup is tried only once; it records that the attempt
 * happened, not that the method exists.
 */
var isAlphaApiAvailable = false

/**
 * Holds the action bar's public onMenuKeyEvent(KeyEvent) method once found; it stays null when the
 * lookup threw NoSuchMethodException, which turns the menu-key step into a no-op.
 */
var onMenuKeyEventMethod: Method? = null

/**
 * Plays the same role as isAlphaApiAvailable for the dialog listener field: once true,
 * dialogKeyListenerField is not looked up again, even if it stayed null.
 */
var dialogKeyListenerChecked = false

// Dialog#mOnKeyListener
var dialogKeyListenerField: Field? = null

/**
 * Cache for getFilledCheckIcon; it is null until the first call builds the vector, and every later
 * call returns that same instance.
 */
var filledCheckIcon: VectorImage? = null

/**
 * Compat method for [Activity.dispatchKeyEvent].
 *
 * On P and above it simply returns the value of `target.superDispatchKeyEvent(event)`.
 */
fun dispatchKeyEventCompat(
    target: KeyDispatchTarget?,
    v: View?,
    wcb: Window.Callback?,
    event: KeyEvent,
): Boolean {
    // Becomes true only when the action bar's onMenuKeyEvent reports true; in the final fallback
    // branch it is still false, so that branch returns false unless one of its own dispatch calls
    // handles the event.
    var handled = false
    if (target == null) {
        return false
    }
    // On P and above the result is just the target's own superDispatchKeyEvent; none of the action
    // bar, dialog-listener or reflection steps below run.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return target.superDispatchKeyEvent(event)
    }
    // Starts as true so that when the window or the pre-hierarchy hook consumes the event, the
    // branch returns true without reaching KeyEvent.dispatch; only that last call can overwrite
    // it.
    var result = true
    // If the target is an activity, let it dispatch to the action bar, window and decor view.
    if (wcb is Activity) {
        val activity = wcb
        // Called before any dispatch step, so the activity is told of the interaction even when
        // the action bar or the window consumes the key.
        activity.onUserInteraction()
        val win = activity.window
        if (win.hasFeature(Window.FEATURE_ACTION_BAR)) {
            val actionBar = activity.actionBar
            // Only the menu key is offered to the action bar, and only when one exists; other
            // keys, or a window without FEATURE_ACTION_BAR, go straight to the window.
            if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                if (!isAlphaApiAvailable) {
                    try {
                        // Looked up by name on the action bar's runtime class; getMethod finds
                        // only public methods, inherited ones included, so a missing or non-public
                        // method leaves onMenuKeyEventMethod null.
                        onMenuKeyEventMethod = actionBar.javaClass.getMethod(
                            "onMenuKeyEvent",
                            KeyEvent::class.java
                        )
                    } catch (e: NoSuchMethodException) {
                    }
                    isAlphaApiAvailable = true
                }
                val method = onMenuKeyEventMethod
                if (method != null) {
                    // IllegalAccessException and InvocationTargetException are swallowed and leave
                    // handled false, so the key goes on to the window as if the action bar had
                    // declined it.
                    try {
                        val value = method.invoke(actionBar, event)
                        // A null reply from invoke counts as not handled; otherwise the boxed
                        // Boolean is taken as returned.
                        if (value != null) {
                            handled = value as Boolean
                        }
                    } catch (e: IllegalAccessException) {
                    } catch (e: InvocationTargetException) {
                    }
                }
                // When the action bar consumes the menu key the method returns true at once, and
                // the window and decor view never see it.
                if (handled) {
                    return result
                }
            }
        }
        // Dispatch order is the window first, then the pre-hierarchy hook on the decor view, then
        // KeyEvent.dispatch with the activity as callback; each later step runs only when the
        // earlier one returned false.
        if (!win.superDispatchKeyEvent(event)) {
            val decor = win.decorView
            if (!ViewKeyCompat.dispatchBeforeHierarchy(decor, event)) {
                // KeyEvent.dispatch routes the event to the activity's key callbacks using the
                // decor view's dispatcher state for tracking, and its return value becomes the
                // result; decor?. keeps a null decor from throwing.
                result = event.dispatch(activity, decor?.keyDispatcherState, activity)
            }
        }
        // Returns true when any activity step consumed the event, and false only when
        // KeyEvent.dispatch reported it unhandled.
        return result
    }

    // If the target is a dialog, let it dispatch to its key listener, window and decor view.
    if (wcb is Dialog) {
        val dialog = wcb
        // The private Dialog field is resolved once and made accessible because it is not public;
        // a NoSuchFieldException leaves the cache null and marks the lookup as done anyway.
        if (!dialogKeyListenerChecked) {
            try {
                val field = Dialog::class.java.getDeclaredField("mOnKeyListener")
                dialogKeyListenerField = field
                field.isAccessible = true
            } catch (ignored: NoSuchFieldException) {
            }
            dialogKeyListenerChecked = true
        }
        val field = dialogKeyListenerField
        // Reading the field yields the dialog's registered key listener; a missing field and an
        // access failure both mean no listener, and dispatch goes on to the window.
        val listener: DialogInterface.OnKeyListener? = if (field != null) {
            try {
                field.get(dialog) as DialogInterface.OnKeyListener?
            } catch (e: IllegalAccessException) {
                null
            }
        } else {
            null
        }
        // The dialog's own key listener gets the first chance; if it returns true the window is
        // skipped and result stays true.
        if (listener == null || !listener.onKey(dialog, event.keyCode, event)) {
            // The !! asserts that the dialog has a window; a dialog without one throws
            // NullPointerException here.
            val win = dialog.window!!
            if (!win.superDispatchKeyEvent(event)) {
                val decor = win.decorView
                if (!ViewKeyCompat.dispatchBeforeHierarchy(decor, event)) {
                    // Uses the same window, pre-hierarchy hook, then KeyEvent.dispatch sequence as
                    // the activity path, with the dialog as both callback and target.
                    result = event.dispatch(dialog, decor?.keyDispatcherState, dialog)
                }
            }
        }
        return result
    }

    // For targets that are neither Activity nor Dialog, the given view gets the pre-hierarchy hook
    // first, then the target's superDispatchKeyEvent; a null view skips the hook. Example: v ==
    // null and superDispatchKeyEvent returning false gives false.
    return if ((v != null && ViewKeyCompat.dispatchBeforeHierarchy(v, event)) ||
        target.superDispatchKeyEvent(event)
    ) true else handled
}

fun intsEqual(x: Int, y: Int): Boolean {
    return x == y
}

/**
 * The spec produces a LibraryVersionEntry and declares Context as a required dependency, so the
 * container must supply a Context; name and extractor are captured in the factory.
 */
fun libraryVersionFromContext(name: String, extractor: VersionExtractor): ComponentSpec {
    val builder = ComponentSpec.builder(LibraryVersionEntry::class.java)
    builder.type = 1
    builder.add(DependencySpec.required(Context::class.java))
    builder.factory = MultiFactory(14, name, extractor)
    return builder.build()
}

/**
 * Single-element lookup: returns the element itself when its key equals the requested key,
 * otherwise null; no other elements are consulted.
 */
fun getContextElement(
    element: CoroutineContext.Element,
    key: CoroutineContext.Key<*>
): CoroutineContext.Element? {
    return if (element.key != key) null else element
}

/**
 * Builds the check-mark vector on the first call and stores it in filledCheckIcon, so later calls
 * return the same object without rebuilding.
 */
fun getFilledCheckIcon(): VectorImage {
    val cached = filledCheckIcon
    if (cached != null) {
        return cached
    }
    // The four 24.0f arguments give the vector an equal 24-unit size and viewport, so the path
    // coordinates below are in that 24-unit space.
    val builder = VectorBuilder("Filled.Check", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fill = SolidFill(ColorValues.black)
    val nodes = ArrayList<Any>(32)
    // The path traces the tick as a closed outline: from (9, 16.17) to (4.83, 12), a relative step
    // of (-1.42, 1.41), to the corner at (9, 19), up to (21, 7), a relative step of (-1.41,
    // -1.41), then back to the start.
    nodes.add(MoveToNode(9.0f, 16.17f))
    nodes.add(LineToNode(4.83f, 12.0f))
    nodes.add(RelativeLineToNode(-1.42f, 1.41f))
    nodes.add(LineToNode(9.0f, 19.0f))
    nodes.add(LineToNode(21.0f, 7.0f))
    nodes.add(RelativeLineToNode(-1.41f, -1.41f))
    nodes.add(ClosePathNode.instance)
    VectorBuilder.addPath(builder, nodes, fill)
    val icon = builder.build()
    filledCheckIcon = icon
    return icon
}

/** Returns the first semantics node of the layout node that merges its descendants. */
fun findMergingSemanticsNode(layoutNode: LayoutNodeImpl): SemanticsModifierNode? {
    // The walk starts at the chain head; the head is cast and then asserted non-null, so a chain
    // whose head is missing fails on the next line.
    var node: ModifierNode? = layoutNode.nodeChain.head as ModifierNode
    var found: ModifierNode? = null
    // The aggregate kind set covers this node and the nodes after it, so when kind bit 8 is absent
    // at the head no node in the chain has it; the search is skipped and found stays null.
    if ((node!!.aggregateChildKindSet and 8) != 0) {
        search@ while (node != null) {
            // Only nodes whose own kindSet has bit 8 are searched; inside such a node the search
            // goes depth-first through its delegate chains.
            if ((node.kindSet and 8) != 0) {
                var current: ModifierNode? = node
                var stack: NodeStack? = null
                while (current != null) {
                    if (current is SemanticsModifierNode) {
                        // A semantics node that does not merge descendants is passed over and its
                        // delegates are not explored; the search takes the next pending node.
                        if (current.mergesDescendants()) {
                            found = current
                            break@search
                        }
                    } else if ((current.kindSet and 8) != 0 && current is DelegatingModifierNode) {
                        var delegate: ModifierNode? = current.delegate
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.kindSet and 8) != 0) {
                                if (++count == 1) {
                                    current = delegate
                                } else {
                                    if (stack == null) {
                                        // The stack is created only when a node has two or more
                                        // matching delegates, starting with 16 slots.
                                        stack = NodeStack(arrayOfNulls<ModifierNode>(16))
                                    }
                                    if (current != null) {
                                        stack.push(current)
                                        current = null
                                    }
                                    stack.push(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        // With exactly one match, current already holds that delegate, so the loop
                        // goes on with it instead of popping; with zero or several matches the
                        // next node comes from the stack.
                        if (count == 1) {
                            continue
                        }
                    }
                    // Pops the node pushed last, so later delegates are visited before earlier
                    // ones; the inner loop ends once this yields null.
                    current = NodeStacks.pop(stack)
                }
            }
            // Stops once no later node in the chain has kind bit 8, which saves walking the rest
            // of the chain.
            if ((node.aggregateChildKindSet and 8) == 0) {
                break
            }
            node = node.child
        }
    }
    // Returns null when no merging semantics node was found.
    return found as SemanticsModifierNode?
}

fun getAnalyticsInstance(): AnalyticsClient {
    // Looks up the provider registered under AnalyticsProvider in the AppHub instance; the cast
    // fails when the lookup returns null or another type, so a provider must be registered before
    // the first call.
    return (AppHub.instance().get(AnalyticsProvider::class.java) as AnalyticsProvider).analytics()
}

/**
 * Meizu devices don't handle the hint color correctly when it is referenced from a theme.
 *
 * This method changes the hint color to fully transparent and then sets the hint again.
 */
fun fixMeizuHintColor(vararg editTexts: TextInputEditText) {
    // Uppercasing with Locale.US keeps the check independent of the device locale, where some
    // locales case letters such as i differently; a manufacturer string containing the name in any
    // letter case matches.
    val manufacturer = Build.MANUFACTURER.uppercase(Locale.US)
    if (manufacturer.contains("MEIZU")) {
        for (editText in editTexts) {
            editText.setHintTextColor(Color.TRANSPARENT)
            editText.hint = editText.hint
        }
    }
}

/**
 * Any context that is not itself an Activity counts as destroyed, including a wrapper around one;
 * an activity counts as destroyed when it is finishing or already destroyed. Example: an
 * application context returns true.
 */
fun isActivityDestroyed(context: Context?): Boolean {
    val activity = if (context is Activity) context else null
    return activity == null || activity.isFinishing || activity.isDestroyed
}

/**
 * Substitutes each `%s` in `template` with an argument. These are matched by
 * position - the first `%s` gets `args[0]`, etc. If there are more arguments
 * than placeholders, the unmatched arguments will be appended to the end of
 * the formatted message in square braces.
 *
 * @param template a non-null string containing 0 or more `%s` placeholders.
 * @param args the arguments to be substituted into the message
 * template. Arguments are converted to strings using [Any.toString].
 * Arguments can be null.
 */
@Suppress("UNCHECKED_CAST")
fun formatMessage(template: String, vararg args: Any?): String {
    // The vararg array is overwritten in place with each argument's string form, so the
    // substitution loop below only appends strings.
    val values = args as Array<Any?>
    // convert arguments to string individually to avoid Arrays.toString() which uses [ ] chars
    for (i in values.indices) {
        val arg = values[i]
        // A null argument becomes the text null; an argument whose toString throws is replaced by
        // a marker naming its class, identity hash and the exception class, and the exception is
        // logged at WARNING instead of propagating.
        values[i] = if (arg == null) "null" else try {
            arg.toString()
        } catch (e: Exception) {
            // Default toString() behavior - see Object.toString()
            val objectToString = (
                arg.javaClass.name
                    + '@'.toString() + Integer.toHexString(
                    System.identityHashCode(
                        arg
                    )
                )
                )

            // Logger is created inline with fixed name to avoid forcing Proguard to create
            // another class.
            val exceptionToString = e.javaClass.name
            Logger.getLogger("com.google.common.base.Strings")
                .log(
                    Level.WARNING, (
                        "Exception during lenientFormat for $objectToString"
                        ), e
                )
            "<$objectToString threw $exceptionToString>"
        }
    }

    // start substituting the arguments into the '%s' placeholders
    val builder = StringBuilder(template.length + 16 * values.size)
    // Example: template "a %s b %s" with arguments 1, 2, 3 gives "a 1 b 2 [3]"; with only the
    // argument 1 it gives "a 1 b %s", and the unused placeholder stays in the text.
    var templateStart = 0
    var i = 0
    while (i < values.size) {
        // Each search starts two characters past the previous placeholder in the template, and
        // arguments go to the builder, never into the template, so a %s inside an argument's text
        // is never treated as a placeholder.
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(values[i])
        templateStart = placeholderStart + 2
        i++
    }
    // Copies whatever follows the last used placeholder, including any %s left over when the
    // arguments ran out.
    builder.append(template, templateStart, template.length)

    // if we run out of placeholders, append the extra args in square braces
    if (i < values.size) {
        builder.append(" [")
        builder.append(values[i])
        var j = i + 1
        while (j < values.size) {
            builder.append(", ")
            builder.append(values[j])
            j++
        }
        builder.append(']')
    }

    return builder.toString()
}

/**
 * Passes the receiver, null included, to MomentFactory.ofMillis without conversion.
 */
fun Long?.toInstant(): Moment {
    return MomentFactory.ofMillis(this)
}

/**
 * Single-element form of removing a key: removing the element's own key leaves
 * EmptyCoroutineContext, and any other key leaves the element unchanged.
 */
fun minusContextKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
    return if (element.key == key) EmptyCoroutineContext else element
}


/**
 * The keyframe parsers here all call KeyframesParser.parse and differ in the value parser, the
 * scale and the final flag; integers use scale 1.0f.
 */
fun parseIntegerValue(reader: StreamJsonReader, composition: AnimationComposition): AnimatableKeyframes {
    return AnimatableKeyframes(
        0,
        KeyframesParser.parse(reader, composition, 1.0f, ValueParsers.integerParser, false)
    )
}

/**
 * ScreenScale.dpScale() is passed as the scale only when isDp is true; otherwise the scale is
 * 1.0f.
 */
fun parseFloatValue(reader: BaseJsonReader, composition: AnimationComposition, isDp: Boolean): AnimatableFloats {
    return AnimatableFloats(
        KeyframesParser.parse(
            reader,
            composition,
            if (isDp) ScreenScale.dpScale() else 1.0f,
            ValueParsers.floatParser,
            false
        ),
        1
    )
}

/** Parses gradient keyframes; start and end stops with different positions get the merged positions. */
fun parseGradientValue(
    reader: StreamJsonReader,
    composition: AnimationComposition,
    colorCount: Int
): AnimatableKeyframes {
    // The requested colorCount is set on the parser before the parser is handed to
    // KeyframesParser.parse.
    val parser = GradientValueParser()
    parser.colorCount = colorCount
    val keyframes = KeyframesParser.parse(reader, composition, 1.0f, parser, false)
    // Each keyframe is written back in place; one with a null start or end stop set, or with equal
    // position counts on both ends, is stored back unchanged.
    for (i in 0 until keyframes.size) {
        var keyframe = keyframes[i] as ValueRange
        val start = keyframe.startValue as GradientStops?
        val end = keyframe.endValue as GradientStops?
        if (start != null && end != null) {
            val startPositions = start.positions
            val endPositions = end.positions
            // Example: start positions [0, 0.5, 1] and end positions [0, 1] are joined to [0, 0.5,
            // 1, 0, 1], sorted to [0, 0, 0.5, 1, 1] and compacted to [0, 0.5, 1]; both stop sets
            // are then rebuilt on those three positions.
            if (startPositions.size != endPositions.size) {
                val total = startPositions.size + endPositions.size
                val merged = FloatArray(total)
                System.arraycopy(startPositions, 0, merged, 0, startPositions.size)
                System.arraycopy(endPositions, 0, merged, startPositions.size, endPositions.size)
                Arrays.sort(merged)
                // NaN never equals any float, so the first sorted value is always kept; after that
                // a value is kept only when it differs from the one before, which removes all
                // duplicates because the array is sorted.
                var previous = Float.NaN
                var count = 0
                for (j in 0 until total) {
                    val value = merged[j]
                    if (value != previous) {
                        merged[count] = value
                        count++
                        previous = merged[j]
                    }
                }
                // Keeps the compacted prefix only; the entries after count are leftovers of the
                // compaction.
                val positions = Arrays.copyOfRange(merged, 0, count)
                val newStart = start.withPositions(positions)
                val newEnd = end.withPositions(positions)
                keyframe = ValueRange(newStart, newEnd)
            }
        }
        keyframes[i] = keyframe
    }
    return AnimatableKeyframes(1, keyframes)
}

fun parseColorValue(reader: BaseJsonReader, composition: AnimationComposition): AnimatableKeyframes {
    return AnimatableKeyframes(
        2,
        KeyframesParser.parse(reader, composition, 1.0f, ValueParsers.colorParser, false)
    )
}

/**
 * Points are parsed with the dp scale and with the final flag set to true, the only parser here
 * that passes true.
 */
fun parsePointValue(reader: StreamJsonReader, composition: AnimationComposition): AnimatableKeyframes {
    return AnimatableKeyframes(
        3,
        KeyframesParser.parse(reader, composition, ScreenScale.dpScale(), ValueParsers.pointParser, true)
    )
}

fun plusContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
    // A non-empty context is folded onto the element with c_2.c as the combining step; an empty
    // context returns the element itself without folding.
    return if (context !== EmptyCoroutineContext) {
        context.fold(element as CoroutineContext, c_2.c) as CoroutineContext
    } else {
        element
    }
}

/** Reads the file's lines joined without separators, or returns null when reading fails. */
fun File.readFileText(): String? {
    // The three handles are declared outside the try so the finally block can close whichever were
    // opened; any never opened are still null there.
    var stream: FileInputStream? = null
    var reader: InputStreamReader? = null
    var bufferedReader: BufferedReader? = null
    var text: String? = null
    try {
        stream = FileInputStream(this)
        reader = InputStreamReader(stream)
        bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        while (true) {
            // readLine strips line terminators, which is why the lines end up joined directly; the
            // loop ends at end of stream.
            val line = bufferedReader.readLine() ?: break
            builder.append(line)
        }
        text = builder.toString()
    } catch (e: Exception) {
        // Any failure, a missing file included, is only traced; text stays null, so a null return
        // means reading failed while an empty file gives an empty string.
        DebugLog.trace()
    } finally {
        com.facebook.appevents.i_2.l(stream)
        com.facebook.appevents.i_2.l(reader)
        com.facebook.appevents.i_2.l(bufferedReader)
    }
    return text
}

fun applyTypefaceFeatures(
    typeface: Typeface?,
    features: FontFeatureList,
    context: Context?,
): Typeface? {
    // Returns the input unchanged below API 26, when the typeface is null, or when there are no
    // feature settings; only the remaining case can return a different typeface.
    var result = typeface
    if (Build.VERSION.SDK_INT >= 26) {
        if (result == null) {
            result = null
        } else {
            val fontFeatureSettings = features.settings
            if (!fontFeatureSettings.isEmpty()) {
                // Reuses the Paint held in PaintCache.threadPaint and creates and stores one only
                // when the cache holds none, so repeated calls do not allocate a Paint each time.
                val cache = PaintCache.threadPaint
                var workingPaint = cache.get()
                if (workingPaint == null) {
                    workingPaint = Paint()
                    cache.set(workingPaint)
                }
                // The typeface is set on the working Paint first and read back after
                // PaintFeatures.applySettings, so the returned value is whatever typeface the
                // Paint holds after the settings are applied.
                workingPaint.typeface = result
                // The context's density goes into the DensityFeatureMapper that TextJoin.join
                // receives together with the settings list.
                val density = com.facebook.appevents.g_2.a(context)
                PaintFeatures.applySettings(
                    workingPaint,
                    TextJoin.join(fontFeatureSettings, null, DensityFeatureMapper(density, 1), 31)
                )
                result = workingPaint.typeface
            }
        }
    }
    return result
}

fun ListingEnvelope.toListingUiModel(): ListingUiModel {
    // The UI model is built from the listing together with the envelope's section, position,
    // tracking and origin.
    val data = listing
    val sortValue = data.sortValue
    if (sortValue != null) {
        sortValue.compareTo(-1L)
    }
    return com.facebook.appevents.m.P(data, section, position, tracking, origin, null)
}

fun CodeEntry.toCodeModel(): CodeModel {
    // Arguments are positional, so their order must follow CodeModel's constructor; swapping two
    // fields of the same type would still compile and mix up their values.
    return CodeModel(type, status, count, timestamp, id, value, subtitle, details, title)
}

fun List<CodeEntry>.toCodeModels(): ArrayList<CodeModel> {
    // Presized to the source size and filled in the same order, so each index matches the input
    // list.
    val result = ArrayList<CodeModel>(size)
    for (entry in this) {
        result.add(entry.toCodeModel())
    }
    return result
}

fun FeedFilterConfig.toFilterScreenModel(layoutMode: Int, showReset: Boolean): FilterScreenModel {
    val sort = SortSection()
    // Any non-zero layoutMode selects the grid option and only 0 selects the list; the same
    // layoutMode is also passed to the screen model.
    val layout: UiPart = if (layoutMode != 0) GridLayoutOption() else ListLayoutOption()
    val options = categories.map { CategoryOption(it.id, it.name, it.selected) }
    val categorySection = CategorySection(options)
    // The hide-expired toggle is found by its key; when none exists the option is built with null
    // label, key and enabled.
    val hideExpired = toggles.firstOrNull { it.key == "hide_expired" }
    val toggle = ToggleOption(hideExpired?.label, hideExpired?.key, hideExpired?.enabled)
    // The section's flag comes from the first toggle, which need not be the hide-expired one, so
    // toggles must not be empty or this index throws.
    val toggleSection = ToggleSection(toggle, toggles[0].enabled)
    val actions = buildList {
        // The reset action is added only while a filter is active; showReset is passed into the
        // action rather than deciding whether it is added.
        if (activeFilter != null) {
            add(ResetAction(showReset))
        }
    }
    return FilterScreenModel(sort, layout, categorySection, toggleSection, actions, layoutMode)
}

fun DealItem.toShippingDisplayModel(showDispatchedFrom: Boolean, type: SuggestionType): DealInfoDisplayModel? {
    // The title depends on the deal kind first: a DEAL shows the sold-out text or its deal label,
    // while other kinds show free-shipping text or a formatted cost, falling back to the
    // alternative cost; a non-DEAL without free shipping or any cost has no title.
    val title: TextModel? = if (kind() == DealKind.DEAL) {
        if (isSoldOut()) {
            ResourceText(2131887962)
        } else {
            dealLabel()?.let { PlainText(it) }
        }
    } else if (hasFreeShipping()) {
        // Free shipping uses one resource for DETAIL and another for every other suggestion type.
        ResourceText(if (type != SuggestionType.DETAIL) 2131886455 else 2131887935)
    } else {
        // The same format resource wraps whichever cost exists, and the primary cost takes
        // precedence over the alternative one.
        shippingCost()?.let { TextResolver.format(2131886447, it) }
            ?: alternativeShippingCost()?.let { TextResolver.format(2131886447, it) }
    }
    val styledTitle = if (title != null) {
        // The free-shipping icon is added to the title whenever the deal has free shipping,
        // including a DEAL titled by its label; DETAIL gets a different icon resource from the
        // other types.
        val icon = if (hasFreeShipping()) {
            if (type != SuggestionType.DETAIL) {
                val tint = UiPart.tint(ColorResource(2131100189), isExpired(), false, false, 6)
                IconModel(2131231256, null, tint, null, 10)
            } else {
                val tint = UiPart.tint(ColorResource(2131100189), isExpired(), false, false, 6)
                IconModel(2131231257, null, tint, null, 10)
            }
        } else {
            null
        }
        // Every UiPart.tint call in this method passes isExpired() with the same remaining
        // arguments, so all texts and icons follow one expiry rule.
        val color = UiPart.tint(ColorResource(2131101628), isExpired(), false, false, 6)
        StyledText(title, color, icon)
    } else {
        null
    }

    // takeIf drops the origin when showDispatchedFrom is false, so the dispatch row is left out
    // even when the deal has one.
    val dispatchedFrom = dispatchedFrom()?.takeIf { showDispatchedFrom }
    val imageTint = ColorAttribute(2130968862)
    // The dispatch row's image and its tint are the same for every deal; only the text, cost and
    // colors vary.
    val image = ImageModel(2131231120, imageTint, false, false, false, null, 60)
    val dispatchInfo = if (dispatchedFrom != null) {
        val text = PlainText(dispatchedFrom)
        val color = UiPart.tint(ColorResource(2131101687), isExpired(), false, false, 6)
        val styled = StyledText(text, color, null)
        // The delivery cost uses the same format resource as the title's cost; when deliveryCost()
        // is null the row carries no cost.
        val cost = deliveryCost()?.let { TextResolver.format(2131886447, it) }
        val costColor = ColorResource(2131101562)
        DispatchInfoDisplayModel(styled, image, cost, costColor)
    } else {
        null
    }

    // typeMapping gives a branch number for each SuggestionType ordinal; value 1 takes the offers
    // and merchant path below, and any other value takes the plain availability path. The icon
    // below repeats the same lookup.
    val mapping = ShippingWhenMappings.typeMapping
    val part: UiPart? = when (mapping[type.ordinal]) {
        1 -> {
            // For multiple offers, offerCount is 0 for a SimpleDeal and the group's count for a
            // GroupedDeal; any other DealItem subtype throws NoWhenBranchMatchedException here and
            // in the later type checks.
            if (hasMultipleOffers()) {
                val isSimple = this is SimpleDeal
                val offerCount = if (isSimple) {
                    0
                } else {
                    if (this !is GroupedDeal) {
                        throw NoWhenBranchMatchedException()
                    }
                    this.offerCount
                }
                // With more than one offer the price text comes from the group's price range,
                // otherwise from DealLabels.priceLabel. Example: a GroupedDeal with 3 offers and
                // range text "5–9" formats the range, while a single offer formats its price
                // label.
                val priceText: FormattedText? = if (offerCount > 1) {
                    val range = if (isSimple) {
                        null
                    } else {
                        if (this !is GroupedDeal) {
                            throw NoWhenBranchMatchedException()
                        }
                        this.priceRangeText
                    }
                    range?.let { TextResolver.format(2131887936, it) }
                } else {
                    DealLabels.priceLabel(this)?.let { TextResolver.format(2131887936, it) }
                }
                // When neither source gives text the offers part is null, and the shipping-costs
                // field is then left out further down.
                if (priceText != null) {
                    val range = if (isSimple) {
                        null
                    } else {
                        if (this !is GroupedDeal) {
                            throw NoWhenBranchMatchedException()
                        }
                        this.priceRangeText
                    }
                    val color = UiPart.tint(ColorResource(2131101687), isExpired(), false, false, 6)
                    // The range is flagged for highlighting only when there are several offers and
                    // a price label also exists; a SimpleDeal never sets it because its offerCount
                    // is 0.
                    val showRange = offerCount > 1 && DealLabels.priceLabel(this) != null
                    WithMultipleOffersDisplayModel(priceText, color, showRange, range)
                } else {
                    null
                }
            } else {
                // Without multiple offers, only a GroupedDeal supplies a merchant; a SimpleDeal
                // has none.
                val merchant = if (this is SimpleDeal) {
                    null
                } else {
                    if (this !is GroupedDeal) {
                        throw NoWhenBranchMatchedException()
                    }
                    this.merchant
                }
                val merchantName = merchant?.name
                // Local deals show a fixed resource, combined with the merchant name through a
                // two-argument format when the name is non-empty.
                val text: TextModel? = if (isLocal()) {
                    if (merchantName != null && merchantName.length != 0) {
                        FormattedText(
                            2131887943,
                            arrayOf<TextModel>(ResourceText(2131886439), PlainText(merchantName))
                        )
                    } else {
                        ResourceText(2131886439)
                    }
                } else {
                    // Non-local deals prefer availability text: with a non-empty merchant name
                    // both are combined through the same two-argument format, otherwise
                    // availability stands alone; without availability the merchant name alone is
                    // formatted, and with neither the part is null.
                    val availability = availabilityText()
                    if (availability != null && availability.length != 0) {
                        if (merchantName != null && merchantName.length != 0) {
                            val current = availabilityText()!!
                            FormattedText(
                                2131887943,
                                arrayOf<TextModel>(PlainText(current), PlainText(merchantName))
                            )
                        } else {
                            availabilityText()?.let { PlainText(it) }
                        }
                    } else if (merchantName != null) {
                        TextResolver.format(2131887938, merchantName)
                    } else {
                        null
                    }
                }
                if (text != null) {
                    val color = UiPart.tint(ColorResource(2131101687), isExpired(), false, false, 6)
                    WithDispatchedCountryDisplayModel(text, color)
                } else {
                    null
                }
            }
        }
        else -> {
            // For other suggestion types only the local resource or the availability text is
            // shown; merchant and offers are ignored.
            val text: TextModel? = if (isLocal()) {
                ResourceText(2131886439)
            } else {
                availabilityText()?.let { PlainText(it) }
            }
            if (text != null) {
                val color = UiPart.tint(ColorResource(2131101687), isExpired(), false, false, 6)
                RegularDisplayModel(text, color)
            } else {
                null
            }
        }
    }

    // The icon follows the same mapping: branch 1 with multiple offers uses a separate icon, and
    // every other case uses the same resource id as the non-DETAIL free-shipping title icon, all
    // with one tint.
    val icon = when (mapping[type.ordinal]) {
        1 -> {
            val iconRes = if (hasMultipleOffers()) 2131231133 else 2131231256
            val tint = UiPart.tint(ColorResource(2131100246), isExpired(), false, false, 6)
            IconModel(iconRes, null, tint, null, 10)
        }
        else -> {
            val tint = UiPart.tint(ColorResource(2131100246), isExpired(), false, false, 6)
            IconModel(2131231256, null, tint, null, 10)
        }
    }
    // The field is kept only when the part exists and reports text; a part with null text drops
    // the field and its icon with it.
    val shippingCosts = if (part != null && part.text() != null) {
        ShippingCostsFieldDisplayModel(part, icon)
    } else {
        null
    }
    // Returns null only when the title, the dispatch row and the shipping field are all absent;
    // any one of them is enough for a model.
    if (styledTitle == null && dispatchInfo == null && shippingCosts == null) {
        return null
    }
    // The divider flag is false only for DETAIL.
    val showDivider = type != SuggestionType.DETAIL
    return DealInfoDisplayModel(styledTitle, dispatchInfo, shippingCosts, showDivider)
}

fun drawDivider(
    modifier: UiModifier?,
    color: Long,
    thickness: Float,
    startIndent: Float,
    composer: UiComposer,
    changed: Int,
    defaults: Int
) {
    // The parameters are copied into vars because defaults replace them below, and the restart
    // object at the end receives the resolved values.
    var lineColor = color
    var lineThickness = thickness
    var indent = startIndent
    composer.startRestartGroup(-1249392198)
    // defaults bits: 1 for modifier, 2 for color, 4 for thickness and 8 for startIndent; a set bit
    // means the caller left that argument out.
    val modifierDefault = defaults and 1
    var dirty: Int
    var resolvedModifier: UiModifier?
    if (modifierDefault != 0) {
        // A defaulted modifier gets 6, both low bits of the first slot, which marks it static so
        // it is never compared.
        dirty = changed or 6
        resolvedModifier = modifier
    } else if ((changed and 6) == 0) {
        resolvedModifier = modifier
        // Each parameter slot holds three bits above bit 0; in slot n, 2 shl 3n marks the argument
        // unchanged and 4 shl 3n marks it changed, giving 2/4, 16/32, 128/256 for the first three
        // slots.
        dirty = (if (composer.changed(modifier)) 4 else 2) or changed
    } else {
        resolvedModifier = modifier
        dirty = changed
    }
    // Color is compared only when it is not defaulted; a defaulted color is recorded as unchanged
    // (16).
    val colorBits = if ((defaults and 2) == 0 && composer.changedLong(lineColor)) 32 else 16
    dirty = dirty or colorBits
    val thicknessDefault = defaults and 4
    if (thicknessDefault != 0) {
        // 0x180 marks the defaulted thickness slot static.
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedFloat(lineThickness)) 256 else 128)
    }
    // startIndent is never compared; ORing 0xc00 marks its slot static. Skipping then needs bit 0
    // clear and the low bit of all four slots set, so 0x493 masked must equal 1170 (0x492); any
    // slot that compared as changed fails this, and isSkipping must also hold.
    if (((dirty or 0xc00) and 0x493) == 1170 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        // Defaults are resolved between startDefaults and endDefaults; when bit 0 of changed is
        // set and the defaults are still valid, that block is skipped and the arguments are used
        // as passed.
        composer.startDefaults()
        var indentModifier: UiModifier = EmptyModifier.instance
        if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
            composer.skipToGroupEnd()
        } else {
            if (modifierDefault != 0) {
                resolvedModifier = indentModifier
            }
            // A defaulted color is the palette's outline color at 12 percent alpha, read from
            // PaletteLocal.
            if ((defaults and 2) != 0) {
                lineColor = ColorValues.withAlpha(
                    (composer.consume(PaletteLocal.local) as ThemePalette).outline(),
                    0.12f
                )
            }
            // A defaulted indent is 0 and a defaulted thickness is 1.
            indent = if ((defaults and 8) != 0) 0f else indent
            lineThickness = if (thicknessDefault != 0) 1f else lineThickness
        }
        composer.endDefaults()
        // The indent is applied only when it is non-zero, so a plain divider keeps EmptyModifier
        // as its extra modifier.
        if (indent != 0.0f) {
            indentModifier = androidx.compose.foundation.layout.a_2.p(indentModifier, indent, 0.0f, 0.0f, 0.0f, 14)
        }
        val height: Float
        // A thickness equal to zero makes the height 1 divided by the density scale. Example: at a
        // scale of 3 the height is about 0.333.
        if (DpUnits.equal(lineThickness, 0.0f)) {
            // Each branch opens a replace group with its own key, so the composition stays aligned
            // when the thickness switches between zero and non-zero.
            composer.startReplaceGroup(-129374855)
            height = 1.0f / (composer.consume(PlatformLocals.density) as DensityScale).scale()
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(-129316234)
            composer.endGroup(false)
            height = lineThickness
        }
        // The line is a box drawn over the resolved modifier followed by the indent modifier, with
        // the computed height, the line color and a rectangle shape.
        BoxBlock.draw(
            androidx.compose.foundation.a_2.b(
                c_2.e(c_2.d(resolvedModifier!!.then(indentModifier), 1.0f), height),
                lineColor,
                Shapes.rectangle
            ),
            composer,
            0
        )
    }
    // When a scope is returned, DividerRestart receives the resolved values together with the
    // original changed and defaults masks.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope = DividerRestart(resolvedModifier, lineColor, lineThickness, indent, changed, defaults)
    }
}

fun DealItem.toShippingBannerModel(): DealInfoDisplayModel? {
    val freeShipping = hasFreeShipping()
    val noShippingInfo = !freeShipping && shippingCost() == null && alternativeShippingCost() == null
    val hasShippingCost = !freeShipping && (shippingCost() != null || alternativeShippingCost() != null)
    var result: DealInfoDisplayModel? = null
    if (freeShipping) {
        val text = ResourceText(2131887935)
        val color = UiPart.tint(ColorResource(2131101681), isExpired(), false, false, 6)
        val iconTint = UiPart.tint(ColorResource(2131100240), isExpired(), false, false, 6)
        val icon = IconModel(2131231256, null, iconTint, null, 10)
        val styled = StyledText(text, color, icon)
        result = DealInfoDisplayModel(styled, null, null, true)
    } else if (noShippingInfo) {
        val text = ResourceText(2131886966)
        val color = UiPart.tint(ColorResource(2131101681), isExpired(), false, false, 6)
        val iconTint = UiPart.tint(ColorResource(2131100240), isExpired(), false, false, 6)
        val icon = IconModel(2131231405, null, iconTint, null, 10)
        val styled = StyledText(text, color, icon)
        result = DealInfoDisplayModel(styled, null, null, true)
    } else if (hasShippingCost) {
        val cost = shippingCost()?.let { TextResolver.format(2131886447, it) }
            ?: alternativeShippingCost()?.let { TextResolver.format(2131886447, it) }
        val styled = if (cost != null) {
            val color = UiPart.tint(ColorResource(2131101681), isExpired(), false, false, 6)
            StyledText(cost, color, null)
        } else {
            null
        }
        result = DealInfoDisplayModel(styled, null, null, cost == null)
    }
    return result
}

fun styledButton(
    style: ButtonVariant,
    text: String,
    modifier: UiModifier?,
    leadingIcons: FrozenList<*>?,
    trailingIcons: FrozenList<*>?,
    highlighted: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    composer: UiComposer,
    changed: Int,
    defaults: Int
) {
    composer.startRestartGroup(-799388957)
    // dirty covers eight parameter slots, style through onClick; a slot the caller already decided
    // (non-zero bits in changed) is copied rather than compared.
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changed(style)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(text)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
    }
    val leadingDefault = defaults and 8
    var leading = leadingIcons
    // Defaulted icon lists are marked static (0xc00, 0x6000) and set to null below.
    if (leadingDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        // Icon lists are compared by instance, so a new list with the same icons counts as
        // changed.
        dirty = dirty or (if (composer.changedInstance(leadingIcons)) 2048 else 1024)
    }
    val trailingDefault = defaults and 0x10
    var trailing = trailingIcons
    if (trailingDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(trailingIcons)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedBoolean(highlighted)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.changedBoolean(enabled)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClick)) 8388608 else 4194304)
    }
    // Skips when bit 0 is clear and all eight slots report unchanged: 0x492493 masked must equal
    // 4793490 (0x492492).
    if ((0x492493 and dirty) == 4793490 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        if (leadingDefault != 0) {
            leading = null
        }
        if (trailingDefault != 0) {
            trailing = null
        }
        // Both icon slots are remembered lambdas under fixed keys, each wrapping its icon list in
        // an IconSlot.
        val leadingSlot = ComposableLambdas.rememberLambda(-1737152265, IconSlot(0, leading), composer)
        val trailingSlot = ComposableLambdas.rememberLambda(511051951, IconSlot(1, trailing), composer)
        val ordinal = style.ordinal
        // Ordinal 0 draws the filled button and ordinal 1 the outlined one; any other
        // ButtonVariant ordinal throws.
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw Q_2.s(-1048354735, composer, false)
            }
            composer.startReplaceGroup(1861208445)
            // Reorders slots to outlinedButton's parameters: text moves from slot 1 to 0 (shr 3),
            // onClick from 7 to 1 (shr 18), modifier stays in 2, enabled moves from 6 to 3 (shr 9)
            // and highlighted from 5 to 4 (shr 3); 0x1b0000 marks the two icon lambdas in slots 5
            // and 6 static.
            val shifted = dirty shr 3
            outlinedButton(
                text, onClick, modifier, enabled, highlighted, leadingSlot, trailingSlot, composer,
                ((dirty shr 9) and 0x1c00) or
                    (0x1b0000 or (shifted and 0xe) or ((dirty shr 18) and 0x70) or (dirty and 0x380)) or
                    (shifted and 0xe000)
            )
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(1860798718)
            // Uses the same remapping as the outlined branch, because filledButton takes its
            // parameters in the same order.
            val shifted = dirty shr 3
            filledButton(
                text, onClick, modifier, enabled, highlighted, leadingSlot, trailingSlot, composer,
                ((dirty shr 9) and 0x1c00) or
                    (0x1b0000 or (shifted and 0xe) or ((dirty shr 18) and 0x70) or (dirty and 0x380)) or
                    (shifted and 0xe000)
            )
            composer.endGroup(false)
        }
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart object gets the icon lists after defaulting, together with the original
        // changed and defaults masks.
        scope.updateScope = ButtonRestart(
            style, text, modifier, leading, trailing, highlighted, enabled, onClick, changed, defaults, 1
        )
    }
}

/**
 * Adjusts a packed text range, read through TextRangeUtils, after the deleted range is removed
 * from the text. Examples: range [5,10) with deleted [7,12) gives [5,7); with deleted [2,7) it
 * gives [2,5); range [10,12) with deleted [2,5) gives [7,9); deleted [12,15) leaves [5,10)
 * unchanged.
 */
fun updateRangeAfterDelete(range: Long, deleted: Long): Long {
    var start = TextRangeUtils.start(range)
    var end = TextRangeUtils.end(range)
    // The ranges overlap when each starts before the other ends; ranges that only touch, such as
    // [5,10) and [10,12), do not overlap.
    if (TextRangeUtils.start(deleted) < TextRangeUtils.end(range) &&
        TextRangeUtils.start(range) < TextRangeUtils.end(deleted)
    ) {
        // When the deletion covers the whole range, the range collapses to an empty range at the
        // deletion start.
        if (TextRangeUtils.start(deleted) <= TextRangeUtils.start(range) &&
            TextRangeUtils.end(range) <= TextRangeUtils.end(deleted)
        ) {
            start = TextRangeUtils.start(deleted)
            end = start
        } else if (TextRangeUtils.start(range) <= TextRangeUtils.start(deleted) &&
            TextRangeUtils.end(deleted) <= TextRangeUtils.end(range)
        ) {
            // When the range contains the deletion, start stays and end moves back by the deleted
            // length.
            end -= TextRangeUtils.length(deleted)
        } else {
            // Partial overlap: when the deletion begins inside the range only the tail is cut,
            // ending at the deletion start; when it begins at or before the range start, start
            // moves to the deletion start and end moves back by the deleted length.
            val deletedStart = TextRangeUtils.start(deleted)
            if (start >= TextRangeUtils.end(deleted) || deletedStart > start) {
                end = TextRangeUtils.start(deleted)
            } else {
                start = TextRangeUtils.start(deleted)
                end -= TextRangeUtils.length(deleted)
            }
        }
    } else if (end > TextRangeUtils.start(deleted)) {
        // Without overlap, a range ending after the deletion start lies wholly after the deletion,
        // so both ends shift back by the deleted length; a range wholly before the deletion is
        // returned unchanged.
        start -= TextRangeUtils.length(deleted)
        end -= TextRangeUtils.length(deleted)
    }
    return TextRangeFactory.pack(start, end)
}

fun styledButtonForText(
    style: ButtonVariant,
    text: TextModel,
    modifier: UiModifier?,
    leadingIcons: FrozenList<*>?,
    trailingIcons: FrozenList<*>?,
    highlighted: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    composer: UiComposer,
    changed: Int,
    defaults: Int
) {
    // highlighted and enabled are copied because defaults overwrite them, and the restart object
    // receives the values after defaulting.
    var isHighlighted = highlighted
    var isEnabled = enabled
    composer.startRestartGroup(-25959260)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changed(style)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        // Bit 0x40 of changed, the top bit of the text slot, selects an instance comparison
        // instead of an equality comparison for the text.
        val textChanged = if ((changed and 0x40) == 0) composer.changed(text) else composer.changedInstance(text)
        dirty = dirty or (if (textChanged) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
    }
    // defaults bits here: 8 for leading icons, 0x10 for trailing icons, 0x20 for highlighted and
    // 0x40 for enabled; each defaulted slot is marked static instead of compared.
    val leadingDefault = defaults and 8
    if (leadingDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(leadingIcons)) 2048 else 1024)
    }
    val trailingDefault = defaults and 0x10
    var trailing = trailingIcons
    if (trailingDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changed(trailingIcons)) 16384 else 8192)
    }
    val highlightedDefault = defaults and 0x20
    if (highlightedDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedBoolean(isHighlighted)) 131072 else 65536)
    }
    val enabledDefault = defaults and 0x40
    if (enabledDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.changedBoolean(isEnabled)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClick)) 8388608 else 4194304)
    }
    val leading: FrozenList<*>?
    if ((0x492493 and dirty) == 4793490 && composer.isSkipping()) {
        composer.skipToGroupEnd()
        // On the skip path the passed leading icons are kept for the restart object.
        leading = leadingIcons
    } else {
        // Defaults mean no icons, not highlighted, and enabled.
        leading = if (leadingDefault != 0) null else leadingIcons
        if (trailingDefault != 0) {
            trailing = null
        }
        if (highlightedDefault != 0) {
            isHighlighted = false
        }
        if (enabledDefault != 0) {
            isEnabled = true
        }
        // Painter lists are built inside nested replace groups, the outer one always and the inner
        // one only for a non-null list, so the group layout stays consistent when a list switches
        // between null and non-null.
        composer.startReplaceGroup(-1048419952)
        val leadingPainters = if (leading == null) {
            null
        } else {
            composer.startReplaceGroup(-1048419059)
            // Each element is cast to IconSpec, so a list holding anything else throws
            // ClassCastException.
            val painters = leading.map { IconPainters.painterFor(it as IconSpec, composer) }
            composer.endGroup(false)
            painters
        }
        composer.endGroup(false)
        val leadingList = if (leadingPainters != null) com.facebook.appevents.i_2.Z(leadingPainters) else null
        composer.startReplaceGroup(-1048415280)
        val trailingPainters = if (trailing == null) {
            null
        } else {
            composer.startReplaceGroup(-1048414387)
            val painters = trailing.map { IconPainters.painterFor(it as IconSpec, composer) }
            composer.endGroup(false)
            painters
        }
        composer.endGroup(false)
        val trailingList = if (trailingPainters != null) com.facebook.appevents.i_2.Z(trailingPainters) else null
        // The text is resolved to a String, and 0x1ff038e keeps only the style, modifier,
        // highlighted, enabled and onClick slots of dirty; the text and icon slots are left
        // undecided because their values change form, so styledButton compares them itself, and
        // the trailing 0 means no defaults.
        styledButton(
            style,
            TextResolver.resolve(text, composer),
            modifier,
            leadingList,
            trailingList,
            isHighlighted,
            isEnabled,
            onClick,
            composer,
            dirty and 0x1ff038e,
            0
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope = ButtonRestart(
            style, text, modifier, leading, trailing, isHighlighted, isEnabled, onClick, changed, defaults, 0
        )
    }
}

/** Writes the text to the file and returns whether that succeeded. */
fun File.writeTextToFile(content: String): Boolean {
    // FileOutputStream truncates an existing file when opened, so a failure after opening can
    // leave the file emptied or partly written while the method returns false; use closes the
    // writer even when write throws.
    return try {
        val fOut = FileOutputStream(this)
        val outWriter = OutputStreamWriter(fOut)
        outWriter.use { it.write(content) }
        true
    } catch (e: Exception) {
        DebugLog.trace()
        false
    }
}

fun buttonFromSpec(spec: ButtonSpec, modifier: UiModifier?, composer: UiComposer, changed: Int) {
    composer.startRestartGroup(-1405186364)
    // Both parameters are always compared here, the spec by instance and the modifier by equality,
    // and changed is ORed in.
    val dirty = (if (composer.changedInstance(spec)) 4 else 2) or changed or
        (if (composer.changed(modifier)) 32 else 16)
    // Skips when the spec and modifier slots both report unchanged and bit 0 is clear, that is
    // 0x13 masked equals 18.
    if ((dirty and 0x13) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val leadingIcons = spec.leadingIcons
        val leading = if (leadingIcons != null) com.facebook.appevents.i_2.Z(leadingIcons) else null
        val trailingIcons = spec.trailingIcons
        val trailing = if (trailingIcons != null) com.facebook.appevents.i_2.Z(trailingIcons) else null
        // Moves the modifier bits from slot 1 to slot 2 to fit styledButtonForText; every other
        // slot is passed undecided so the callee compares it, and highlighted is always false for
        // a spec.
        val modifierBits = (dirty shl 3) and 0x380
        val enabled = spec.enabled
        val onClick = spec.onClick
        styledButtonForText(
            spec.style, spec.text, modifier, leading, trailing, false, enabled, onClick, composer, modifierBits, 0
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope = MultiRestart(spec, modifier, changed, 24)
    }
}

fun coloredButtonFromSpec(spec: ColoredButtonSpec, modifier: UiModifier?, composer: UiComposer, changed: Int) {
    composer.startRestartGroup(1695116222)
    // Only the spec is compared; the modifier slot's bits come only from changed, so the group is
    // skipped only when the caller marked the modifier unchanged or static.
    if ((((if (composer.changedInstance(spec)) 4 else 2) or changed) and 0x13) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val trailingIcons = spec.trailingIcons
        val trailing = if (trailingIcons != null) com.facebook.appevents.i_2.Z(trailingIcons) else null
        val text = spec.text
        val highlighted = spec.highlighted
        val onClick = spec.onClick
        // 0 leaves every slot open, so the callee compares each argument, the modifier included,
        // in its skip test.
        coloredButtonForText(text, modifier, null, trailing, spec.loading, highlighted, onClick, composer, 0)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope = MultiRestart(spec, modifier, changed, 25)
    }
}

fun coloredButton(
    text: String,
    modifier: UiModifier?,
    leadingIcons: FrozenList<*>?,
    trailingIcons: FrozenList<*>?,
    highlighted: Boolean,
    loading: Boolean,
    onClick: () -> Unit,
    composer: UiComposer,
    changed: Int
) {
    // The variant is fixed to COLORED but still fills slot 0 and is compared, so dirty has nine
    // slots: style, text, modifier, two icon lists, highlighted, loading, a constant true and
    // onClick.
    val style = ButtonVariant.COLORED
    composer.startRestartGroup(193258939)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changed(style)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(text)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedInstance(leadingIcons)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(trailingIcons)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedBoolean(highlighted)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.changedBoolean(loading)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        // The constant true fills slot 7 and is compared like any other argument.
        dirty = dirty or (if (composer.changedBoolean(true)) 8388608 else 4194304)
    }
    if ((0x6000000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClick)) 67108864 else 33554432)
    }
    // Skip test over all nine slots: 0x2492493 masked must equal 38347922 (0x2492492).
    if ((0x2492493 and dirty) == 38347922 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        // The icon lists are wrapped in remembered IconSlot lambdas with indices 2 and 3, distinct
        // from the 0 and 1 used by styledButton.
        val leadingSlot = ComposableLambdas.rememberLambda(2041972519, IconSlot(2, leadingIcons), composer)
        val trailingSlot = ComposableLambdas.rememberLambda(-1446716305, IconSlot(3, trailingIcons), composer)
        composer.startReplaceGroup(803304828)
        // Remaps to coloredPillButton's order: text moves from slot 1 to 0, onClick from 8 to 1
        // (shr 21), modifier stays, the constant true from 7 to 3 (shr 12), highlighted from 5 to
        // 4 and loading from 6 to 5 (both shr 3); 0xd80000 marks the two icon lambdas in slots 6
        // and 7 static.
        val shifted = dirty shr 3
        coloredPillButton(
            text, onClick, modifier, highlighted, loading, leadingSlot, trailingSlot, composer,
            ((dirty shr 12) and 0x1c00) or
                ((shifted and 0xe) or 0xd80000 or ((dirty shr 21) and 0x70) or (dirty and 0x380)) or
                (0xe000 and shifted) or (shifted and 0x70000)
        )
        composer.endGroup(false)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope = ColoredButtonRestart(
            text, modifier, leadingIcons, trailingIcons, highlighted, loading, onClick, changed
        )
    }
}

fun coloredButtonForText(
    text: PlainText?,
    modifier: UiModifier?,
    leadingIcons: FrozenList<*>?,
    trailingIcons: FrozenList<*>?,
    loading: Boolean,
    highlighted: Boolean,
    onClick: () -> Unit,
    composer: UiComposer,
    changed: Int
) {
    val style = ButtonVariant.COLORED
    composer.startRestartGroup(1333487508)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changed(style)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        // As in styledButtonForText, bit 0x40 of changed selects an instance comparison for the
        // text.
        val textChanged = if ((changed and 0x40) == 0) composer.changed(text) else composer.changedInstance(text)
        dirty = dirty or (if (textChanged) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(leadingIcons)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changed(trailingIcons)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        // Here slot 5 holds loading and slot 6 highlighted, the reverse of coloredButton's order.
        dirty = dirty or (if (composer.changedBoolean(loading)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.changedBoolean(highlighted)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (composer.changedBoolean(true)) 8388608 else 4194304)
    }
    if ((0x6000000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClick)) 67108864 else 33554432)
    }
    if ((0x2492493 and dirty) == 38347922 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        composer.startReplaceGroup(-943988096)
        val leadingPainters = if (leadingIcons == null) {
            null
        } else {
            composer.startReplaceGroup(-943987203)
            val painters = leadingIcons.map { IconPainters.painterFor(it as IconSpec, composer) }
            composer.endGroup(false)
            painters
        }
        composer.endGroup(false)
        val leading = if (leadingPainters != null) com.facebook.appevents.i_2.Z(leadingPainters) else null
        composer.startReplaceGroup(-943983424)
        val trailingPainters = if (trailingIcons == null) {
            null
        } else {
            composer.startReplaceGroup(-943982531)
            val painters = trailingIcons.map { IconPainters.painterFor(it as IconSpec, composer) }
            composer.endGroup(false)
            painters
        }
        composer.endGroup(false)
        val trailing = if (trailingPainters != null) com.facebook.appevents.i_2.Z(trailingPainters) else null
        // Remaps for coloredButton: style and modifier stay (0x38e), the constant in slot 7 and
        // onClick in slot 8 stay, highlighted moves from slot 6 to 5 (shr 3) and loading from 5 to
        // 6 (shl 3); the text and icon slots stay undecided because they are converted first, and
        // bit 0 is dropped.
        val shifted = dirty shr 3
        coloredButton(
            TextResolver.resolve(text, composer), modifier, leading, trailing, highlighted, loading, onClick, composer,
            (dirty and 0xe000000) or
                ((shifted and 0x70000) or (dirty and 0x38e) or (0x380000 and (dirty shl 3)) or (0x1c00000 and dirty))
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope = ColoredButtonRestart(
            text, modifier, leadingIcons, trailingIcons, loading, highlighted, onClick, changed
        )
    }
}

fun filledButton(
    text: String,
    onClick: () -> Unit,
    modifier: UiModifier?,
    enabled: Boolean,
    highlighted: Boolean,
    leadingSlot: ComposableBlock,
    trailingSlot: ComposableBlock,
    composer: UiComposer,
    changed: Int
) {
    composer.startRestartGroup(1189433267)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changed(text)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClick)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedBoolean(enabled)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedBoolean(highlighted)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(leadingSlot)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(trailingSlot)) 1048576 else 524288)
    }
    // Seven slots, text, onClick, modifier, enabled, highlighted and the two icon lambdas; 0x92493
    // masked must equal 599186 (0x92492) to skip.
    if ((0x92493 and dirty) == 599186 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val shape = CornerShapes.percent(100)
        // Each color set sits in its own replace group with a distinct key, so toggling
        // highlighted switches groups instead of reusing the other set's slots.
        val colors = if (highlighted) {
            composer.startReplaceGroup(-444368332)
            val container = com.facebook.appevents.i_2.n(2131101112, composer)
            val content = com.facebook.appevents.i_2.n(2131101499, composer)
            val disabledContent = com.facebook.appevents.i_2.n(2131101394, composer)
            val result = ButtonColorDefaults.colors(
                container, content, com.facebook.appevents.i_2.n(2131101394, composer), disabledContent, 0L,
                composer, 240
            )
            composer.endGroup(false)
            result
        } else {
            composer.startReplaceGroup(-443883058)
            val container = com.facebook.appevents.i_2.n(2131099769, composer)
            val content = com.facebook.appevents.i_2.n(2131101645, composer)
            val disabledContent = com.facebook.appevents.i_2.n(2131100204, composer)
            val result = ButtonColorDefaults.colors(
                container, content, com.facebook.appevents.i_2.n(2131100204, composer), disabledContent, 0L,
                composer, 240
            )
            composer.endGroup(false)
            result
        }
        // The label is a remembered lambda that wraps the text in a TextSlot.
        val label = ComposableLambdas.rememberLambda(-787747984, TextSlot(text, 2), composer)
        // Remaps for ButtonRenderer.draw: onClick moves from slot 1 to 0, 0x30 marks the label
        // lambda static, modifier and enabled stay in slots 2 and 3, the leading lambda moves from
        // 5 to 4 and the trailing one from 6 to 5 (both shr 3); 0x30000000 marks a later slot
        // static and 1280 is the second mask.
        val shifted = dirty shr 3
        ButtonRenderer.draw(
            onClick, label, modifier, enabled, leadingSlot, trailingSlot, shape, colors, null, null, composer,
            (dirty and 0x1c00) or ((shifted and 0xe) or 0x30000030 or (dirty and 0x380)) or
                (0xe000 and shifted) or (shifted and 0x70000),
            1280
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope = StyledButtonRestart(
            text, onClick, modifier, enabled, highlighted, leadingSlot, trailingSlot, changed, 1
        )
    }
}

fun coloredPillButton(
    text: String,
    onClick: () -> Unit,
    modifier: UiModifier?,
    highlighted: Boolean,
    loading: Boolean,
    leadingSlot: ComposableBlock,
    trailingSlot: ComposableBlock,
    composer: UiComposer,
    changed: Int
) {
    composer.startRestartGroup(1980900175)
    // Named flags until the last slot is added; enabled is the constant true in slot 3, compared
    // like any argument.
    var flags = if ((changed and 6) == 0) {
        (if (composer.changed(text)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        flags = flags or (if (composer.changedInstance(onClick)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        flags = flags or (if (composer.changed(modifier)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        flags = flags or (if (composer.changedBoolean(true)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        flags = flags or (if (composer.changedBoolean(highlighted)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        flags = flags or (if (composer.changedBoolean(loading)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        flags = flags or (if (composer.changedInstance(leadingSlot)) 1048576 else 524288)
    }
    val dirty = if ((0xc00000 and changed) == 0) {
        flags or (if (composer.changedInstance(trailingSlot)) 8388608 else 4194304)
    } else {
        flags
    }
    // Eight slots, so it uses the same 0x492493 to 4793490 test as styledButton.
    if ((0x492493 and dirty) == 4793490 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val colors = if (highlighted) {
            composer.startReplaceGroup(1912988716)
            val container = com.facebook.appevents.i_2.n(2131101112, composer)
            val content = com.facebook.appevents.i_2.n(2131101499, composer)
            val disabledContent = com.facebook.appevents.i_2.n(2131101394, composer)
            val result = ButtonColorDefaults.colors(
                container, content, com.facebook.appevents.i_2.n(2131101394, composer), disabledContent, 0L,
                composer, 240
            )
            composer.endGroup(false)
            result
        } else {
            composer.startReplaceGroup(1913446214)
            val container = com.facebook.appevents.i_2.n(2131099769, composer)
            val content = com.facebook.appevents.i_2.n(2131101645, composer)
            val disabledContent = com.facebook.appevents.i_2.n(2131100204, composer)
            val result = ButtonColorDefaults.colors(
                container, content, com.facebook.appevents.i_2.n(2131100204, composer), disabledContent, 0L,
                composer, 240
            )
            composer.endGroup(false)
            result
        }
        val shape = CornerShapes.percent(100)
        composer.startReplaceGroup(754486787)
        // While loading, the trailing slot shows a progress indicator instead.
        val trailing = if (loading) {
            ComposableLambdas.rememberLambda(-1515060021, LoadingIconSlot(colors, 2), composer)
        } else {
            trailingSlot
        }
        composer.endGroup(false)
        // Remaps for ButtonRenderer.draw: onClick moves from slot 1 to 0, 0x30 marks the label
        // static, modifier stays, the constant true stays in slot 3 as enabled, and the leading
        // lambda moves from 6 to 4 (shr 6); the trailing slot is passed undecided, which also
        // covers the loading lambda standing in for trailingSlot.
        ButtonRenderer.draw(
            onClick,
            ComposableLambdas.rememberLambda(2104683634, TextSlot(text, 3), composer),
            modifier, true, leadingSlot, trailing, shape, colors, null, null, composer,
            ((dirty shr 3) and 0xe) or 0x30000030 or (dirty and 0x380) or (dirty and 0x1c00) or
                ((dirty shr 6) and 0xe000),
            1280
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope = StyledButtonRestart(
            text, onClick, modifier, highlighted, loading, leadingSlot, trailingSlot, changed, 2
        )
    }
}

fun outlinedButton(
    text: String,
    onClick: () -> Unit,
    modifier: UiModifier?,
    enabled: Boolean,
    highlighted: Boolean,
    leadingSlot: ComposableBlock,
    trailingSlot: ComposableBlock,
    composer: UiComposer,
    changed: Int
) {
    composer.startRestartGroup(-785521741)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changed(text)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClick)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedBoolean(enabled)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedBoolean(highlighted)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(leadingSlot)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(trailingSlot)) 1048576 else 524288)
    }
    if ((0x92493 and dirty) == 599186 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val shape = CornerShapes.percent(100)
        // The border is always 1 wide; its color comes from ColorResourceGroups with a group key
        // and color resource picked by highlighted, so each state reads its color in its own
        // group.
        val borderWidth = 1f
        val groupKey: Int
        val borderColorRes: Int
        if (highlighted) {
            groupKey = -1907184754
            borderColorRes = 2131099828
        } else {
            groupKey = -1907100341
            borderColorRes = 2131099855
        }
        val border = Strokes.of(
            ColorResourceGroups.colorInGroup(composer, groupKey, borderColorRes, composer, false),
            borderWidth
        )
        val colors = if (highlighted) {
            composer.startReplaceGroup(-1906960128)
            val container = com.facebook.appevents.i_2.n(2131099713, composer)
            val content = com.facebook.appevents.i_2.n(2131101616, composer)
            val disabledContainer = com.facebook.appevents.i_2.n(2131101648, composer)
            val disabledContent = com.facebook.appevents.i_2.n(2131100177, composer)
            val result = ButtonColorDefaults.colors(
                container, content, com.facebook.appevents.i_2.n(2131100177, composer), disabledContent,
                disabledContainer, composer, 208
            )
            composer.endGroup(false)
            result
        } else {
            composer.startReplaceGroup(-1906449062)
            val container = com.facebook.appevents.i_2.n(2131099763, composer)
            val content = com.facebook.appevents.i_2.n(2131101645, composer)
            val disabledContainer = com.facebook.appevents.i_2.n(2131101648, composer)
            val disabledContent = com.facebook.appevents.i_2.n(2131100204, composer)
            val result = ButtonColorDefaults.colors(
                container, content, com.facebook.appevents.i_2.n(2131100204, composer), disabledContent,
                disabledContainer, composer, 208
            )
            composer.endGroup(false)
            result
        }
        val label = ComposableLambdas.rememberLambda(-1948598378, TextSlot(text, 4), composer)
        val shifted = dirty shr 3
        // Uses the same remapping as filledButton except that 0x30000000 is not set, and it passes
        // a border stroke where filledButton passes null.
        ButtonRenderer.draw(
            onClick, label, modifier, enabled, leadingSlot, trailingSlot, shape, colors, null, border, composer,
            (dirty and 0x1c00) or ((shifted and 0xe) or 0x30 or (dirty and 0x380)) or
                (0xe000 and shifted) or (shifted and 0x70000),
            1280
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope = StyledButtonRestart(
            text, onClick, modifier, enabled, highlighted, leadingSlot, trailingSlot, changed, 0
        )
    }
}

fun contentSection(
    displayModel: com.facebook.appevents.g_2,
    modifier: UiModifier?,
    slot: ComposableBlock,
    composer: UiComposer,
    changed: Int,
    defaults: Int
) {
    composer.startRestartGroup(-1305973933)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changed(displayModel)) 4 else 2) or changed
    } else {
        changed
    }
    // defaults bit 2 means the modifier was left out; it is then marked static and replaced by
    // EmptyModifier.
    val modifierDefault = defaults and 2
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(slot)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        if (modifierDefault != 0) {
            resolvedModifier = EmptyModifier.instance
        }
        // A PlainSection draws only the row, a HeaderedSection may add a header, and any other
        // display model type throws.
        if (displayModel is PlainSection) {
            composer.startReplaceGroup(-1797079418)
            // dirty and 0x3f0 passes the modifier and slot bits in the same positions; the content
            // slot stays undecided because sectionRow receives displayModel.content, not the model
            // itself.
            sectionRow(displayModel.content, resolvedModifier, slot, composer, dirty and 0x3f0)
            composer.endGroup(false)
        } else {
            if (displayModel !is HeaderedSection) {
                throw Q_2.s(-196519266, composer, false)
            }
            composer.startReplaceGroup(-1796837029)
            val section = displayModel
            val title = section.title
            val icon = section.icon
            val content = section.content
            // (dirty shl 9) and 0x7e000 moves modifier and slot from slots 1 and 2 to
            // sectionWithHeader's slots 4 and 5; title, icon, showHeader and content are left for
            // the callee to compare.
            sectionWithHeader(
                title, icon, section.showHeader, content, resolvedModifier, slot, composer,
                (dirty shl 9) and 0x7e000
            )
            composer.endGroup(false)
        }
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart object receives the modifier after defaulting together with the original
        // masks.
        scope.updateScope = DisplayRestart(displayModel, resolvedModifier, slot, changed, defaults, 1)
    }
}

/** Creates the semantics node of the layout node's first semantics modifier. */
fun createSemanticsNode(layoutNode: LayoutNodeImpl, mergingEnabled: Boolean): SemanticsNodeInfo {
    // Walks the chain the same way as findMergingSemanticsNode, except that the first
    // SemanticsModifierNode wins whether or not it merges descendants.
    var node: ModifierNode? = layoutNode.nodeChain.head as ModifierNode
    var found: ModifierNode? = null
    if ((node!!.aggregateChildKindSet and 8) != 0) {
        search@ while (node != null) {
            if ((node.kindSet and 8) != 0) {
                var current: ModifierNode? = node
                var stack: NodeStack? = null
                while (current != null) {
                    if (current is SemanticsModifierNode) {
                        found = current
                        break@search
                    }
                    if ((current.kindSet and 8) != 0 && current is DelegatingModifierNode) {
                        var delegate: ModifierNode? = current.delegate
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.kindSet and 8) != 0) {
                                if (++count == 1) {
                                    current = delegate
                                } else {
                                    if (stack == null) {
                                        stack = NodeStack(arrayOfNulls<ModifierNode>(16))
                                    }
                                    if (current != null) {
                                        stack.push(current)
                                        current = null
                                    }
                                    stack.push(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    current = NodeStacks.pop(stack)
                }
            }
            if ((node.aggregateChildKindSet and 8) == 0) {
                break
            }
            node = node.child
        }
    }
    // found!! requires a semantics modifier somewhere in the chain and collapsedConfig()!!
    // requires a collapsed configuration; either one missing throws NullPointerException, so
    // callers must pass only layout nodes that carry semantics.
    val ownerNode = found!!.node
    val config = layoutNode.collapsedConfig()!!
    return SemanticsNodeInfo(ownerNode, mergingEnabled, layoutNode, config)
}

/** Loading placeholder with two blocks of shimmering bars. */
fun skeletonPlaceholder(
    title: ResourceText?,
    modifier: EmptyModifier?,
    animate: Boolean,
    composer: UiComposer,
    changed: Int
) {
    composer.startRestartGroup(1054730099)
    val resolvedModifier: EmptyModifier?
    if ((((if (composer.changed(title)) 4 else 2) or changed or 0x30) and 0x13) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
        // On the skip path the passed modifier is kept for the restart object; the composing path
        // uses EmptyModifier.instance as both the layout base and the restart modifier.
        resolvedModifier = modifier
    } else {
        val base = EmptyModifier.instance
        resolvedModifier = base
        composer.startReplaceGroup(368260410)
        // Two float states start at 1.0f and persist across recompositions: each is created only
        // while its slot still holds the empty marker, then stored with updateRememberedValue; the
        // second follows the same create-once pattern.
        var remembered = composer.rememberedValue()
        val empty = ComposerDefaults.empty
        if (remembered == empty) {
            remembered = RuntimeHelpers.floatStateOf(1.0f)
            composer.updateRememberedValue(remembered)
        }
        // Their current values are read with i() when the first bar and the second row are built.
        val firstWidth = remembered as ParcelableSnapshotMutableFloatState
        var rememberedSecond = Q_2.h(368262458, composer, false)
        if (rememberedSecond == empty) {
            rememberedSecond = RuntimeHelpers.floatStateOf(1.0f)
            composer.updateRememberedValue(rememberedSecond)
        }
        val secondWidth = rememberedSecond as ParcelableSnapshotMutableFloatState
        composer.endGroup(false)

        val rootModifier = c_2.d(base, 1.0f)
        val verticalCenter = Alignments.verticalCenter
        // The root is a row with 12 spacing between its children and vertical centering; its
        // children are the two columns below.
        val rootPolicy = RowPolicies.rowPolicy(Arrangements.spacedBy(12f), verticalCenter, composer, 54)
        val rootKey = composer.compoundKeyHash
        val rootLocals = composer.currentLocals()
        val rootMaterialized = ModifierFactory.materialize(composer, rootModifier)
        val factory = NodeOps.factory
        // Every layout node here follows the same sequence: startNode, create the node when
        // inserting or reuse the existing one, then apply the measure policy, locals, composite
        // key hash and modifier; the key hash is written only when inserting or when the
        // remembered value differs, and each startNode is matched by an endGroup(true).
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeOps.setMeasurePolicy
        RuntimeHelpers.applySetter(setMeasurePolicy, composer, rootPolicy)
        val setLocals = NodeOps.setLocals
        RuntimeHelpers.applySetter(setLocals, composer, rootLocals)
        val setCompositeKeyHash = NodeOps.setCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != rootKey) {
            KeyHashUpdater.update(rootKey, composer, rootKey, setCompositeKeyHash)
        }
        val setModifier = NodeOps.setModifier
        RuntimeHelpers.applySetter(setModifier, composer, rootMaterialized)

        val firstColumnModifier = c_2.d(base, 1.0f)
        val top = Arrangements.top
        val horizontalStart = Alignments.horizontalStart
        val firstColumnPolicy = ColumnPolicies.columnPolicy(top, horizontalStart, composer, 0)
        val firstColumnKey = composer.compoundKeyHash
        val firstColumnLocals = composer.currentLocals()
        val firstColumnMaterialized = ModifierFactory.materialize(composer, firstColumnModifier)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.applySetter(setMeasurePolicy, composer, firstColumnPolicy)
        RuntimeHelpers.applySetter(setLocals, composer, firstColumnLocals)
        if (composer.inserting || composer.rememberedValue() != firstColumnKey) {
            KeyHashUpdater.update(firstColumnKey, composer, firstColumnKey, setCompositeKeyHash)
        }
        RuntimeHelpers.applySetter(setModifier, composer, firstColumnMaterialized)

        // The first row centers its children on both axes and holds a gap, a bar weighted from
        // firstWidth, another gap, and a second bar at 0.5 aligned to the vertical center.
        val firstRowModifier = c_2.e(c_2.d(base, 1.0f), 60f)
        val firstRowPolicy = RowPolicies.rowPolicy(Arrangements.center, verticalCenter, composer, 6)
        val firstRowKey = composer.compoundKeyHash
        val firstRowLocals = composer.currentLocals()
        val firstRowMaterialized = ModifierFactory.materialize(composer, firstRowModifier)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.applySetter(setMeasurePolicy, composer, firstRowPolicy)
        RuntimeHelpers.applySetter(setLocals, composer, firstRowLocals)
        if (composer.inserting || composer.rememberedValue() != firstRowKey) {
            KeyHashUpdater.update(firstRowKey, composer, firstRowKey, setCompositeKeyHash)
        }
        RuntimeHelpers.applySetter(setModifier, composer, firstRowMaterialized)
        val rowScope = RowContentScope.instance
        val gap = 2f
        Spacers.space(composer, c_2.m(base, gap))
        val firstBar = rowScope.fillWeight(c_2.d(base, firstWidth.i()), true)
        val cornerRadius = 4f
        // Each bar is a box with a placeholder modifier, the flag true and corners of radius 4.
        BoxBlock.draw(Placeholders.placeholder(firstBar, true, CornerShapes.dp(cornerRadius)), composer, 0)
        Spacers.space(composer, c_2.m(base, gap))
        BoxBlock.draw(
            Placeholders.placeholder(
                rowScope.align(rowScope.fillWeight(c_2.d(base, 0.5f), true), verticalCenter),
                true,
                CornerShapes.dp(cornerRadius)
            ),
            composer,
            0
        )
        // Closes the first row, then the first column; the order must mirror the startNode calls.
        composer.endGroup(true)
        composer.endGroup(true)

        // The second column is wrapped in a replace group keyed -863452365, which the
        // endGroup(false) just before the root closes ends.
        composer.startReplaceGroup(-863452365)
        val secondColumnModifier = c_2.d(base, 1.0f)
        val secondColumnPolicy = ColumnPolicies.columnPolicy(top, horizontalStart, composer, 0)
        val secondColumnKey = composer.compoundKeyHash
        val secondColumnLocals = composer.currentLocals()
        val secondColumnMaterialized = ModifierFactory.materialize(composer, secondColumnModifier)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.applySetter(setMeasurePolicy, composer, secondColumnPolicy)
        RuntimeHelpers.applySetter(setLocals, composer, secondColumnLocals)
        if (composer.inserting || composer.rememberedValue() != secondColumnKey) {
            KeyHashUpdater.update(secondColumnKey, composer, secondColumnKey, setCompositeKeyHash)
        }
        RuntimeHelpers.applySetter(setModifier, composer, secondColumnMaterialized)

        // The second row uses secondWidth and 40f and spreads its two bars apart with
        // spaceBetween.
        val secondRowModifier = c_2.e(c_2.d(base, secondWidth.i()), 40f)
        val secondRowPolicy = RowPolicies.rowPolicy(Arrangements.spaceBetween, verticalCenter, composer, 54)
        val secondRowKey = composer.compoundKeyHash
        val secondRowLocals = composer.currentLocals()
        val secondRowMaterialized = ModifierFactory.materialize(composer, secondRowModifier)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.applySetter(setMeasurePolicy, composer, secondRowPolicy)
        RuntimeHelpers.applySetter(setLocals, composer, secondRowLocals)
        if (composer.inserting || composer.rememberedValue() != secondRowKey) {
            KeyHashUpdater.update(secondRowKey, composer, secondRowKey, setCompositeKeyHash)
        }
        RuntimeHelpers.applySetter(setModifier, composer, secondRowMaterialized)
        BoxBlock.draw(
            Placeholders.placeholder(rowScope.fillWeight(c_2.d(base, 1.0f), true), true, CornerShapes.dp(cornerRadius)),
            composer,
            0
        )
        Spacers.space(composer, c_2.m(base, gap))
        BoxBlock.draw(
            Placeholders.placeholder(
                rowScope.align(rowScope.fillWeight(c_2.d(base, 0.5f), true), verticalCenter),
                true,
                CornerShapes.dp(cornerRadius)
            ),
            composer,
            0
        )
        composer.endGroup(true)
        composer.endGroup(true)
        // Closing order: the second row, the second column, the replace group, then the root row.
        composer.endGroup(false)
        composer.endGroup(true)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope = SkeletonRestart(title, resolvedModifier, animate, changed)
    }
}

fun sectionRow(
    content: SectionContent?,
    modifier: UiModifier?,
    slot: ComposableBlock,
    composer: UiComposer,
    changed: Int
) {
    composer.startRestartGroup(1405762243)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changed(content)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(slot)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val horizontalCenter = Alignments.horizontalCenter
        val shifted = dirty shr 3
        val top = Arrangements.top
        // The outer column centers its children horizontally; inside it a weighted inner column
        // hosts the slot content, followed by a medium gap and the section content.
        val outerPolicy = ColumnPolicies.columnPolicy(top, horizontalCenter, composer, 48)
        val outerKey = composer.compoundKeyHash
        val outerLocals = composer.currentLocals()
        val outerMaterialized = ModifierFactory.materialize(composer, modifier)
        val factory = NodeOps.factory
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeOps.setMeasurePolicy
        RuntimeHelpers.applySetter(setMeasurePolicy, composer, outerPolicy)
        val setLocals = NodeOps.setLocals
        RuntimeHelpers.applySetter(setLocals, composer, outerLocals)
        val setCompositeKeyHash = NodeOps.setCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != outerKey) {
            KeyHashUpdater.update(outerKey, composer, outerKey, setCompositeKeyHash)
        }
        val setModifier = NodeOps.setModifier
        RuntimeHelpers.applySetter(setModifier, composer, outerMaterialized)
        val columnScope = ColumnContentScope.instance
        val innerModifier = columnScope.weight(EmptyModifier.instance, 1.0f)
        val innerPolicy = ColumnPolicies.columnPolicy(top, Alignments.horizontalStart, composer, 0)
        val innerKey = composer.compoundKeyHash
        val innerLocals = composer.currentLocals()
        val innerMaterialized = ModifierFactory.materialize(composer, innerModifier)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.applySetter(setMeasurePolicy, composer, innerPolicy)
        RuntimeHelpers.applySetter(setLocals, composer, innerLocals)
        if (composer.inserting || composer.rememberedValue() != innerKey) {
            KeyHashUpdater.update(innerKey, composer, innerKey, setCompositeKeyHash)
        }
        RuntimeHelpers.applySetter(setModifier, composer, innerMaterialized)
        // The slot receives the column scope; its changed word moves the slot bits from slot 2 to
        // slot 1 ((dirty shr 3) and 0x70) and 6 marks the scope argument static.
        slot.render(columnScope, composer, (shifted and 0x70) or 6)
        // Closes the inner column before the gap and the content, so those two become its siblings
        // inside the outer column.
        composer.endGroup(true)
        Gaps.medium(null, composer, 0)
        // dirty and 0xe passes the content's bits straight through, since content fills slot 0
        // both here and in drawContent.
        UiPart.drawContent(content, null, composer, dirty and 0xe)
        composer.endGroup(true)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope = SectionRowRestart(content, modifier, slot, changed, 1)
    }
}

fun sectionWithHeader(
    title: TextModel?,
    icon: IconSpec?,
    showHeader: Boolean,
    content: SectionContent?,
    modifier: UiModifier?,
    slot: ComposableBlock,
    composer: UiComposer,
    changed: Int
) {
    composer.startRestartGroup(-1119078415)
    var dirty = if ((changed and 6) == 0) {
        // Bit 8 of changed, the top bit of the title slot, selects an instance comparison for the
        // title.
        val titleChanged = if ((changed and 8) == 0) composer.changed(title) else composer.changedInstance(title)
        (if (titleChanged) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(icon)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedBoolean(showHeader)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(content)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(slot)) 131072 else 65536)
    }
    // Six slots: 0x12493 masked must equal 74898 (0x12492) to skip.
    if ((0x12493 and dirty) == 74898 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else if (showHeader) {
        composer.startReplaceGroup(-1819059714)
        val base = EmptyModifier.instance
        // The row itself gets EmptyModifier, while the caller's modifier goes to sectionRow.
        val outerPolicy = RowPolicies.rowPolicy(Arrangements.start, Alignments.verticalCenter, composer, 0)
        val outerKey = composer.compoundKeyHash
        val outerLocals = composer.currentLocals()
        val outerMaterialized = ModifierFactory.materialize(composer, base)
        val factory = NodeOps.factory
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeOps.setMeasurePolicy
        RuntimeHelpers.applySetter(setMeasurePolicy, composer, outerPolicy)
        val setLocals = NodeOps.setLocals
        RuntimeHelpers.applySetter(setLocals, composer, outerLocals)
        val setCompositeKeyHash = NodeOps.setCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != outerKey) {
            KeyHashUpdater.update(outerKey, composer, outerKey, setCompositeKeyHash)
        }
        val setModifier = NodeOps.setModifier
        RuntimeHelpers.applySetter(setModifier, composer, outerMaterialized)
        // (dirty shr 9) and 0x3fe moves content, modifier and slot from slots 3 to 5 down to
        // sectionRow's slots 0 to 2.
        sectionRow(content, modifier, slot, composer, (dirty shr 9) and 0x3fe)
        Gaps.small(null, composer, 0)
        val horizontalCenter = Alignments.horizontalCenter
        val headerPolicy = ColumnPolicies.columnPolicy(Arrangements.top, horizontalCenter, composer, 48)
        val headerKey = composer.compoundKeyHash
        val headerLocals = composer.currentLocals()
        val headerMaterialized = ModifierFactory.materialize(composer, base)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.applySetter(setMeasurePolicy, composer, headerPolicy)
        RuntimeHelpers.applySetter(setLocals, composer, headerLocals)
        if (composer.inserting || composer.rememberedValue() != headerKey) {
            KeyHashUpdater.update(headerKey, composer, headerKey, setCompositeKeyHash)
        }
        RuntimeHelpers.applySetter(setModifier, composer, headerMaterialized)
        // The icon and the title text both use the theme's secondary text color, and the title
        // uses smallText from TypeScaleLocal.
        IconRenderer.draw(
            IconPainters.painterFor(icon, composer),
            null,
            c_2.j(base, 24f),
            AppTheme.colors(composer).secondaryText,
            composer,
            432,
            0
        )
        Gaps.tiny(null, composer, 0)
        val text = TextResolver.resolve(title, composer)
        val colors = AppTheme.colors(composer)
        val textStyle = (composer.consume(TypeScaleLocal.local) as TypeScale).smallText
        TextRenderer.draw(
            text, null, colors.secondaryText, 0L, null, 0L, null, 0L, 2, false, 1, 0, textStyle, composer, 0, 3120,
            55290
        )
        // Closes the header column, the row, then the replace group.
        composer.endGroup(true)
        composer.endGroup(true)
        composer.endGroup(false)
    } else {
        composer.startReplaceGroup(-1818160869)
        sectionRow(content, modifier, slot, composer, (dirty shr 9) and 0x3fe)
        composer.endGroup(false)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope = SectionRestart(title, icon, showHeader, content, modifier, slot, changed)
    }
}

fun newBackgroundExecutor(daemon: Boolean): ExecutorService {
    val factory = WorkerThreadFactory(daemon)
    // The pool size is the processor count minus one, capped at 4 and never below 2. Examples: 1
    // or 2 processors give 2, 4 give 3, 8 or more give 4.
    return Executors.newFixedThreadPool(
        max(2, min(Runtime.getRuntime().availableProcessors() - 1, 4)),
        factory
    )
}

fun BackDispatcher.addOnBackPressedCallback(
    owner: androidx.lifecycle.LifecycleOwner?,
    onBackPressed: (LambdaBackCallback) -> Unit
) {
    val callback = LambdaBackCallback(onBackPressed, 0)
    // With an owner the callback is registered together with it; without one it is added on its
    // own.
    if (owner != null) {
        addCallback(owner, callback)
    } else {
        addCallback(callback)
    }
}

/** Waits until no pointer of the current event is pressed any more. */
suspend fun awaitAllPointersUp(scope: PointerAwaitScope) {
    // Checks the event that is already current before waiting, so it returns at once when nothing
    // is pressed, including an event with no changes.
    var event = scope.node.currentEvent
    while (true) {
        val changes = event.changes
        val size = changes.size
        var anyPressed = false
        var i = 0
        while (i < size) {
            if (changes[i].pressed) {
                anyPressed = true
                break
            }
            i++
        }
        if (!anyPressed) {
            return
        }
        // Each further event is awaited on the Final pass, after the other passes have seen it.
        event = scope.awaitEvent(PointerPass.Final)
    }
}

suspend fun runInPointerScope(handler: PointerInputHandler, block: Function2<Any?, Any?, Any?>) {
    // The caller's coroutine context is captured and wrapped with the block in a
    // ContextBoundBlock, which is handed to the handler's awaitScope.
    val context = coroutineContext
    handler.awaitScope(ContextBoundBlock(context, block, null))
}

fun InfoCardBinding.bindInfoCard(displayModel: InfoCardModel, imageLoader: ImageLoader?) {
    val image = displayModel.image()
    // The four child views are cast to their widget types, so the binding must hold an ImageView,
    // two TextViews and a Button or the casts throw.
    ImageLoader.load(imageLoader, this.image as ImageView, image, null, 12)
    val titleText = displayModel.title()
    TextBinding.setText(this.title as TextView, titleText, null, 6)
    val subtitleText = displayModel.subtitle()
    TextBinding.setText(this.subtitle as TextView, subtitleText, null, 6)
    val buttonModel = displayModel.button()
    ButtonBinding.bind(this.button as Button, buttonModel)
}

fun TextView.bindShippingCosts(
    context: Context?,
    imageLoader: ImageLoader,
    model: ShippingCostsFieldDisplayModel?
) {
    val part: UiPart? = model?.content
    // Each known part type sets text; no part hides the view, and an unknown UiPart subtype throws
    // NoWhenBranchMatchedException.
    if (part is WithMultipleOffersDisplayModel) {
        val text = part.text
        if (part.highlightRange) {
            // The text is resolved against the context only to find where rangeText starts.
            // Example: resolved text "From 5–9" with rangeText "5–9" gives index 5; an absent or
            // unfound rangeText sets the text without a span.
            val resolved = TextResolver.resolveWith(text, context)
            val rangeText = part.rangeText
            val index: Int? = if (rangeText != null) resolved.indexOf(rangeText) else null
            if (index != null && index > -1) {
                // Color the price range part of the text.
                val range = IntRange(index, index + rangeText!!.length)
                val span = ForegroundSpan(ColorAttribute(2130968899))
                TextBinding.setText(this, SpannedText(text, Pair(range, span)), null, 6)
            } else {
                TextBinding.setText(this, text, null, 6)
            }
        } else {
            TextBinding.setText(this, text, null, 6)
        }
    } else if (part is RegularDisplayModel) {
        TextBinding.setText(this, part.text, null, 6)
    } else if (part is WithDispatchedCountryDisplayModel) {
        TextBinding.setText(this, part.text, null, 6)
    } else {
        if (part != null) {
            throw NoWhenBranchMatchedException()
        }
        // Hides the view when there is no content; no other branch of this method changes
        // visibility.
        visibility = View.GONE
    }
    if (model != null) {
        // The content's color, when it has one, is applied after the text is set.
        val color = model.content.color()
        if (color != null) {
            TextBinding.applyColor(this, color)
        }
    }
    // The icon is loaded even when model is null, in which case the icon passed is null.
    ImageLoader.loadDrawable(imageLoader, this, model?.icon, null, 4)
    // The view is clickable only when a model exists and its content reports itself clickable.
    isClickable = model != null && model.content.isClickable()
}

fun libraryVersion(name: String, version: String): ComponentSpec {
    // Unlike libraryVersionFromContext, the entry is built once from the fixed name and version
    // and served by a constant factory, with no dependencies declared.
    val entry = LibraryVersionEntry(name, version)
    val builder = ComponentSpec.builder(LibraryVersionEntry::class.java)
    builder.type = 1
    builder.factory = ConstantFactory(entry, 15)
    return builder.build()
}

fun createFromNativeBundle(bundle: Bundle, applicationId: String): AccessToken? {
    // Tokens from this path are always tagged with FACEBOOK_APPLICATION_SERVICE as their source.
    val accessTokenSource = com.facebook.i_2.FACEBOOK_APPLICATION_SERVICE
    // Both expiry reads pass Date(0) as the default argument.
    val expires = com.facebook.internal.K_2.o(
        bundle,
        "com.facebook.platform.extra.EXPIRES_SECONDS_SINCE_EPOCH",
        Date(0L)
    )
    val permissions = bundle.getStringArrayList("com.facebook.platform.extra.PERMISSIONS")
    val token = bundle.getString("com.facebook.platform.extra.ACCESS_TOKEN")
    val dataAccessExpirationTime = com.facebook.internal.K_2.o(
        bundle,
        "com.facebook.platform.extra.EXTRA_DATA_ACCESS_EXPIRATION_TIME",
        Date(0L)
    )
    // Returns null unless both the access token and the user id are non-empty; permissions and
    // graph domain may be null, and the last-refresh time is the moment of this call.
    if (!token.isNullOrEmpty()) {
        val userId = bundle.getString("com.facebook.platform.extra.USER_ID")
        if (!userId.isNullOrEmpty()) {
            val graphDomain = bundle.getString("graph_domain")
            return AccessToken(
                token, applicationId, userId, permissions, null, null, accessTokenSource, expires, Date(),
                dataAccessExpirationTime, graphDomain
            )
        }
    }
    return null
}

fun createFromBundle(
    requestedPermissions: Collection<String?>?,
    bundle: Bundle,
    accessTokenSource: com.facebook.i_2?,
    applicationId: String,
): AccessToken? {
    // This expiry read passes the current time as its default, where the native path passes
    // Date(0).
    val expires = com.facebook.internal.K_2.o(bundle, "expires_in", Date())

    // A missing access_token returns null before any scopes are parsed.
    val token = bundle.getString("access_token") ?: return null

    val dataAccessExpirationTime = com.facebook.internal.K_2.o(bundle, "data_access_expiration_time", Date(0))
    val grantedPermissionsCsv = bundle.getString("granted_scopes")
    // Granted scopes come from the comma-separated granted_scopes value when non-empty, else from
    // requestedPermissions; for example "email,public_profile" becomes a two-element list.
    // Declined and expired scopes have no fallback and stay null when absent or empty.
    val grantedPermissions = if (!grantedPermissionsCsv.isNullOrEmpty()) {
        arrayListOf(*grantedPermissionsCsv.split(",").toTypedArray())
    } else {
        requestedPermissions
    }

    val declinedPermissionsCsv = bundle.getString("denied_scopes")
    val declinedPermissions = if (!declinedPermissionsCsv.isNullOrEmpty()) {
        arrayListOf(*declinedPermissionsCsv.split(",").toTypedArray())
    } else {
        null
    }

    val expiredPermissionsCsv = bundle.getString("expired_scopes")
    val expiredPermissions = if (!expiredPermissionsCsv.isNullOrEmpty()) {
        arrayListOf(*expiredPermissionsCsv.split(",").toTypedArray())
    } else {
        null
    }

    // The token is passed to com.facebook.internal.K_2.D, and a true result returns null.
    if (com.facebook.internal.K_2.D(token)) {
        return null
    }

    val graphDomain: String? = bundle.getString("graph_domain")
    val signedRequest = bundle.getString("signed_request")
    // From here on, a missing or empty signed_request, a value that does not split into exactly
    // two parts on dots, or a payload without a JSON user_id throws FacebookException instead of
    // returning null. Example: "sig.payload" splits into two parts, and only the second is
    // decoded.
    if (signedRequest == null || signedRequest.isEmpty()) {
        throw FacebookException("Authorization response does not contain the signed_request")
    }
    val userId: String
    try {
        val signedRequestElements = signedRequest.split(".").toTypedArray()
        if (signedRequestElements.size != 2) {
            throw FacebookException("Failed to retrieve user_id from signed_request")
        }
        val utf8 = Charset.forName("UTF-8")
        // Base64 flag 0 is the default alphabet; an invalid payload makes Base64.decode throw
        // IllegalArgumentException, which is not among the caught types and propagates as it is.
        val userIDData = String(Base64.decode(signedRequestElements[1], 0), utf8)
        userId = JSONObject(userIDData).getString("user_id")
    } catch (e: UnsupportedEncodingException) {
        throw FacebookException("Failed to retrieve user_id from signed_request")
    } catch (e: JSONException) {
        throw FacebookException("Failed to retrieve user_id from signed_request")
    }

    // The last-refresh time is set to now, and the scope lists are passed as parsed, nulls
    // included.
    return AccessToken(
        token,
        applicationId,
        userId,
        grantedPermissions,
        declinedPermissions,
        expiredPermissions,
        accessTokenSource,
        expires,
        Date(),
        dataAccessExpirationTime,
        graphDomain,
    )
}

fun createAuthenticationTokenFromBundle(
    bundle: Bundle,
    expectedNonce: String?,
): AuthenticationToken? {
    val idTokenString: String? = bundle.getString("id_token")
    // A missing or empty id_token or expected nonce returns null without trying construction.
    if (idTokenString == null || idTokenString.isEmpty() ||
        expectedNonce == null || expectedNonce.isEmpty()
    ) {
        return null
    }

    return try {
        AuthenticationToken(idTokenString, expectedNonce)
    } catch (e: Exception) {
        // Any exception from the token constructor is rethrown as FacebookException with the
        // original message and cause.
        throw FacebookException(e.message, e)
    }
}

/**
 * Checks on platforms below P whether a view has captured this key event; on P and above
 * it always returns false.
 */
fun isKeyEventHandledByView(
    v: View,
    event: KeyEvent,
): Boolean {
    var handled = false
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        // A tracker is stored on the view under a tag and created on first use with every field
        // null, so each view keeps one across calls.
        var dispatcher = v.getTag(R.id.tag_unhandled_key_event_manager) as UnhandledKeyTracker?
        var targetViewRef: Reference<*>? = null
        if (dispatcher == null) {
            dispatcher = UnhandledKeyTracker()
            dispatcher.listenedViews = null
            dispatcher.capturedKeys = null
            dispatcher.lastEvent = null
            v.setTag(R.id.tag_unhandled_key_event_manager, dispatcher)
        }

        // Only look up the event once; repeated calls for the same event are ignored.
        val recv = dispatcher.lastEvent
        // The weak reference to the last event does not keep it alive, and the !== identity check
        // treats a new KeyEvent object as a new event even when its contents match.
        if (recv == null || recv.get() !== event) {
            dispatcher.lastEvent = WeakReference(event)
            if (dispatcher.capturedKeys == null) {
                dispatcher.capturedKeys = SparseArray()
            }
            val capturedKeys = dispatcher.capturedKeys
            // On key up the captured entry is removed, so a capture lasts from the down event to
            // the matching up event; for other actions the entry is only read.
            if (event.action == KeyEvent.ACTION_UP) {
                val index = capturedKeys.indexOfKey(event.keyCode)
                if (index >= 0) {
                    targetViewRef = capturedKeys.valueAt(index) as WeakReference<*>
                    capturedKeys.removeAt(index)
                }
            }
            if (targetViewRef == null) {
                // Falls back to a plain lookup when the key-up path found nothing; for a key up
                // without a captured entry this also yields null.
                targetViewRef = capturedKeys.get(event.keyCode) as WeakReference<*>?
            }
            if (targetViewRef != null) {
                // Listeners are asked only when the captured view still exists and is attached to
                // a window; they live in a list stored under a view tag.
                val targetView = targetViewRef.get() as View?
                if (targetView != null && targetView.isAttachedToWindow) {
                    val listeners = targetView.getTag(2131297664) as ArrayList<*>?
                    if (listeners != null) {
                        // The listener added last is asked first; one that consumes the event
                        // stops the others.
                        for (i in listeners.size - 1 downTo 0) {
                            if ((listeners[i] as ViewCompat.OnUnhandledKeyEventListenerCompat).onUnhandledKeyEvent(targetView, event)) break
                        }
                    }
                }
                // Returns true once a captured reference exists, even when the view was collected
                // or detached or no listener consumed the event; a repeated call with the same
                // event returns false.
                handled = true
            }
        }
    }
    return handled
}
