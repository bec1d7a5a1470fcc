/*
 * Binds a saved-state handle to a lifecycle and a registry under one key. J may attach only once
 * until an ON_DESTROY event detaches it, after which it can be attached again.
 */
package androidx.lifecycle

import state.StateRegistry
import java.io.Closeable

public class l0_2 public constructor(
    handle: k0_2,
    key: String
) : G_2, Closeable {
    @JvmField
    public val b: k0_2 = handle

    @JvmField
    public val a: String = key

    @JvmField
    public var c = false

    public fun J(registry: StateRegistry, lifecycle: B_2) {
        if (c) {
            throw IllegalStateException("Already attached to lifecycleOwner")
        }
        c = true
        // Adds this object as an observer first, so its l callback sees the destroy event.
        lifecycle.a(this)
        // Registers the handle's provider under this key so the registry can pull its state.
        registry.register(a, b.e)
    }

    public override fun l(source: I_2, event: z_2) {
        // Ignores every event except ON_DESTROY.
        if (event == z_2.ON_DESTROY) {
            c = false
            source.lifecycle.c(this)
        }
    }

    public override fun close() {
    }
}
