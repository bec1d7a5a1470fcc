/*
 * A single Handler subclass whose behaviour is fixed by the kind code given at construction, with
 * target holding the object each kind casts and acts on. Kind 0 saves a store to a JSON file, 1
 * hands a reply bundle to its target and unbinds it, 2 relays dialog clicks and dismissals, 3
 * starts a session update, 4 drains pending broadcasts, and any other kind refreshes its target.
 * The target must have the type its kind expects, or the cast throws ClassCastException when a
 * message arrives.
 */
package app.core2

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.consent.ConsentAndInboxHelper
import app.dispatch3.DelegatingHandler
import app.ui.compose4.writeTextToFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference

class MessageHandler : Handler {
    val kind: Int
    var target: Any? = null

    /**
     * Handler() binds to the calling thread's looper, so this and the next constructor must run on
     * a thread that has one. This constructor fixes kind 2 and leaves target null until it is set
     * to a WeakReference.
     */
    constructor() : super() {
        this.kind = 2
    }

    constructor(target: Any?, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }

    constructor(target: Any?, looper: Looper, kind: Int) : super(looper) {
        this.kind = kind
        this.target = target
    }

    /**
     * This constructor is always bound to the main looper, so the session update is launched from
     * the main thread whichever thread created the handler.
     */
    constructor(target: ActivityContext) : super(Looper.getMainLooper()) {
        this.kind = 3
        this.target = target
    }

    override fun handleMessage(msg: Message) {
        when (kind) {
            0 -> {
                if (msg!!.what == 100) {
                    val storeRef = target as ConsentAndInboxHelper
                    // Holding the store's monitor across both steps keeps other code synchronized
                    // on the store from running between the pending write and the file save. The
                    // inner synchronized on the same object is reentrant and adds no further
                    // exclusion.
                    synchronized(storeRef) {
                        storeRef.writePendingMessages()
                        synchronized(storeRef) {
                            try {
                                // Both directory levels under filesDir are created if missing,
                                // then itbl_inapp.json is overwritten with the store's whole JSON.
                                // Any exception is logged and the message is dropped.
                                var folder = File((storeRef.store as Context).filesDir, "com.iterable.sdk")
                                if (!folder.exists()) {
                                    folder.mkdirs()
                                }
                                folder = File(folder, "IterableInAppFileStorage")
                                if (!folder.exists()) {
                                    folder.mkdirs()
                                }
                                val it = File(folder, "itbl_inapp.json")
                                writeTextToFile(it, storeRef.toJson().toString())
                            } catch (e: Exception) {
                                PresentationUtils.logCallerLocationFallback()
                            }
                        }
                    }
                }
            }
            1 -> {
                // Every normal path in the try returns, so reporting runs only after a throw. Any
                // Throwable is captured and reported instead of escaping the handler, and a
                // failure while reporting is reported once more.
                if (!ExceptionGuard.isDisabled(this as Object)) {
                    val caughtError1 = (try {
                        if (ExceptionGuard.isDisabled(this@MessageHandler as Object)) {
                            return
                        }
                        val clientRef = target as com.facebook.login.l
                        // Messages whose what differs from the target's v field are ignored.
                        if (msg.what != clientRef.v) {
                            return
                        }
                        val responseData = msg.data
                        // When the bundle carries an error type, the target is passed null instead
                        // of the bundle.
                        if (responseData.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                            clientRef.a(null)
                        } else {
                            clientRef.a(responseData)
                        }
                        // unbindService throws IllegalArgumentException when the connection is not
                        // bound, and that case is swallowed here.
                        return try {
                            clientRef.a.unbindService(clientRef)
                        } catch (e: IllegalArgumentException) {
                            // ignore
                        }
                    } catch (caught: Throwable) {
                        caught
                    })
                    try {
                        ExceptionGuard.reportError(this as Object, caughtError1)
                    } catch (caught: Throwable) {
                        ExceptionGuard.reportError(this as Object, caught)
                    }
                }
            }
            // The negative codes are dialog button identifiers, passed on with the dialog from the
            // weak reference, which may be null once the dialog is collected. Code 1 dismisses the
            // dialog carried in obj, and other codes are ignored.
            2 -> when (msg.what) {
                -3, -2, -1 -> {
                    val callback = msg.obj as DialogInterface.OnClickListener
                    val dialogRef = target as WeakReference<DialogInterface>
                    callback.onClick(dialogRef.get(), msg.what)
                }
                1 -> {
                    val dialogToDismiss = msg.obj as DialogInterface
                    dialogToDismiss.dismiss()
                }
            }
            3 -> {
                if (msg.what == 3) {
                    val updateExtras = msg.data
                    // Missing extras or a missing key fall back to an empty update message.
                    val updateMessage = updateExtras?.getString("SessionUpdateExtra") ?: ""
                    val activity = target as ActivityContext
                    // The activity serves as the coroutine context, so the task runs with whatever
                    // dispatcher and job it supplies.
                    CoroutineScope(activity).launch(block = SessionUpdateTask(updateMessage))
                } else {
                    super.handleMessage(msg)
                }
            }
            4 -> {
                if (msg!!.what == 1) {
                    val broadcastRef = target as BroadcastManager
                    // Each pass snapshots and clears the pending list under the lock, then
                    // delivers outside it. Receivers can therefore queue new broadcasts without
                    // deadlocking, and those broadcasts are picked up by the next pass until the
                    // list is empty.
                    while (true) {
                        val pendingCount: Int
                        val pendingArray: Array<DelegatingHandler>
                        synchronized(broadcastRef.lock) {
                            pendingCount = broadcastRef.pending.size
                            if (pendingCount <= 0) {
                                return
                            }
                            // Convert to array
                            val list = mutableListOf<DelegatingHandler>()
                            for (entry in broadcastRef.pending) {
                                list.add(entry)
                            }
                            pendingArray = list.toTypedArray()
                            broadcastRef.pending.clear()
                        }
                        for (i in 0 until pendingCount) {
                            val delegatedEntry = pendingArray[i]
                            val size = (delegatedEntry.delegate as ArrayList<*>).size
                            for (j in 0 until size) {
                                val receiverEntry = (delegatedEntry.delegate as ArrayList<*>)[j] as ReceiverEntry
                                // Aborted entries are skipped, and each remaining receiver gets
                                // the pending entry's target as the Intent, in list order.
                                if (!receiverEntry.aborted) {
                                    receiverEntry.receiver.onReceive(broadcastRef.context, delegatedEntry.target as Intent)
                                }
                            }
                        }
                    }
                } else {
                    super.handleMessage(msg)
                }
            }
            else -> {
                // Kinds other than 0 to 4 refresh the target only for what 1 and silently ignore
                // other codes.
                if (msg!!.what == 1) {
                    val refresherRef = target as Refresher
                    refresherRef.refresh()
                }
            }
        }
    }
}
