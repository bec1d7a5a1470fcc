/*
 * Holds keyed saved state for one owner, keeping four keyed maps side by side: plain values,
 * providers that produce a value on demand, live holders and value streams. Writes go through d,
 * which checks the value against the allowed saveable classes, routes it to a live holder when one
 * is bound to the key, and pushes it to any stream for that key. Saving through the companion's a
 * first asks every provider for its current value, writes each with d, then packs the plain-value
 * map into a bundle as two parallel lists. Property e lets a registry pull this state when it
 * needs to save.
 */
package androidx.lifecycle

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray

import bridges.StateProviderBridge
import bundles.BundleHelpers
import flows.MutableValueStream
import flows.ValueStreamImpl
import state.StateProvider

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet

public class k0_2(
    initialState: HashMap<String, Any?>
) {
    public constructor() : this(HashMap())

    @JvmField
    public val a = LinkedHashMap<String, Any?>()

    @JvmField
    public val b = LinkedHashMap<String, StateProvider>()

    @JvmField
    public val c = LinkedHashMap<String, Any?>()

    @JvmField
    public val d = LinkedHashMap<String, MutableValueStream>()

    @JvmField
    public val e: StateProvider = StateProviderBridge(this, 1)

    init {
        a.putAll(initialState)
    }

    public fun b(key: String): Any? {
        return try {
            a[key]
        } catch (ex: ClassCastException) {
            a.remove(key)
            if (c.remove(key) != null) throw ClassCastException() else d.remove(key)
            null
        }
    }

    public fun c(): LinkedHashSet<String> {
        // Keys present in several maps appear once, in the order first met across the plain
        // values, providers and live holders.
        return LinkedHashSet(a.keys + b.keys + c.keys)
    }

    public fun d(value: Any?, key: String) {
        // Null always passes; a non-null value must be an instance of some listed class, so a
        // boxed Integer passes through Serializable.
        if (value != null && f.none { it!!.isInstance(value) }) {
            throw IllegalArgumentException(
                "Can't put value with type ${value.javaClass} into saved state"
            )
        }
        val liveData: Q_2? = c[key] as? W_2
        if (liveData != null) liveData.l(value) else a.put(key, value)
        val stream = d[key]
        if (stream != null) {
            (stream as ValueStreamImpl).update(value)
        }
    }

    public companion object {
        @JvmField
        public val f: Array<Class<*>?> = arrayOf(
            Boolean::class.javaPrimitiveType,
            BooleanArray::class.java,
            Double::class.javaPrimitiveType,
            DoubleArray::class.java,
            Int::class.javaPrimitiveType,
            IntArray::class.java,
            Long::class.javaPrimitiveType,
            LongArray::class.java,
            String::class.java,
            Array<String>::class.java,
            Binder::class.java,
            Bundle::class.java,
            Byte::class.javaPrimitiveType,
            ByteArray::class.java,
            Char::class.javaPrimitiveType,
            CharArray::class.java,
            CharSequence::class.java,
            Array<CharSequence>::class.java,
            ArrayList::class.java,
            Float::class.javaPrimitiveType,
            FloatArray::class.java,
            Parcelable::class.java,
            Array<Parcelable>::class.java,
            Serializable::class.java,
            Short::class.javaPrimitiveType,
            ShortArray::class.java,
            SparseArray::class.java,
            Size::class.java,
            SizeF::class.java
        )

        @JvmStatic
        public fun a(store: k0_2): Bundle {
            // Iterates a copy of the providers, so the loop does not read the map while d writes.
            for ((key, provider) in store.b.toMap()) {
                store.d(provider.save(), key)
            }
            // Keys and values come from one LinkedHashMap, so their order matches and index i of
            // each list forms one entry.
            return BundleHelpers.createBundle(
                Pair("keys", ArrayList(store.a.keys)),
                Pair("values", ArrayList(store.a.values))
            )
        }
    }
}
