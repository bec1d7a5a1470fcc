/*
 * Dispatches one of many small deferred actions, chosen by an integer kind and run against a
 * single stored target, behind the no-argument function interface. Each instance is built either
 * by wrapping a function, which fixes the kind at 17, or by passing a target and kind explicitly;
 * invoke then casts the target to the type that kind expects and runs that one branch. Some
 * branches call back into other instances of this class, so a chain of these objects can be
 * invoked as one call. A target of the wrong type for its kind fails with a ClassCastException
 * when invoked.
 */
package androidx.lifecycle

import adapters.SourceAdapter
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import bridges.ActionBridge
import com.pelnono.presentation.logout.LogoutFragment
import connections.SecureConnection
import consent.ConsentScreenState
import flows.Stream
import futures.FutureHelpers
import geometry.PackedPoint
import holders.ValueHolder
import ime.ImeViewHolder
import owners.StoreOwnerProducer
import popup.PopupWindowLayout
import positioning.PositionTracker
import saveable.SaveableHolder
import slots.StreamSlot
import snapshots.ObservedScopes
import snapshots.StateObserver
import sorting.SortComparator
import sources.Source
import tasks.PendingTask
import tcf.StackEntry
import text.StringHelpers
import textinput.InputViewHost
import uimode.UiVariant
import values.ProvidedValue
import variants.VariantProvider
import work.Scheduling
import work.WorkManagerCore

import java.io.File
import java.security.cert.X509Certificate

import javax.net.ssl.SSLPeerUnverifiedException

import kotlin.jvm.internal.Lambda

public class i_2 : Lambda<Any?>, () -> Any? {
    /**
     * Branch selector read by invoke; values 0 to 23 pick a named branch and any other value falls
     * to the certificate branch.
     */
    @JvmField
    public val a: Int

    /**
     * Target of the selected branch; its runtime type must match what that branch casts it to.
     */
    @JvmField
    public val b: Any?

    public constructor(function: () -> Any?) : super(0) {
        // Kind 17 invokes the wrapped function and turns an SSLPeerUnverifiedException into an
        // empty list.
        a = 17
        b = function as Lambda<*>
    }

    public constructor(target: Any?, kind: Int) : super(0) {
        a = kind
        b = target
    }

    override fun invoke(): Any? {
        return when (a) {
            0 -> {
                (b as k_2).n = null
                Unit
            }
            1 -> n0_2.k(b as z0_2)
            2 -> {
                // Looks the input method service up through the context of the holder's view, so
                // the view must already be set.
                val systemService = ((b as ImeViewHolder).view as View).context.getSystemService("input_method")
                systemService as InputMethodManager
            }
            // The connection is created with fullEditor set to false.
            3 -> BaseInputConnection((b as InputViewHost).view, false)
            // Allocates one empty slot per stream, so an array of 3 streams yields an array of 3
            // nulls.
            4 -> arrayOfNulls<StreamSlot>((b as Array<Stream>).size)
            5 -> {
                val tracker = b as PositionTracker
                var result: Any? = null
                // Skips the sentinel packed value before mapping the position.
                if ((tracker.position.value as PackedPoint).packed != 9205357640488583168L) {
                    val position = tracker.position
                    // Even a non-sentinel value is mapped only when PackedPoint does not report it
                    // invalid; otherwise the branch yields null.
                    if (!PackedPoint.isInvalid((position.value as PackedPoint).packed)) {
                        val packed = (position.value as PackedPoint).packed
                        result = tracker.mapper.transform(packed)
                    }
                }
                result
            }
            6 -> {
                val settings = (b as VariantProvider).settings
                val storage = settings.storage
                val stored = storage.getString("ui_variant", null)
                var variant: UiVariant? = null
                if (stored != null) {
                    val name = StringHelpers.toEnumName(stored)
                    if (name != null) {
                        // The stored key is removed only after it converts to an enum name, and
                        // before valueOf runs, so a name that is not a UiVariant constant still
                        // clears the key before valueOf throws.
                        storage.remove("ui_variant")
                        variant = UiVariant.valueOf(name)
                    }
                }
                // Falls back to "predefined" when nothing is stored or the stored text does not
                // convert.
                if (variant != null) variant.name else "predefined"
            }
            7 -> {
                val manager = b as WorkManagerCore
                val workDatabase = manager.workDatabase
                // The transaction runs to completion first, so scheduling below sees the database
                // state it left.
                workDatabase.runInTransaction(com.vungle.ads.internal.util.h_2(9, workDatabase, manager))
                Scheduling.schedule(manager.config, manager.workDatabase, manager.schedulers)
                Unit
            }
            8 -> {
                val holder = b as SaveableHolder
                val saver = holder.saver
                val value = holder.value
                // A null value is rejected before the saver sees it.
                if (value == null) {
                    throw IllegalArgumentException("Value should be initialized")
                }
                saver.save(holder, value)
            }
            9 -> {
                // Repeats the notification pass for as long as drainChanges reports more work.
                do {
                    val observer = b as StateObserver
                    synchronized(observer.observedMaps) {
                        // The flag blocks a nested pass on the same observer while one is running;
                        // the finally block clears it even if a callback throws.
                        if (!observer.sendingNotifications) {
                            observer.sendingNotifications = true
                            try {
                                val maps = observer.observedMaps
                                val count = maps.size
                                if (count > 0) {
                                    val content = maps.content
                                    var index = 0
                                    do {
                                        val scopes = content[index] as ObservedScopes
                                        val invalidated = scopes.invalidated
                                        val elements = invalidated.elements
                                        val metadata = invalidated.metadata
                                        val lastGroup = metadata.size - 2
                                        if (lastGroup >= 0) {
                                            var group = 0
                                            while (true) {
                                                var word = metadata[group]
                                                // Each metadata word covers eight slots; a byte below 0x80 marks a used slot.
                                                if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                                    // Every group before the last scans 8 slots; for the
                                                    // last group, (0).inv() ushr 31 is 1, so it scans 7.
                                                    // For example, with lastGroup 2, groups 0 and 1 give
                                                    // 8 and group 2 gives 7.
                                                    val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                                    for (slot in 0 until slots) {
                                                        if ((word and 0xffL) < 128L) {
                                                            // Slot index is the group times eight plus the slot,
                                                            // so group 2, slot 3 reads element 19.
                                                            val element = elements[(group shl 3) + slot]
                                                            scopes.onChanged.invoke(element)
                                                        }
                                                        // Shifts the next slot's byte into the low bits for
                                                        // the check above.
                                                        word = word shr 8
                                                    }
                                                    // Only the last group scans fewer than 8 slots, so
                                                    // this ends the walk once that group is done.
                                                    if (slots != 8) {
                                                        break
                                                    }
                                                }
                                                if (group == lastGroup) {
                                                    break
                                                }
                                                group++
                                            }
                                        }
                                        // Each scope's invalidated set is emptied after its
                                        // callbacks run, so the same change is not reported twice.
                                        invalidated.clear()
                                    } while (++index < count)
                                }
                            } finally {
                                observer.sendingNotifications = false
                            }
                        }
                    }
                } while (StateObserver.drainChanges(b as StateObserver))
                Unit
            }
            10 -> b as ProvidedValue
            // Runs a nested instance and expects a z0_2 back.
            11 -> (b as i_2).invoke() as z0_2
            12 -> {
                val popup = b as PopupWindowLayout
                val coordinates = PopupWindowLayout.parentCoordinates(popup)
                (if (coordinates != null && coordinates.isAttached()) coordinates else null) != null &&
                    popup.popupContentSize != null
            }
            13 -> SourceAdapter(b as Source)
            14 -> {
                val data = (b as ConsentScreenState).tcfData
                // Stacks are handled in the order SortComparator(10) gives, and the result keeps
                // that order.
                val stacks = data.e.sortedWith(SortComparator(10))
                val entries = ArrayList<StackEntry>()
                for (stack in stacks) {
                    val purposes = data.b.filter { stack.d.contains(it.c) }
                    val features = data.c.filter { stack.e.contains(it.c) }
                    // A stack counts as consented when any matched purpose or feature has e equal
                    // to true; null and false both count as not consented.
                    val consented = purposes.any { it.e == true } || features.any { it.e == true }
                    entries.add(StackEntry(consented, stack))
                }
                entries.toList()
            }
            15 -> (b as StoreOwnerProducer).invoke() as z0_2
            16 -> (b as ValueHolder).source.get()
            17 -> {
                val list: List<*> = try {
                    ((b as Lambda<*>) as () -> Any?).invoke() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
                list
            }
            18 -> b as LogoutFragment
            19 -> (b as i_2).invoke() as z0_2
            20 -> {
                (b as ActionBridge).invoke()
                Unit
            }
            21 -> (b as Array<Any?>).iterator()
            22 -> FutureHelpers.wrap((b as PendingTask).completionCause())
            23 -> {
                val file = File(b as File, "usercentrics")
                // The result of mkdirs is ignored, so the File is returned even if the directory
                // could not be created.
                file.mkdirs()
                file
            }
            else -> {
                // Throws NullPointerException when the connection has no handshake, and mapping
                // throws ClassCastException on any certificate that is not X509.
                val handshake = (b as SecureConnection).handshake!!
                val certificates = handshake.peerCertificates() as Iterable<*>
                certificates.map { it as X509Certificate }
            }
        }
    }
}
