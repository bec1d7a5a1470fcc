/*
 * Holds a value whose b is called when it is cleared; b0 reads a replacement through an observed
 * kind 0 DispatchLambda and swaps it in only when dirty is set.
 */
package app.effect

import kotlin.jvm.internal.Ref

class EffectNode : n0.n_2(), M0.l, M0.e0_2 {
    var disposable: I.U? = null
    var dirty = false

    override fun A0() {
        disposable?.b()
        disposable = null
    }

    override fun b0() {
        val ref = Ref.ObjectRef<Any?>()
        // reads the current value while observing it
        M0.f_2.s(this, DispatchLambda(0, ref, this))
        val resultA = ref.element as I.U?
        if (dirty) {
            disposable?.b()
            resultA?.a()
            disposable = resultA
        }
    }

    override fun v0(): Boolean = false
}
