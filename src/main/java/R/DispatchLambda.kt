/*
 * Lets one class stand in for many unrelated one-argument callbacks. The constructor stores a
 * receiver and an integer kind. invoke then casts both the receiver and the incoming parameter to
 * the types that kind expects before acting on them. Kinds 0 to 28 each have their own branch, and
 * any other value falls into the last branch, which treats the receiver as a BoundLambda. A
 * receiver or parameter of the wrong type for its kind fails at the cast. Some branches chain
 * further callbacks, such as kind 3 forwarding to another DispatchLambda and kind 25 fanning out
 * to a list.
 */
package R

import animation.AnimatedFloat
import callbacks.CallbackTask
import callbacks.FrameCallbackHandler
import collections.IndexedSource
import com.usercentrics.sdk.mediation.data.MediationResultPayload
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import app.consent3.ConsentViewModel
import core.ConsentEvent
import core.MediationHandler
import disclosures.DisclosureSection
import drawing.RenderScope
import editing.ErrorCallback
import functions.Callback
import futures.PendingFuture
import androidx.compose.ui.geometry.Offset
import handlers.StringCallback
import identity.ValueSet
import graphics.LayerScope
import comments.LoadRequest
import loading.RequestResolver
import network.RequestClient
import nodes.DrawNode
import nodes.NodeScope
import observation.ObservationRegistry
import preferences.SessionStorage
import properties.PropertyReceiver
import properties.PropertySetters
import properties.PropertyValue
import reflection.TypeArgument
import registry.ValueRegistry
import runtime.ChoreographerHolder
import runtime.CompositionScheduler
import runtime.SchedulerState
import runtime.ValueRecorder
import scaling.ScaleMath
import session.SessionTracker
import settings.SettingsUpdate
import state.EmptySignal
import state.StateOwner
import store.FailedState
import store.FileStore
import time.Timestamp
import toggles.ToggleModel
import tracking.DefaultTracker
import tracking.TrackerRegistry
import values.FloatSupplier
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

// Several one-argument callbacks share this class; kind selects which one runs.
class DispatchLambda(val receiver: Any?, val kind: Int) : kotlin.jvm.internal.m(1), Callback {

    /**
     * Most branches return Unit. Kind 5 returns true, kind 20 returns null, and kinds 1, 13, 22
     * and 24 return the value they compute, so callers must not assume one return type.
     */
    override fun invoke(parameter: Any?): Any? {
        // Result for kind 22 when the registry has no value check, so every value is accepted by
        // default.
        val defaultResult = true
        // Filled only by kind 23 from the stored session timestamp; it stays null when nothing is
        // stored or the stored text does not parse as a long.
        var timestamp: Long? = null
        // Used only by kind 24, to hold the projection's type when it is non-null.
        var typeReference: kotlin.jvm.internal.C_2? = null
        when (this.kind) {
            // The cast to Offset checks the parameter's type, but the position itself is discarded
            // and only the gesture callback runs.
            0 -> {
                (parameter as Offset).value
                (receiver as GestureCallback).invoke()
                return Unit
            }
            // The number is cast and then discarded; the state owner's target receives an empty
            // signal, and whatever emit returns becomes the result.
            1 -> {
                (parameter as Number).toFloat()
                return StateOwner.targetOf(receiver as StateOwner).emit(EmptySignal.INSTANCE)
            }
            2 -> {
                val disclosures = parameter as List<*>
                DisclosureSection.showDisclosures(receiver as DisclosureSection, disclosures)
                return Unit
            }
            // Forwards the list to another DispatchLambda held as the receiver, so one dispatcher
            // can wrap another of a different kind.
            3 -> {
                val list = parameter as List<*>
                (receiver as DispatchLambda).invoke(list)
                return Unit
            }
            4 -> {
                PropertySetters.assign(parameter as PropertyReceiver, (receiver as PropertyValue).value)
                return Unit
            }
            // Appends the supplier's current value to the list and reports true; the supplier must
            // yield a Float or the cast fails.
            5 -> {
                (parameter as MutableList<Float>).add((receiver as FloatSupplier).invoke() as Float)
                return true
            }
            // Completion handler for a file store. A non-null throwable moves the store into a
            // FailedState. In every case, the store's absolute path is then removed from the
            // shared activeFiles collection while holding activeFilesLock.
            6 -> {
                val th = parameter as Throwable?
                if (th != null) {
                    val storeState = (receiver as FileStore).state
                    storeState.updateState(null, FailedState(th))
                }
                val lock = FileStore.activeFilesLock
                val store = receiver as FileStore
                synchronized(lock) {
                    FileStore.activeFiles.remove(store.file().getAbsolutePath())
                }
                return Unit
            }
            7 -> {
                // The payload is handed to the handler's main dispatcher instead of being handled
                // on the calling thread.
                val payload = parameter as MediationResultPayload
                (receiver as MediationHandler).dispatchers.main().execute(CallbackTask(payload, 20))
                return Unit
            }
            // The new toggle state is stored before the matching CCPA event is tracked. When no
            // tracker is registered, a fresh DefaultTracker receives the event.
            8 -> {
                val booleanValue = parameter as Boolean
                val toggleModel = receiver as ToggleModel
                toggleModel.togglesOn = booleanValue
                val event = if (booleanValue) ConsentEvent.CCPA_TOGGLES_ON else ConsentEvent.CCPA_TOGGLES_OFF
                val tracker = TrackerRegistry.tracker
                (tracker ?: DefaultTracker()).track(event)
                return Unit
            }
            9 -> {
                val scope = parameter as LayerScope
                val floatValue = ((receiver as AnimatedFloat).currentValue() as Number).toFloat()
                val scaled = ScaleMath.scaledSize(scope, floatValue)
                val base = ScaleMath.baseSize(scope, floatValue)
                // The scale is scaled divided by base, and a base of 0 gives 1 so there is no
                // division by zero; for example, scaled 30 and base 20 give 1.5.
                scope.setScale(if (base == 0.0f) 1.0f else scaled / base)
                scope.setOrigin(ScaleMath.ORIGIN)
                return Unit
            }
            // Completion handler that ignores the throwable and unregisters the frame callback
            // from the shared choreographer.
            10 -> {
                parameter as Throwable?
                ChoreographerHolder.choreographer.removeFrameCallback(receiver as FrameCallbackHandler)
                return Unit
            }
            11 -> {
                val th = parameter as Throwable?
                val cancellation = CancellationException("Recomposer effect job completed")
                cancellation.initCause(th)
                val scheduler = receiver as CompositionScheduler
                // All shutdown state changes happen under stateLock, so runnerJob, state and
                // closeCause are updated together.
                synchronized(scheduler.stateLock) {
                    val job = scheduler.runnerJob
                    // With a running job, the scheduler enters ShuttingDown, cancels the job with
                    // the cancellation, drops the pending continuation, and attaches a kind 25
                    // BoundLambda to run on completion. Without a job, it records the close cause
                    // and goes straight to ShutDown.
                    if (job != null) {
                        scheduler.state.updateState(null, SchedulerState.ShuttingDown)
                        CompositionScheduler.sharedState
                        job.cancel(cancellation)
                        scheduler.workContinuation = null
                        job.invokeOnCompletion(BoundLambda(25, scheduler, th))
                    } else {
                        scheduler.closeCause = cancellation
                        scheduler.state.updateState(null, SchedulerState.ShutDown)
                    }
                }
                return Unit
            }
            12 -> {
                (receiver as ValueRecorder).record(parameter)
                return Unit
            }
            // Resolves a copy of the request whose first field is null but whose source, mode,
            // flags and extra are kept. The result is unwrapped with getValue before returning.
            13 -> {
                val request = parameter as LoadRequest
                val source = request.source
                val flags = request.flags
                val extra = request.extra
                val mode = request.mode
                val copy = LoadRequest(null, source, mode, flags, extra)
                return (receiver as RequestResolver).resolve(copy).getValue()
            }
            // Style and content are always replaced, but the view model re-renders only when a
            // global config is already present.
            14 -> {
                val update = parameter as SettingsUpdate
                val settings = update.settings
                val style = settings.style
                val consentViewModel = receiver as ConsentViewModel
                consentViewModel.style = style
                consentViewModel.content = settings.content
                val globalConfig = consentViewModel.config
                if (globalConfig != null) {
                    consentViewModel.render(globalConfig)
                }
                return Unit
            }
            15 -> {
                (receiver as androidx.lifecycle.MediatorLiveData).l(parameter)
                return Unit
            }
            16 -> {
                val booleanValue2 = parameter as Boolean
                val footerModel = (receiver as UCSecondLayerFooter).K
                footerModel.state.toggleChecked = booleanValue2
                return Unit
            }
            17 -> {
                val text = parameter as String
                (receiver as StringCallback).invoke(text)
                return Unit
            }
            18 -> {
                val th = parameter as Throwable
                (receiver as ErrorCallback).invoke(th)
                return Unit
            }
            // A failed request is only logged with its throwable, not rethrown.
            19 -> {
                val th = parameter as Throwable
                (receiver as RequestClient).logger.error("Request failed", th)
                return Unit
            }
            // get is called only for its effect; the looked-up value is dropped and null returned.
            20 -> {
                val intValue = (parameter as Number).toInt()
                (receiver as IndexedSource).get(intValue)
                return null
            }
            // Ignores the throwable and cancels the job with no cause.
            21 -> {
                parameter as Throwable?
                (receiver as CancellableJob).cancel(null)
                return Unit
            }
            // Tests the value against the registry's check; with no check configured every value
            // passes.
            22 -> {
                val check = (receiver as ValueRegistry).valueCheck
                return if (check != null) {
                    check.test(parameter)
                } else {
                    defaultResult
                }
            }
            // Reads session_timestamp from preferences; a missing value or one that is not a valid
            // long counts as no previous session, so a session is recorded.
            23 -> {
                val sessionId = parameter as String
                val recorder = (receiver as SessionTracker).recorder
                val storage = recorder.storage as SessionStorage
                val stored = storage.preferences.getString("session_timestamp", null)
                if (stored != null) {
                    try {
                        timestamp = stored.toLong()
                    } catch (unused: Throwable) {
                    }
                }
                if (timestamp != null) {
                    val longValue: Long = timestamp
                    val last = Timestamp(longValue).normalized()
                    // Both times are normalized before subtracting. DAYS.convert truncates, so an
                    // elapsed 23 hours gives 0 and skips recording, while 25 hours gives 1 and
                    // records.
                    val elapsed = Timestamp().normalized().millis() - last.millis()
                    // At most one recorded session per day.
                    if (TimeUnit.DAYS.convert(elapsed, TimeUnit.MILLISECONDS).toInt() < 1) {
                        return Unit
                    }
                }
                recorder.recordSession(Timestamp().millis(), sessionId)
                return Unit
            }
            // Formats a type projection. A null variance renders as a star. Otherwise the type's
            // text is prefixed according to the variance ordinal: 0 adds nothing, 1 adds in and 2
            // adds out, so ordinal 2 with type text T gives out T.
            24 -> {
                val projection = parameter as TypeArgument
                receiver as kotlin.jvm.internal.C_2
                val variance = projection.variance
                var text: String
                if (variance == null) {
                    text = "*"
                } else {
                    val type = projection.type
                    if (type != null) {
                        typeReference = type
                    }
                    // Falls back to type.toString() when the typed text is null, which for a null
                    // type yields the string null.
                    text = typeReference?.b(true) ?: type.toString()
                    when (variance.ordinal) {
                        0 -> {
                        }
                        1 -> {
                            text = "in $text"
                        }
                        2 -> {
                            text = "out $text"
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                return text
            }
            // Passes the parameter to every callback in the receiver list in index order. An
            // element that is not a Callback fails the cast, and the elements after it are not
            // run.
            25 -> {
                val list = receiver as List<*>
                for (i in list.indices) {
                    (list.get(i) as Callback).invoke(parameter)
                }
                return Unit
            }
            26 -> {
                val registry = receiver as ObservationRegistry
                // Records a read while holding the registry lock. The current scope and its key
                // must both be set, or the !! throws. The key's value set is created on first read
                // and stored in valuesByKey, so later reads for the same key reuse it.
                synchronized(registry.lock) {
                    val scope = registry.currentScope!!
                    val component = scope.currentKey!!
                    val token = scope.currentToken
                    var values = scope.currentValues
                    if (values == null) {
                        values = ValueSet()
                        scope.currentValues = values
                        scope.valuesByKey.set(component, values)
                    }
                    scope.recordRead(parameter, token, component, values)
                }
                return Unit
            }
            27 -> {
                val renderScope = parameter as RenderScope
                (receiver as DrawNode).draw(renderScope)
                return Unit
            }
            // Ignores the throwable and cancels the pending future with false.
            28 -> {
                parameter as Throwable?
                (receiver as PendingFuture).cancel(false)
                return Unit
            }
            else -> {
                // Any other kind runs the bound lambda on the node scope. finish is called only
                // after that lambda returns normally.
                val node = parameter as NodeScope
                (receiver as BoundLambda).invoke(node)
                node.finish()
                return Unit
            }
        }
    }
}
