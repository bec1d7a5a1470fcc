package app.result

import android.view.View
import androidx.core.view.ViewCompat
import app.threaddetail.callbacks.TaskListener
import java.util.EnumSet

/**
 * Once attached to a window, removes itself and installs a window insets listener
 * on [view], built from [except] and [insetsSetter].
 */
internal class OnAttachInsetsListener(
    private val view: View,
    private val except: EnumSet<*>,
    private val insetsSetter: InsetsSetter,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // Removing first makes this run only on the first attach. Later attaches of the view do
        // nothing.
        v.removeOnAttachStateChangeListener(this)
        // The insets listener goes on the stored view, which need not be v.
        ViewCompat.setOnApplyWindowInsetsListener(
            view,
            TaskListener(
                id = 15,
                consumeInsets = except,
                insetsSetter = insetsSetter,
            )
        )
    }

    /**
     * Detaching is ignored, so the installed insets listener stays on the view.
     */
    override fun onViewDetachedFromWindow(v: View) {}
}
