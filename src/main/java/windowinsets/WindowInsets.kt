package windowinsets

import android.view.View
import androidx.core.view.ViewCompat
import app.result.EdgeSide
import app.result.InsetsSetter
import app.result.MarginInsetsApplier
import app.result.OnAttachInsetsListener
import app.result.PaddingInsetsApplier
import app.threaddetail.callbacks.TaskListener
import java.util.EnumSet

/** Pads the view's [initialEdges] by the system bars' insets, from when it is attached on. */
fun View.setupAppWindowInsetsWithPadding(initialEdges: EnumSet<EdgeSide>) = setupInsets(this, initialEdges, PaddingInsetsApplier())

/** Sets the view's margins on [edges] to the system bars' insets (with [consumeInsets], on top of its own margins). */
fun View.setupAppWindowInsetsWithMargin(edges: EnumSet<EdgeSide>, consumeInsets: Boolean) =
    setupInsets(this, edges, MarginInsetsApplier(consumeInsets))

private fun setupInsets(view: View, edges: EnumSet<EdgeSide>, insetsSetter: InsetsSetter) {
    if (view.isAttachedToWindow) {
        ViewCompat.setOnApplyWindowInsetsListener(view, TaskListener(15, edges, insetsSetter))
    } else {
        view.addOnAttachStateChangeListener(OnAttachInsetsListener(view, edges, insetsSetter))
    }
}
