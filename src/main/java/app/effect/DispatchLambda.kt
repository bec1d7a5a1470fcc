/*
 * Packs many unrelated zero-argument actions into one callable type: the integer kind picks a
 * branch of invoke, and arg1 and arg2 carry whatever objects that branch casts them to. Each
 * branch casts without checking, so callers must pair each kind with the argument types its branch
 * expects, or invoke fails with a ClassCastException. The two secondary constructors fix the kind
 * and argument order for two particular callers. Depending on kind, a branch returns Unit, a
 * Boolean, a computed value or a newly built view, and every kind other than 0 to 28 runs the else
 * branch.
 */
package app.effect

import N0.W0_2
import S.k1
import S.o1_2
import X.W1
import X.a2_2
import android.content.Context
import android.graphics.Rect
import android.view.KeyEvent
import androidx.core.widget.NestedScrollView
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/** Merged zero-argument callbacks; [kind] selects which body [invoke] runs. */
class DispatchLambda(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Kind 4 reads the reference from arg1 and the node from arg2, so this constructor swaps its
     * parameters into that order.
     */
    constructor(node: M0.F_2, ref: Ref.ObjectRef<Any?>) : this(4, ref, node)
    /**
     * Kind 25 reads the throwable from arg1 and the session from arg2.
     */
    constructor(error: Throwable, session: Wf.j0, source: Ya.b_2) : this(25, error, session)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // Stores the value read for the node under the key into the shared reference, which
        // EffectNode.b0 reads back once its observed call returns.
        0 -> {
            val key = K0.O_2.a
            val current = M0.f_2.i(arg2 as EffectNode, key)
            (arg1 as Ref.ObjectRef<Any?>).element = current
            Unit
        }
        // Kinds 1 and 2 share one shape over different types: unwrap the value held in arg1, build
        // a scope from the owner's nested f value and that value, then pass owner, value and scope
        // to the final call and return its result.
        1 -> {
            val value = (arg1 as a0.C_2).value as H.h_2
            val owner = arg2 as H.A_2
            val scope = Aj.i_2(owner.b.f.value as Pi.g_2, value)
            H.i_2(owner, value, scope)
        }
        2 -> {
            val value = (arg1 as a0.C_2).value as J.u_2
            val owner = arg2 as J.F_2
            val scope = Aj.i_2(owner.c.f.value as Pi.g_2, value)
            J.v_2(owner, value, scope)
        }
        // Returns arg1 when it is non-null; otherwise computes a value from 0L and the
        // coordinator's c only when its Q0().B flag holds, and yields null when it does not.
        3 -> {
            (arg1 as t0.c_2?) ?: run {
                val coordinator = arg2 as M0.c0_2
                coordinator.takeIf { it.Q0().B }
                    ?.let { me.m.d(0L, l4.l.i0(it.c)) }
            }
        }
        // Walks the node chain and handles every node whose c bits include 8, using a depth-first
        // search over children inside each chain entry.
        4 -> {
            val nodes = (arg2 as M0.F_2).L
            // When bit 8 is absent from d of the chain's u, the whole walk is skipped.
            if (((nodes.u as n0.n_2).d and 8) != 0) {
                // The walk starts at nodes.t and follows t, searching below each entry whose c has
                // bit 8.
                var tail: n0.n_2? = (nodes.t as M0.r0_2)
                while (tail != null) {
                    if ((tail.c and 8) != 0) {
                        // node is the current candidate and stack holds pending nodes; the inner
                        // loop ends when popping the stack yields null.
                        var node: n0.n_2? = tail
                        var stack: c0.d_2? = null
                        while (node != null) {
                            if (node is M0.q0_2) {
                                val configNode = node
                                val ref = arg1 as Ref.ObjectRef<Any?>
                                // When B() holds, a fresh T0.j_2 replaces whatever the reference
                                // held; when it does not, the object already in the reference is
                                // updated and passed to s.
                                if (configNode.B()) {
                                    val config = T0.j_2()
                                    ref.element = config
                                    config.c = true
                                }
                                if (configNode.o0()) {
                                    (ref.element as T0.j_2).b = true
                                }
                                configNode.s(ref.element as T0.j_2)
                            } else if ((node.c and 8) != 0 && node is M0.n_2) {
                                // Counts children whose c has bit 8: the first becomes the next
                                // node directly, and from the second on, the held first child and
                                // each later one are pushed onto a 16-slot stack created on
                                // demand. For children A (bit 8), B (no bit) and C (bit 8), A is
                                // held, then A and C are pushed and node becomes null.
                                var child: n0.n_2? = node.D
                                var count = 0
                                while (child != null) {
                                    if ((child.c and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            node = child
                                        } else {
                                            if (stack == null) {
                                                stack = c0.d_2(arrayOfNulls<n0.n_2>(16))
                                            }
                                            // node is non-null only while the first match is still
                                            // held, so that match is pushed exactly once, when a
                                            // second match appears.
                                            if (node != null) {
                                                stack.b(node)
                                                node = null
                                            }
                                            stack.b(child)
                                        }
                                    }
                                    child = child.u
                                }
                                // a single matching child is visited next without using the stack
                                if (count == 1) continue
                            }
                            // Reached when count is not 1, so the next candidate comes from the
                            // stack.
                            node = M0.f_2.f(stack)
                        }
                    }
                    // The next chain entry is taken only after the current entry's subtree is
                    // exhausted.
                    tail = tail.t
                }
            }
            Unit
        }
        // Places the delegate's coordinates through a placement scope, taken from delegate.a().C
        // when present and from the owner view otherwise.
        5 -> {
            val delegate = arg1 as M0.N_2
            val placementScope = delegate.a().C?.x
                ?: (M0.I_2.a(delegate.a) as N0.v_2).placementScope
            val layout = arg2 as M0.L_2
            val layerBlock = layout.Q
            val graphicsLayer = layout.R
            // graphicsLayer takes precedence over layerBlock; when both are null, k0 receives null
            // as its layer argument.
            if (graphicsLayer != null) {
                val mLookaheadPassDelegate: M0.c0_2 = delegate.a()
                val position = layout.S
                val zIndex = layout.T
                K0.P_2.a(placementScope, mLookaheadPassDelegate)
                // The position is combined with the coordinates' t through i1.h_2.d before it is
                // passed to the placement call.
                mLookaheadPassDelegate.o0(i1.h_2.d(position, mLookaheadPassDelegate.t), zIndex, graphicsLayer)
            } else if (layerBlock == null) {
                val lookaheadLayoutCoordinates: K0.Q_2 = delegate.a()
                val position = layout.S
                val zIndex = layout.T
                K0.P_2.a(placementScope, lookaheadLayoutCoordinates)
                lookaheadLayoutCoordinates.k0(i1.h_2.d(position, lookaheadLayoutCoordinates.t), zIndex, null)
            } else {
                val lookaheadLayoutCoordinates: K0.Q_2 = delegate.a()
                val position = layout.S
                val zIndex = layout.T
                K0.P_2.a(placementScope, lookaheadLayoutCoordinates)
                lookaheadLayoutCoordinates.k0(i1.h_2.d(position, lookaheadLayoutCoordinates.t), zIndex, layerBlock)
            }
            Unit
        }
        6 -> {
            // When d() returns null, nothing is invoked.
            val scope = (arg1 as M0.m0_2).a
            (scope.d())?.invoke(M0.P_2(arg2 as M0.Q_2))
            Unit
        }
        // Writes the new value only when V0.L_2.a reports its b unequal to the stored one or its c
        // differs, so an equal value causes no state write.
        7 -> {
            val newValue = arg1 as b1.A_2
            val state = arg2 as a0.X_2
            val selection = (state.value as b1.A_2).b
            if (!V0.L_2.a(newValue.b, selection) || newValue.c != (state.value as b1.A_2).c) {
                state.value = newValue
            }
            Unit
        }
        // With no transforms, returns the holder's c; otherwise starts a builder from a, applies
        // each transform in list order to a scope over that builder, stores the result in c and
        // returns it. A null holder yields arg2.
        8 -> {
            val holder = arg1 as N.Q0_2?
            (holder?.let {
                val transforms = it.d
                if (transforms.isEmpty()) {
                    it.c
                } else {
                    val builder = V0.c_2()
                    builder.b(it.a)
                    val scope = N.s0_2(builder)
                    val size = transforms.size
                    for (i in 0 until size) {
                        (transforms[i] as (Any?) -> Any?).invoke(scope)
                    }
                    builder.f().also { resultA -> it.c = resultA }
                }
            }) ?: (arg2 as V0.f_2?)
        }
        // Passes a value built from arg2's e to the state's u callback and always reports true.
        9 -> {
            val state = arg1 as N.i0_2
            state.u.invoke(b1.m((arg2 as b1.n_2).e))
            true
        }
        10 -> N0.v_2.b(arg1 as N0.v_2, arg2 as KeyEvent)
        // Detaches the holder view: removes it from layout, drops both map entries linking it to
        // its layout node, and resets accessibility importance to 0,
        // IMPORTANT_FOR_ACCESSIBILITY_AUTO.
        11 -> {
            val ownerView = arg1 as N0.v_2
            ownerView.`getAndroidViewsHandler$ui_release`().removeViewInLayout(arg2 as l1.o_2)
            // holderToLayoutNode.remove returns the layout node, which then serves as the key
            // removed from layoutNodeToHolder.
            ownerView.`getAndroidViewsHandler$ui_release`().layoutNodeToHolder
                .remove(ownerView.`getAndroidViewsHandler$ui_release`().holderToLayoutNode.remove(arg2 as l1.o_2))
            (arg2 as l1.o_2).setImportantForAccessibility(0)
            Unit
        }
        // Measures scroll movement against the last recorded values c and d; a missing source or
        // missing recorded value counts as zero. Example: recorded x 10 and current x 25 give
        // deltaX 15, so the update runs.
        12 -> {
            val scrollState = arg1 as N0.P0_2
            val horizontal = scrollState.t
            val vertical = scrollState.u
            val oldX = scrollState.c
            val oldY = scrollState.d
            val deltaX = if (horizontal != null && oldX != null) {
                ((horizontal.a as () -> Any?).invoke() as Number).toFloat() - oldX
            } else {
                0.0f
            }
            val deltaY = if (vertical != null && oldY != null) {
                ((vertical.a as () -> Any?).invoke() as Number).toFloat() - oldY
            } else {
                0.0f
            }
            // Only on movement: refresh the focused node's screen bounds, invalidate the view,
            // record the sources under the scrolled node's id, then call A on its layout node.
            if (deltaX != 0.0f || deltaY != 0.0f) {
                val host = arg2 as N0.H_2
                val virtualId = host.E(scrollState.a)
                val focused = host.t().f(host.n) as N0.R0_2?
                if (focused != null) {
                    // An IllegalStateException from the bounds lookup is swallowed so invalidation
                    // and the rest still run.
                    try {
                        val info = host.o
                        if (info != null) {
                            val rect: Rect = host.k(focused)
                            info.a.setBoundsInScreen(rect)
                        }
                    } catch (e: IllegalStateException) {
                        // bounds update is best effort
                    }
                }
                host.d.invalidate()
                val scrolled = host.t().f(virtualId) as N0.R0_2?
                if (scrolled != null) {
                    val semanticsNode = scrolled.a
                    if (semanticsNode != null) {
                        val layoutNode = semanticsNode.c
                        if (layoutNode != null) {
                            if (horizontal != null) {
                                host.q.i(virtualId, horizontal)
                            }
                            if (vertical != null) {
                                host.r.i(virtualId, vertical)
                            }
                            host.A(layoutNode)
                        }
                    }
                }
            }
            // The recorded values are refreshed on every call and form the baseline for the next
            // delta.
            if (horizontal != null) scrollState.c = (horizontal.a as () -> Any?).invoke() as Float?
            if (vertical != null) scrollState.d = (vertical.a as () -> Any?).invoke() as Float?
            Unit
        }
        13 -> {
            (arg1 as N0.a_2).removeOnAttachStateChangeListener(arg2 as W0_2)
            Unit
        }
        14 -> {
            (arg1 as androidx.lifecycle.Lifecycle).c(arg2 as F2.c_2)
            Unit
        }
        // Converts each entry of each inner list with arg2, keeping the nested list shape.
        15 -> {
            val iterable = arg1 as List<*>
            iterable.map { entry ->
                (entry as List<*>).map { media ->
                    Qg.c_2.Companion.b(media as xg.z_2, arg2 as eh.l)
                }
            }
        }
        // Picks a handle position from the selection's a or b endpoint by the active handle; with
        // no selection or no handle, the default position is returned.
        16 -> {
            val size = ((arg2 as a0.X_2).value as i1.j_2).a
            val manager = arg1 as R.V
            // packed offset with both coordinates NaN
            var position = 9205357640488583168L
            val selection = manager.e()
            if (selection != null) {
                val handle = manager.c()
                // A null handle maps to -1 and keeps the default; mapped value 3 throws because
                // this manager does not support a cursor.
                val mapped = if (handle == null) -1 else R.W_2.`$SwitchMap$N$W_2`[handle.ordinal]
                if (mapped != -1) {
                    position = when (mapped) {
                        1 -> R.X_2.r(manager, size, selection.a)
                        2 -> R.X_2.r(manager, size, selection.b)
                        3 -> throw IllegalStateException("SelectionContainer does not support cursor")
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            t0.b_2(position)
        }
        // Computes a drag position only when there is a drag position, non-empty text and an
        // active handle; otherwise the default is returned.
        17 -> {
            val size = ((arg2 as a0.X_2).value as i1.j_2).a
            val manager = arg1 as R.l0_2
            // packed offset with both coordinates NaN
            var position = 9205357640488583168L
            val dragPosition = manager.g()
            if (dragPosition != null) {
                val text = manager.d?.a?.a
                if (text != null && text.a.length != 0) {
                    val handle = manager.o.value as N.W_2?
                    val mapped = if (handle == null) -1 else R.o0_2.`$SwitchMap$N$W_2`[handle.ordinal]
                    if (mapped != -1) {
                        // Mapped values 1 and 2 take the high 32 bits of j().b and value 3 the low
                        // 32 bits.
                        val packed = if (mapped != 1 && mapped != 2) {
                            if (mapped != 3) {
                                throw NoWhenBranchMatchedException()
                            }
                            manager.j().b and 0xffffffffL
                        } else {
                            manager.j().b shr 32
                        }
                        val offset = packed.toInt()
                        val state = manager.d
                        if (state != null) {
                            val layoutResult = state.d()
                            if (layoutResult != null) {
                                val annotated = manager.d?.a?.a
                                if (annotated != null) {
                                    val transformed = o6.b_2.B(manager.b.f(offset), 0, annotated.a.length)
                                    val x = t0.b_2.e(layoutResult.d(dragPosition.a))
                                    val multiParagraph = layoutResult.a
                                    val line = multiParagraph.g(transformed)
                                    val left = multiParagraph.h(line)
                                    val right = multiParagraph.i(line)
                                    val clampedX = o6.b_2.A(x, Math.min(left, right), Math.max(left, right))
                                    // Keeps the computed position when i1.j_2.a(size, 0L) holds or
                                    // x lies within half of size's high 32 bits from clampedX;
                                    // with 41 there the allowance is 20 by integer division, so x
                                    // 100 against 85 passes.
                                    if (i1.j_2.a(size, 0L) || !(Math.abs(x - clampedX) > (size shr 32).toInt() / 2)) {
                                        val paragraph = multiParagraph.b
                                        val top = paragraph.d(line)
                                        // The y coordinate is the midpoint between the line's d
                                        // and b values.
                                        position = me.l.b(clampedX, (paragraph.b(line) - top) / 2 + top)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            t0.b_2(position)
        }
        // Looks up the target for arg2; only a non-NaN target sets j to it, k to 0 and clears g,
        // while f(arg2) runs in every case.
        18 -> {
            val anchored = arg1 as S.z_2
            val dragScope = anchored.n
            val target = anchored.d().c(arg2)
            if (!java.lang.Float.isNaN(target)) {
                val anchorState = dragScope.a
                anchorState.j.j(target)
                anchorState.k.j(0.0f)
                anchored.g(null)
            }
            anchored.f(arg2)
            Unit
        }
        19 -> {
            val registry = arg2 as S.w0_2
            val current = registry.a
            val newValue = arg1 as o1_2
            // Equal values do nothing; a change posts a wrapped copy into registry.b and calls c
            // on registry.c when present.
            if (newValue != current) {
                xi.r_2.n0(registry.b, k1(newValue, 1))
                registry.c?.c()
            }
            Unit
        }
        20 -> (arg1 as Si.l).a(arg2 as String)
        // Sets orientation 1 on arg2 while building the new scroll view, whose id and fillViewport
        // are set here.
        21 -> NestedScrollView(arg1 as o.d_2, null).apply {
            setId(com.usercentrics.sdk.R.id.nestedScrollView)
            (arg2 as Vg.d_2).setOrientation(1)
            setFillViewport(true)
        }
        22 -> {
            val viewModel = arg1 as Vg.f_2
            // hasSelection is true exactly when v holds a non-null value.
            val hasSelection = (viewModel.v.value as Vg.a_2?) != null
            val settings = arg2 as Wf.h_2?
            Qg.c_2.Companion.c(hasSelection, settings?.b, viewModel.o.value as List<*>, viewModel.e, viewModel.d)
        }
        23 -> {
            // The warning is logged only if every step of the ?. chain is non-null, and
            // initialization below runs either way.
            Wf.U.d()?.e()?.d("Initialize is being invoked more than once, make sure this is the intended behaviour.", null)
            Wf.U.b(arg1 as UsercentricsOptions, arg2 as Context)
            Unit
        }
        24 -> {
            (arg1 as R.Z_2).invoke(UsercentricsError(UsercentricsException("", arg2 as Throwable)))
            Unit
        }
        25 -> {
            val error = UsercentricsError(UsercentricsException("Clear User Session failed", arg1 as Throwable))
            (arg2 as Wf.j0).a.e().b(error)
            Unit
        }
        26 -> {
            (arg1 as (TCFData) -> Any?).invoke(arg2 as TCFData)
            Unit
        }
        27 -> {
            val holder = arg1 as G3.a_2
            // arg2 is wrapped in a listener with tag 0 and registered on holder.u.
            val listener = Wf.l0_2(arg2 as (Any?) -> Any?, 0)
            (holder.u as lh.c_2).a(listener)
            Unit
        }
        // Dispatches on g's ordinal: 0, 1, 2 and 4 navigate to a built target, 3 calls c(null),
        // and 4 picks m when k is true and g otherwise; other ordinals do nothing.
        28 -> {
            val resultA = (arg2 as Qg.c_2).g
            val viewModel = arg1 as Vg.f_2
            val provider = viewModel.c
            val navigator = viewModel.g
            when (resultA.ordinal) {
                0 -> navigator.m(android.support.v4.media.session.a_2.X(provider.g(Lg.i_2.FIRST_LAYER)))
                1 -> navigator.m(android.support.v4.media.session.a_2.X(provider.m(Lg.i_2.FIRST_LAYER)))
                2 -> navigator.m(android.support.v4.media.session.a_2.X(provider.I(Lg.i_2.FIRST_LAYER, viewModel.h.x())))
                3 -> viewModel.c(null)
                4 -> navigator.m(
                    android.support.v4.media.session.a_2.X(
                        if (viewModel.k == true) provider.m(Lg.i_2.FIRST_LAYER) else provider.g(Lg.i_2.FIRST_LAYER)
                    )
                )
            }
            Unit
        }
        else -> {
            // Same shape as kind 19 with the X types; reached by every kind not listed above.
            val registry = arg2 as X.b0_2
            val current = registry.a
            val newValue = arg1 as a2_2
            if (newValue != current) {
                xi.r_2.n0(registry.b, W1(newValue, 1))
                registry.c?.c()
            }
            Unit
        }
    }
}
