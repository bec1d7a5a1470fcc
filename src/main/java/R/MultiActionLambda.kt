/*
 * Packs many unrelated one-argument callbacks into one Function1 class. Each instance stores an
 * integer kind plus two captured values, and invoke casts receiver, argument and its own parameter
 * to the types that kind expects before running that branch. The branches cover text selection
 * context menus, layout transitions, actor channel shutdown, consent callbacks posted to a main
 * executor, sheet, label and radio drawing, semantics setup, waiter and recomposer cleanup,
 * typeface resolution and caching, and a LiveData forwarder. Kind 21 builds a kind 20 instance,
 * and kind 27 hands off to resolveTypeface. Callers must pair each kind with matching receiver and
 * argument types, because a mismatch only surfaces as a ClassCastException when invoke runs.
 */
package R

import actions.ConsentTask
import actions.DrawRestore
import actors.SerialActor
import android.content.ClipDescription
import android.content.Context
import android.graphics.Typeface
import androidx.lifecycle.MediatorLiveData
import androidx.work.impl.WorkerStoppedException
import animation.AnimatedValue
import async.FailureCallback
import async.MessageChannel
import async.ReceiveResult
import cache.LruStore
import caching.TypefaceCache
import callbacks.ReadyCallback
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import common.ConsentUiAction
import common.MenuLabel
import consent.ConsentViewBundle
import consent.UiFactoryHolder
import consentevents.ConsentListener
import consentsdk.ConsentBridge
import consentsdk.ConsentInstance
import consentsdk.CyvoTraLauncher
import cyvotra.CyvoTraContext
import drawcache.DrawCacheScope
import drawing.DrawingScope
import drawing.FillStyle
import drawing.StrokeStyle
import fields.ActionWrapper
import fields.ColorProvider
import fields.LabelGap
import fields.RadioMetrics
import fields.ScrollDispatcher
import fields.SheetController
import fields.SheetScaling
import fontcache.FontLoadCache
import fonts.AsyncFontLoad
import fonts.AsyncResult
import fonts.CachedFont
import fonts.DefaultFamily
import fonts.FontCacheKey
import fonts.FontEntry
import fonts.FontFamilyResolverCore
import fonts.FontListFamily
import fonts.FontStyles
import fonts.FontWeightValue
import fonts.GenericFamily
import fonts.ImmediateResult
import fonts.TypefaceFactory
import fonts.TypefaceRequest
import fonts.TypefaceResult
import futures.ResultFuture
import geometry.PackedOffset
import geometry.PackedSize
import graphics.ColorValue
import graphics.GraphicsFunctions
import graphics.LayerScope
import graphics.OutlineShape
import graphics.ShapeSource
import handlers.UndeliveredHandler
import input.PointerChange
import input.PointerChanges
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import latch.WaitQueue
import layoutstate.LayoutStateHolder
import logging.ErrorLogger
import menu.ContextMenuBuilder
import menu.MenuState
import node.NodeDrawScope
import observers.ReadListener
import platform.AndroidClipboard
import platform.PostedTask
import platform.ValueRef
import platformutil.ContextChecks
import runtime.FrameAwaiter
import runtime.FrameClock
import runtime.ObservedState
import runtime.ReadObserver
import runtime.RecomposerCore
import runtime.RunState
import semantics.ActionEntry
import androidx.compose.ui.semantics.SemanticsActions
import semantics.SemanticsConfig
import semantics.SemanticsKeys
import semantics.SemanticsSetters
import settings.ConsentSettings
import sizes.RadioTokens
import state.LayoutHolder
import storage.KeyedStore
import strategy.LoadingModes
import synth.TypefaceSynthesis
import text.InsetValues
import text.LayoutSnapshot
import text.LayoutTransition
import textrange.TextRanges
import transforms.ClipTransform
import ui.UiDependencies
import uicallbacks.UiEventHandler
import uicallbacks.ViewCallback
import units.Direction
import units.DpValue
import viewdata.ViewData
import workers.StoppableWorker
import wrappers.WrappedCallback

// Shared one-argument callback; kind selects the behaviour, receiver and argument are the captured values
public class MultiActionLambda : Lambda<Any?>, (Any?) -> Any? {
    /**
     * Branch selector: values 0 through 28 each have their own branch, and any other value,
     * including negatives, falls through to the LiveData forwarder at the end of invoke.
     */
    public val kind: Int
    /**
     * First captured value; its expected type changes with kind, for example MenuState for kinds 0
     * and 1, ConsentBridge for kinds 6 to 10, and FontFamilyResolverCore for kind 27.
     */
    public val receiver: Any?
    public val argument: Any?

    public constructor(kind: Int, receiver: Any?, argument: Any?) : super(1) {
        // super(1) declares arity one for the Lambda base. The fields are stored as given with no
        // type check, so a wrong receiver or argument for the kind only fails later inside invoke.
        this.kind = kind
        this.receiver = receiver
        this.argument = argument
    }

    // Context menu entries for a text field selection
    public constructor(manager: TextFieldSelectionController, menuState: MenuState) : super(1) {
        // Fixes kind 1 and stores the two values crosswise: the manager goes into argument and the
        // menu state into receiver, which is exactly what branch 1 casts them back to.
        this.kind = 1
        this.argument = manager
        this.receiver = menuState
    }

    // invoke(p1: Any?) dispatches to the appropriate branch based on kind
    override fun invoke(p1: Any?): Any? {
        // Every branch except 21 and 27 ends in Unit. Branch 21 yields whatever onDraw returns,
        // and 27 yields the typeface response.
        return when (kind) {
            0 -> {
                // Kind 0: adds two entries to a selection context menu, each with an action that
                // captures the menu state, the controller and its own index (0 or 1).
                val menu = p1 as ContextMenuBuilder
                val controller = argument as SelectionController
                val canCopy = controller.canCopy()
                val menuState = receiver as MenuState
                // The entry under label 2 is enabled only when the controller reports that it can
                // copy. The entry under label 4 is enabled unless the whole content is already
                // selected.
                listOf(
                    ContextMenuBuilder.addItem(menu, MenuLabel(2), canCopy, SelectionMenuAction(menuState, controller, 0)),
                    ContextMenuBuilder.addItem(menu, MenuLabel(4), !controller.isAllSelected(), SelectionMenuAction(menuState, controller, 1))
                )
                Unit
            }
            1 -> {
                val menu = p1 as ContextMenuBuilder
                val manager = argument as TextFieldSelectionController
                // A collapsed selection is an empty range such as 3..3. It disables the entries
                // under labels 1 and 2, and it also decides the enabled state of the cut entry
                // below.
                val collapsed = TextRanges.isCollapsed(manager.currentValue().selection)
                val editable = manager.editable
                // Enabled only when the selection is non-empty and the editable state currently
                // holds true; a read-only field with text selected still gets false.
                val canCut = !collapsed && editable.value as Boolean
                val menuState = receiver as MenuState
                ContextMenuBuilder.addItem(menu, MenuLabel(1), canCut, TextFieldMenuAction(menuState, manager, 0))
                ContextMenuBuilder.addItem(menu, MenuLabel(2), !collapsed, TextFieldMenuAction(menuState, manager, 1))
                val canPaste: Boolean
                if (editable.value as Boolean) {
                    val clipboard = manager.clipboard
                    if (clipboard != null) {
                        val primaryClipDescription: ClipDescription? =
                            (clipboard as AndroidClipboard).clipboardManager.primaryClipDescription
                        canPaste = primaryClipDescription?.hasMimeType("text/*") ?: false
                    } else {
                        canPaste = false
                    }
                } else {
                    canPaste = false
                }
                ContextMenuBuilder.addItem(menu, MenuLabel(3), canPaste, TextFieldMenuAction(menuState, manager, 2))
                // Enabled unless the selection already spans the whole text.
                val canSelectAll = TextRanges.length(manager.currentValue().selection) !=
                    manager.currentValue().annotatedText.text.length
                // Example: for text "hello", a selection 0..5 has length 5, equal to the text
                // length, so the entry is disabled; a selection 1..3 has length 2, so it stays
                // enabled.
                ContextMenuBuilder.addItem(menu, MenuLabel(4), canSelectAll, TextFieldMenuAction(menuState, manager, 3))
                Unit
            }
            2 -> {
                // Kind 2: argument holds the snapshot captured earlier. A transition from that
                // snapshot to the new one replaces the holder's layout state, so readers observe
                // both ends at once.
                val current = p1 as LayoutSnapshot
                val transition = LayoutTransition(argument as LayoutSnapshot, current)
                (receiver as LayoutHolder).layoutState.value = transition
                Unit
            }
            3 -> {
                // Kind 3 runs on completion with an optional cause. The order is fixed: the
                // forwarding callback is told first, then the actor's channel is closed with that
                // cause, then it is drained.
                val cause = p1 as Throwable?
                (receiver as ForwardingLambda).invoke(cause)
                val actor = argument as SerialActor
                (actor.queue as MessageChannel).closeWith(false, cause)
                // Hands every message still queued to the undelivered-element handler
                do {
                    val element = ReceiveResult.valueOrNull((actor.queue as MessageChannel).poll())
                    // Each polled element is handed, together with the cause, to the global
                    // undelivered handler. The loop stops at the first poll that yields no value,
                    // so an empty queue exits after one pass.
                    val delivered = if (element == null) {
                        null
                    } else {
                        UndeliveredHandler.handler.invoke(element, cause)
                        Unit
                    }
                } while (delivered != null)
                Unit
            }
            4 -> {
                // Kind 4: shows consent UI through a ConsentUiAction built from the launcher, its
                // context, the consent instance and the received factory holder.
                val factoryHolder = p1 as UiFactoryHolder
                val launcher = receiver as CyvoTraLauncher
                // When the context reference yields null, the branch does nothing and the factory
                // holder is dropped.
                val context = launcher.contextRef.get() as Context?
                if (context != null) {
                    val action = ConsentUiAction(launcher, context, argument as ConsentInstance, factoryHolder, 1)
                    // The action is only invoked when ContextChecks does not report the context as
                    // unavailable.
                    if (!ContextChecks.isUnavailable(context)) {
                        try {
                            action.invoke()
                        } catch (e: Exception) {
                            // failures while showing the UI are ignored
                        }
                    }
                }
                Unit
            }
            5 -> {
                // Kind 5: p1 is a Kotlin Result carrying the consent instance. On success, the
                // ready status is read inside runCatching so that a throwing status call becomes a
                // reported error rather than an escaping exception.
                val result = p1 as Result<*>
                val onFailure = argument as FailureCallback
                if (result.isSuccess) {
                    val statusResult = runCatching { (result.getOrNull() as ConsentInstance).readyStatus() }
                    if (statusResult.isSuccess) {
                        // The status may be null, and it is passed to the ready callback as is.
                        val status = statusResult.getOrNull() as UsercentricsReadyStatus?
                        (receiver as ReadyCallback).invoke(status)
                    }
                    val statusError = statusResult.exceptionOrNull()
                    if (statusError != null) {
                        // A failing status read is wrapped in a UsercentricsException that keeps
                        // the original as its cause; a null message is replaced by the empty
                        // string.
                        onFailure.invoke(UsercentricsError(UsercentricsException(statusError.message ?: "", statusError)))
                    }
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    // A failed outer result reports its exception, cast to UsercentricsException,
                    // to the same failure callback. At most one of the two failure paths can fire,
                    // because the success and failure cases exclude each other.
                    onFailure.invoke(UsercentricsError(error as UsercentricsException))
                }
                Unit
            }
            6 -> {
                (receiver as ConsentBridge).executors.main().post(PostedTask(argument as ConsentTask, 21))
                Unit
            }
            7 -> {
                // Kind 7 captures the received error in a ConsentTask together with the argument
                // callback, so the error reaches it only once the posted task runs.
                val error = p1 as Throwable
                (receiver as ConsentBridge).executors.main().post(ConsentTask(24, argument as MultiActionLambda, error))
                Unit
            }
            8 -> {
                // Kind 8 posts a task that pairs the bridge with the consent listener held in
                // argument.
                val bridge = receiver as ConsentBridge
                bridge.executors.main().post(PostedTask(bridge, argument as ConsentListener))
                Unit
            }
            9 -> {
                // Kind 9 is the error counterpart of kind 8: the task carries the error, the
                // bridge and the same kind of listener.
                val error = p1 as Throwable
                val bridge = receiver as ConsentBridge
                bridge.executors.main().post(ConsentTask(error, bridge, argument as ConsentListener))
                Unit
            }
            10 -> {
                // Kind 10 forwards the received TCF data to the argument function through a posted
                // task.
                val data = p1 as TCFData
                (receiver as ConsentBridge).executors.main().post(ConsentTask(26, argument as Function1<*, *>, data))
                Unit
            }
            11 -> {
                // Kind 11: combines the received view data with dependencies pulled from the
                // context (bridge, settings and identifier), plus a wrapped UI event handler. The
                // resulting bundle goes to the view callback.
                val viewData = p1 as ViewData
                val uiContext = argument as CyvoTraContext
                val bundle = ConsentViewBundle(
                    viewData,
                    UiDependencies(
                        uiContext.bridge as ConsentBridge,
                        uiContext.settings as ConsentSettings,
                        uiContext.identifier as String
                    ),
                    WrappedCallback(UiEventHandler(uiContext, 7), 28)
                )
                (receiver as ViewCallback).invoke(bundle)
                Unit
            }
            12 -> {
                // Kind 12: the error is logged through the context's logger first and only then
                // passed on to the argument callback, so it is logged even if that callback
                // throws.
                val error = p1 as UsercentricsError
                ((receiver as CyvoTraContext).logger as ErrorLogger).log(error)
                (argument as (Any?) -> Any?).invoke(error)
                Unit
            }
            13 -> {
                // Kind 13: p1 may be any Number and is narrowed to Float. Settling runs in a
                // coroutine launched on the receiver scope, and invoke returns without waiting for
                // it.
                val velocity = (p1 as Number).toFloat()
                val controller = argument as SheetController
                (receiver as CoroutineScope).launch { controller.settle(velocity) }
                Unit
            }
            14 -> {
                val layer = p1 as LayerScope
                // Kind 14 scales a sheet's graphics layer based on the animated progress value in
                // argument, and pivots the scaling at the sheet's current drag offset.
                val offset = (receiver as SheetController).dragState.offset.floatValue
                val height = PackedSize.height(layer.size)
                // The guard skips the update while the offset is still NaN or the layer has no
                // height, which also avoids dividing by zero below.
                if (!offset.isNaN() && !height.isNaN() && height != 0.0f) {
                    val progress = ((argument as AnimatedValue).currentValue() as Number).toFloat()
                    layer.updateScaleX(SheetScaling.scaleX(layer, progress))
                    layer.updateScaleY(SheetScaling.scaleY(layer, progress))
                    // The pivot's y fraction is measured from the layer top. Example: offset 100
                    // and height 400 give (100 + 400) / 400 = 1.25, a pivot a quarter height below
                    // the layer; the x pivot stays centered at 0.5.
                    layer.updateTransformOrigin(GraphicsFunctions.transformOrigin(0.5f, (offset + height) / height))
                }
                Unit
            }
            15 -> {
                // Kind 15 fills a semantics config: the index key is set to 1.0f, the receiver
                // string becomes the description, and the argument function is registered as the
                // primary action with no label.
                val config = p1 as SemanticsConfig
                val key = SemanticsKeys.indexKey
                key.set(config, 1.0f)
                SemanticsSetters.setDescription(config, receiver as String)
                val action = ActionWrapper(1, argument as Function0<*>)
                config.put(SemanticsActions.primaryAction, ActionEntry(null, action))
                Unit
            }
            16 -> {
                // Kind 16 draws an outlined field's content with a hole clipped for a floating
                // label. The label size comes from a packed value in the receiver ref; a width of
                // zero or less means no label, and the content is drawn unclipped.
                val scope = p1 as NodeDrawScope
                val labelSize = ((receiver as ValueRef).get() as PackedSize).packed
                val labelWidth = PackedSize.width(labelSize)
                if (labelWidth > 0.0f) {
                    // Clips out the area behind the label before drawing the content
                    val gap = scope.toPx(LabelGap.padding)
                    // Example, left to right: gap 4 px and a start inset of 16 px give startInset
                    // 12. With a label width of 50, right = 8 + 62 = 70 and left = 12, so the cut
                    // spans 12..70.
                    val startInset = scope.toPx((argument as InsetValues).startInset(scope.layoutDirection)) - gap
                    val two = 2f
                    var right = gap * two + (labelWidth + startInset)
                    val layoutDirection = scope.layoutDirection
                    val canvasScope = scope.canvasScope
                    // For right to left, the span is mirrored against the canvas width. On a 300
                    // px canvas, with the same numbers, left = 300 - 70 = 230 and right = 300 - 12
                    // = 288; a negative startInset is clamped to 0 in both directions.
                    val left = when (layoutDirection) {
                        Direction.RIGHT_TO_LEFT -> PackedSize.width(canvasScope.size()) - right
                        else -> startInset.coerceAtLeast(0.0f)
                    }
                    when (scope.layoutDirection) {
                        Direction.RIGHT_TO_LEFT -> right = PackedSize.width(canvasScope.size()) - startInset.coerceAtLeast(0.0f)
                        else -> {}
                    }
                    val labelHeight = PackedSize.height(labelSize)
                    // The cut is centered on y = 0, the top edge of the field: a 20 px tall label
                    // spans -10..10, so it straddles the border.
                    val top = -labelHeight / two
                    val bottom = labelHeight / two
                    val drawContext = canvasScope.drawContext
                    val previousSize = drawContext.size()
                    // The canvas is saved before the clip, and DrawRestore runs in finally, so the
                    // clip and the draw size are restored even if drawContent throws.
                    drawContext.canvas().save()
                    try {
                        (drawContext.transform as ClipTransform).clip(left, top, right, bottom, 0)
                        scope.drawContent()
                    } finally {
                        DrawRestore.restore(drawContext, previousSize)
                    }
                } else {
                    scope.drawContent()
                }
                Unit
            }
            17 -> {
                // Kind 17 draws a radio button: an outer ring stroked in the current color, plus a
                // filled dot whose radius comes from the animated state in argument.
                val drawScope = p1 as DrawingScope
                val strokeWidth = drawScope.toPx(RadioMetrics.strokeWidth)
                val colorState = receiver as ObservedState
                val color = (colorState.value as ColorValue).packed
                val diameter = RadioTokens.diameter
                val two = 2f
                // The ring's radius is pulled in by half the stroke so the stroke stays inside the
                // token diameter. Example: a 20 dp diameter with a 2 dp stroke at density 1 gives
                // 10 - 1 = 9 px.
                val outerRadius = drawScope.toPx(diameter / two)
                val halfStroke = strokeWidth / two
                drawScope.drawCircle(color, outerRadius - halfStroke, StrokeStyle(strokeWidth))
                val dotRadius = argument as ObservedState
                // The dot is drawn only while its animated radius is above zero, so a collapsed
                // dot draws nothing. Its fill radius is also reduced by half the stroke.
                if ((dotRadius.value as DpValue).value.compareTo(0f) > 0) {
                    drawScope.drawCircle(
                        (colorState.value as ColorValue).packed,
                        drawScope.toPx((dotRadius.value as DpValue).value) - halfStroke,
                        FillStyle
                    )
                }
                Unit
            }
            18 -> {
                // Kind 18 follows the same pattern as kind 2, but writes the transition into a
                // LayoutStateHolder.
                val current = p1 as LayoutSnapshot
                val transition = LayoutTransition(argument as LayoutSnapshot, current)
                (receiver as LayoutStateHolder).layoutState.value = transition
                Unit
            }
            19 -> {
                // Kind 19 takes only the vertical component of the pointer's position change. The
                // sign is flipped while reverseState holds true, and the flag from the shared
                // BooleanRef is forwarded unchanged.
                val deltaY = PackedOffset.y(PointerChanges.positionDelta(p1 as PointerChange, false))
                val flag = (argument as Ref.BooleanRef).element
                val dispatcher = receiver as ScrollDispatcher
                dispatcher.dispatchDelta(if (dispatcher.reverseState.value as Boolean) -deltaY else deltaY, flag)
                Unit
            }
            20 -> {
                val drawScope = p1 as DrawingScope
                // Kind 20 reads the color from the provider on every draw, so color changes show
                // without rebuilding the outline; the outline itself is the one captured in
                // receiver.
                val color = (argument as ColorProvider).color()
                GraphicsFunctions.drawOutline(drawScope, receiver as OutlineShape, color)
                Unit
            }
            21 -> {
                val cacheScope = p1 as DrawCacheScope
                val size = cacheScope.cacheParams.size()
                val layoutDirection = cacheScope.cacheParams.layoutDirection
                // Kind 21 computes the outline once per cache pass, from the current size and
                // layout direction, and then registers a kind 20 drawer that reuses it for every
                // draw until the cache is rebuilt.
                val outline = (receiver as ShapeSource).outlineFor(size, layoutDirection, cacheScope)
                val drawOutline = MultiActionLambda(20, outline, argument as ColorProvider)
                cacheScope.onDraw(ForwardingLambda(drawOutline, 29))
            }
            22 -> {
                // Kind 22 runs on completion with an optional cause. Only a WorkerStoppedException
                // stops the worker, passing along the exception's a value; the future is cancelled
                // with false whatever the cause.
                val cause = p1 as Throwable?
                if (cause is WorkerStoppedException) {
                    (receiver as StoppableWorker).stop(cause.a)
                }
                (argument as ResultFuture).cancel(false)
                Unit
            }
            23 -> {
                // Kind 23 removes one frame awaiter under the clock lock. The counter is reset to
                // 0 only once the list becomes empty, and both steps happen inside the same lock
                // so the count and the list cannot disagree.
                val clock = receiver as FrameClock
                val lock = clock.lock
                val awaiter = argument as FrameAwaiter
                synchronized(lock) {
                    clock.awaiters.remove(awaiter)
                    if (clock.awaiters.isEmpty()) {
                        clock.awaiterCount.set(0)
                    }
                }
                Unit
            }
            24 -> {
                // Kind 24 removes a cancelled continuation from the waiters list under the queue
                // lock. Removing a waiter that is absent leaves the list unchanged.
                val queue = receiver as WaitQueue
                val lock = queue.lock
                val waiter = argument as CancellableContinuation<*>
                synchronized(lock) {
                    (queue.waiters as ArrayList<Any?>).remove(waiter)
                }
                Unit
            }
            25 -> {
                // Kind 25: argument holds the close cause captured earlier, and p1 is the
                // completion cause of the job that just finished.
                val cause = p1 as Throwable?
                val core = receiver as RecomposerCore
                val lock = core.stateLock
                val closeCause = argument as Throwable?
                synchronized(lock) {
                    // The completion cause is attached as suppressed only when both causes exist
                    // and it is not a cancellation, so ordinary cancellation adds no noise. The
                    // stored close cause may be null, and the state then becomes ShutDown in the
                    // same locked block.
                    if (closeCause != null && cause != null && cause !is CancellationException) {
                        closeCause.addSuppressed(cause)
                    }
                    core.closeCause = closeCause
                    core.stateFlow.update(null, RunState.ShutDown)
                }
                Unit
            }
            26 -> {
                (receiver as ReadObserver).onRead(p1)
                // Kind 26 informs the main observer first; the listener in argument is optional
                // and is skipped when null.
                val listener = argument as ReadListener?
                listener?.onRead(p1)
                Unit
            }
            // Kind 27 receives a callback for asynchronous font completion and returns an
            // immediate or async typeface result.
            27 -> resolveTypeface(p1)
            28 -> {
                // Kind 28 keeps the typeface cache consistent with a finished result: under the
                // cache lock, a cacheable result is stored under its request, and any other result
                // evicts that request so the next lookup resolves again.
                val result = p1 as TypefaceResult
                val cache = receiver as TypefaceCache
                val lock = cache.lock as com.facebook.e_2
                val request = argument as TypefaceRequest
                synchronized(lock) {
                    if (result.isCacheable()) {
                        (cache.entries as LruStore).store(request, result)
                    } else {
                        (cache.entries as LruStore).evict(request)
                    }
                }
                Unit
            }
            else -> {
                // Forwards a value to the output LiveData on the first call or when it differs from the current one
                val output = receiver as MediatorLiveData<Any?>
                // The else branch forwards p1 to the output on the first call, or when it differs
                // from the current value. Example: previous "a" with input "a" after the first
                // call is skipped, while "a" then "b", or null then "b", is forwarded.
                val previous = output.value
                val firstTime = argument as Ref.BooleanRef
                // On the first call, the forward happens even if the value is null and the output
                // already holds null.
                if (firstTime.element || previous == null && p1 != null || previous != null && previous != p1) {
                    firstTime.element = false
                    output.value = p1
                }
                Unit
            }
        }
    }

    // Resolves a typeface from the requested font list, falling back to the platform typefaces
    private fun resolveTypeface(p1: Any?): Any? {
        // The callback is only used when fonts must load asynchronously. Receiver and argument
        // must be the resolver core and the request.
        val callback = p1 as (Any?) -> Any?
        val core = receiver as FontFamilyResolverCore
        val fontListResolver = core.fontListResolver
        val request = argument as TypefaceRequest
        val loader = core.platformLoader
        val fallback = core.fallback
        val family = request.fontFamily
        var response: Any? = null
        // Only a FontListFamily goes through weight and style matching. Any other family leaves
        // response null and falls through to the platform typefaces.
        if (family is FontListFamily) {
            val fonts = family.fonts
            val requestedWeight = request.fontWeight
            val requestedStyle = request.fontStyle
            // First pass: fonts that match both the exact weight and the style. If any match, the
            // weight search below is skipped entirely.
            var matches = ArrayList<FontEntry>(fonts.size)
            for (k in 0 until fonts.size) {
                val font = fonts[k]
                if (font.weight == requestedWeight && FontStyles.matches(font.style, requestedStyle)) {
                    matches.add(font)
                }
            }
            if (matches.isEmpty()) {
                val matchesByStyle = ArrayList<FontEntry>(fonts.size)
                for (k in 0 until fonts.size) {
                    val font = fonts[k]
                    if (FontStyles.matches(font.style, requestedStyle)) {
                        matchesByStyle.add(font)
                    }
                }
                // When no font matches the style, the whole list is used, so weight matching still
                // has candidates.
                val candidates: List<FontEntry> = if (!matchesByStyle.isEmpty()) matchesByStyle else fonts
                val requestedWeightComparison = requestedWeight.compareTo(FontWeightValue.lowerWeightBound)
                val requestedWeightValue = requestedWeight.weight
                // Light request: the closest lighter weight wins, and the closest heavier one is
                // used only when nothing is lighter. Example: with a request of 300, candidates
                // 100, 200 and 500 choose 200, while candidates 500 and 700 choose 500.
                if (requestedWeightComparison < 0) {
                    // Light request: prefer the closest lighter weight
                    var bestBelow: FontWeightValue? = null
                    var bestAbove: FontWeightValue? = null
                    for (k in 0 until candidates.size) {
                        val weight = candidates[k].weight
                        val weightValue = weight.weight
                        if (weightValue < requestedWeightValue) {
                            if (bestBelow == null || weightValue > bestBelow.weight) {
                                bestBelow = weight
                            }
                        } else {
                            // Reached only when the weight equals the request. Both bests become
                            // that weight and scanning stops, so an exact weight always wins.
                            if (weightValue <= requestedWeightValue) {
                                bestBelow = weight
                                bestAbove = bestBelow
                                break
                            }
                            if (bestAbove == null || weightValue < bestAbove.weight) {
                                bestAbove = weight
                            }
                        }
                    }
                    if (bestBelow == null) {
                        bestBelow = bestAbove
                    }
                    matches = ArrayList(candidates.size)
                    for (k in 0 until candidates.size) {
                        val font = candidates[k]
                        if (font.weight == bestBelow) {
                            matches.add(font)
                        }
                    }
                } else {
                    val upperBound = FontWeightValue.upperWeightBound
                    // Heavy request: the closest heavier weight wins, and the lighter one is kept
                    // only when nothing is heavier. Example: with a request of 800, candidates 600
                    // and 900 choose 900, while candidates 600 and 700 choose 700.
                    if (requestedWeight.compareTo(upperBound) > 0) {
                        // Heavy request: prefer the closest heavier weight
                        var bestBelow: FontWeightValue? = null
                        var bestAbove: FontWeightValue? = null
                        for (k in 0 until candidates.size) {
                            val weight = candidates[k].weight
                            val weightValue = weight.weight
                            if (weightValue < requestedWeightValue) {
                                if (bestBelow == null || weightValue > bestBelow.weight) {
                                    bestBelow = weight
                                }
                            } else {
                                if (weightValue <= requestedWeightValue) {
                                    bestBelow = weight
                                    bestAbove = bestBelow
                                    break
                                }
                                if (bestAbove == null || weightValue < bestAbove.weight) {
                                    bestAbove = weight
                                }
                            }
                        }
                        if (bestAbove != null) {
                            bestBelow = bestAbove
                        }
                        matches = ArrayList(candidates.size)
                        for (k in 0 until candidates.size) {
                            val font = candidates[k]
                            if (font.weight == bestBelow) {
                                matches.add(font)
                            }
                        }
                    } else {
                        // Medium request: search up to the upper bound first, then above it
                        var bestBelow: FontWeightValue? = null
                        var bestAbove: FontWeightValue? = null
                        for (k in 0 until candidates.size) {
                            val weight = candidates[k].weight
                            // Medium request, first pass: only weights up to the upper bound are
                            // considered, and the closest heavier one is preferred. Example: with
                            // a request of 400 and candidates 300 and 450, both within the bound,
                            // 450 wins.
                            if (weight.weight <= upperBound.weight) {
                                val weightValue = weight.weight
                                if (weightValue < requestedWeightValue) {
                                    if (bestBelow == null || weightValue > bestBelow.weight) {
                                        bestBelow = weight
                                    }
                                } else {
                                    if (weightValue <= requestedWeightValue) {
                                        bestBelow = weight
                                        bestAbove = bestBelow
                                        break
                                    }
                                    if (bestAbove == null || weightValue < bestAbove.weight) {
                                        bestAbove = weight
                                    }
                                }
                            }
                        }
                        if (bestAbove != null) {
                            bestBelow = bestAbove
                        }
                        matches = ArrayList(candidates.size)
                        for (k in 0 until candidates.size) {
                            val font = candidates[k]
                            if (font.weight == bestBelow) {
                                matches.add(font)
                            }
                        }
                        // Second pass, reached when no candidate lies at or below the upper bound.
                        // It considers weights from the bound upward and again prefers the closest
                        // heavier weight.
                        if (matches.isEmpty()) {
                            val minWeight = FontWeightValue.upperWeightBound
                            var lighter: FontWeightValue? = null
                            var heavier: FontWeightValue? = null
                            for (k in 0 until candidates.size) {
                                val weight = candidates[k].weight
                                if (weight.weight >= minWeight.weight) {
                                    val weightValue = weight.weight
                                    if (weightValue < requestedWeightValue) {
                                        if (lighter == null || weightValue > lighter.weight) {
                                            lighter = weight
                                        }
                                    } else {
                                        if (weightValue <= requestedWeightValue) {
                                            lighter = weight
                                            heavier = lighter
                                            break
                                        }
                                        if (heavier == null || weightValue < heavier.weight) {
                                            heavier = weight
                                        }
                                    }
                                }
                            }
                            if (heavier != null) {
                                lighter = heavier
                            }
                            matches = ArrayList(candidates.size)
                            for (k in 0 until candidates.size) {
                                val font = candidates[k]
                                if (font.weight == lighter) {
                                    matches.add(font)
                                }
                            }
                        }
                    }
                }
            }
            // Walks the matched fonts in order. The first font that yields a typeface ends the
            // walk; when none does, the fallback resolver provides the typeface.
            val loadCache = fontListResolver.loadCache
            val matchCount = matches.size
            var index = 0
            var pendingFonts: MutableList<FontEntry>? = null
            while (true) {
                val resolved: Pair<MutableList<FontEntry>?, Any?>
                if (index < matchCount) {
                    val font = matches[index]
                    // Each font is handled according to which LoadingModes check is active: mode 0
                    // goes to the throwing branch below, mode 1 to the skipping branch, and mode 2
                    // to the deferred branch. With none of them active, resolution throws.
                    if (!LoadingModes.isActive(0)) {
                        if (LoadingModes.isActive(1)) {
                            // Fonts that fail to load are skipped
                            val lock = loadCache.lock as com.facebook.e_2
                            // Each lookup checks the LRU result cache first and then the permanent
                            // store, and both reads happen under the load cache lock.
                            val cached = synchronized(lock) {
                                val key = FontCacheKey(font)
                                (loadCache.resultCache as LruStore).lookup(key) as CachedFont?
                                    ?: (loadCache.permanentCache as KeyedStore).lookup(key) as CachedFont?
                            }
                            val loaded: Any?
                            if (cached != null) {
                                loaded = cached.value
                            } else {
                                // A loader exception is turned into null. The outcome, including
                                // null, is then recorded in the load cache, so the fonts that
                                // follow can be tried.
                                loaded = runCatching { loader.load(font) }.getOrNull()
                                FontLoadCache.record(loadCache, font, loader, loaded)
                            }
                            if (loaded == null) {
                                index++
                                continue
                            }
                            val typeface = TypefaceSynthesis.synthesize(
                                request.synthesis, loaded, font, request.fontWeight, request.fontStyle
                            )
                            // Any fonts already deferred ride along with the typeface. A non-null
                            // list later turns this into an asynchronous result, with this
                            // typeface as the interim value.
                            resolved = Pair(pendingFonts, typeface)
                        } else {
                            if (!LoadingModes.isActive(2)) {
                                throw IllegalStateException("Unknown font type $font")
                            }
                            // Fonts not cached yet are collected for loading in the background
                            val key = FontCacheKey(font)
                            val cached = synchronized(loadCache.lock as com.facebook.e_2) {
                                (loadCache.resultCache as LruStore).lookup(key) as CachedFont?
                                    ?: (loadCache.permanentCache as KeyedStore).lookup(key) as CachedFont?
                            }
                            // An uncached font is deferred and the walk continues. A cached null
                            // means an earlier load failed, so that font is skipped.
                            if (cached == null) {
                                if (pendingFonts == null) {
                                    pendingFonts = mutableListOf(font)
                                } else {
                                    pendingFonts.add(font)
                                }
                                index++
                                continue
                            }
                            val loaded = cached.value
                            if (loaded == null) {
                                index++
                                continue
                            }
                            val typeface = TypefaceSynthesis.synthesize(
                                request.synthesis, loaded, font, request.fontWeight, request.fontStyle
                            )
                            resolved = Pair(pendingFonts, typeface)
                        }
                    } else {
                        // Fonts that must load synchronously
                        val lock = loadCache.lock as com.facebook.e_2
                        val cached = synchronized(lock) {
                            val key = FontCacheKey(font)
                            (loadCache.resultCache as LruStore).lookup(key) as CachedFont?
                                ?: (loadCache.permanentCache as KeyedStore).lookup(key) as CachedFont?
                        }
                        val loaded: Any?
                        if (cached != null) {
                            loaded = cached.value
                        } else {
                            // In this branch a loader exception or a null result throws
                            // IllegalStateException, and nothing after this font is tried.
                            loaded = try {
                                loader.load(font)
                            } catch (e: Exception) {
                                throw IllegalStateException("Unable to load font $font", e)
                            }
                            FontLoadCache.record(loadCache, font, loader, loaded)
                        }
                        if (loaded == null) {
                            throw IllegalStateException("Unable to load font $font")
                        }
                        val typeface = TypefaceSynthesis.synthesize(
                            request.synthesis, loaded, font, request.fontWeight, request.fontStyle
                        )
                        resolved = Pair(pendingFonts, typeface)
                    }
                } else {
                    // When every match is exhausted, the fallback typeface is paired with whatever
                    // fonts were deferred.
                    resolved = Pair(pendingFonts, fallback.invoke(request))
                }
                val fontsToLoad = resolved.first
                val typeface = resolved.second
                // With no deferred fonts, the typeface is returned at once as an ImmediateResult.
                if (fontsToLoad == null) {
                    response = ImmediateResult(typeface, true)
                    break
                }
                val asyncLoad = AsyncFontLoad(fontsToLoad, typeface, request, fontListResolver.loadCache, callback, loader)
                // The background load starts UNDISPATCHED, so it begins running on the calling
                // thread until its first suspension. It uses the callback to report the final
                // typeface.
                fontListResolver.scope.launch(start = CoroutineStart.UNDISPATCHED) { asyncLoad.load() }
                response = AsyncResult(asyncLoad)
                break
            }
        }

        if (response == null) {
            val platformTypefaces = (receiver as FontFamilyResolverCore).platformTypefaces
            val platformRequest = argument as TypefaceRequest
            val requestedFamily = platformRequest.fontFamily
            // A null family and DefaultFamily both use the default typeface, a GenericFamily is
            // created by name, and any other family type ends in an IllegalStateException.
            val useDefault = requestedFamily == null || requestedFamily is DefaultFamily
            val factory = platformTypefaces.factory as TypefaceFactory
            val style = platformRequest.fontStyle
            val weight = platformRequest.fontWeight
            val immediate: ImmediateResult? = if (useDefault) {
                val typeface: Typeface = factory.createDefault(weight, style)
                ImmediateResult(typeface, true)
            } else if (requestedFamily is GenericFamily) {
                val typeface: Typeface = factory.createNamed(requestedFamily, weight, style)
                ImmediateResult(typeface, true)
            } else {
                null
            }
            if (immediate == null) {
                throw IllegalStateException("Could not load font")
            }
            response = immediate
        }
        // The response is never null here: it is an ImmediateResult, an AsyncResult, or an
        // exception has already been thrown.
        return response
    }
}
