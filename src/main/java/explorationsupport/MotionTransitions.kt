package explorationsupport

import android.app.Activity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import app.ui.theme.isDarkTheme
import handlers.TransitionHandler
import systemui.setStatusBarStyle

/**
 * The status bar over an image header: its icons are dark when [expandedLightStatusBar] while the
 * header is open, and follow the theme once it has collapsed to the toolbar.
 */
open class MotionTransitionListener(
    private val kind: Int,
    private val activity: Activity,
    private val handler: TransitionHandler,
    private val expandedLightStatusBar: Boolean,
) : TransitionAdapter() {
    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        handler.onTransitionCompleted(motionLayout, currentId)
        val lightStatusBar = if (handler.collapsed) !activity.isDarkTheme() else expandedLightStatusBar
        activity.window.setStatusBarStyle(lightStatusBar, !activity.isDarkTheme())
    }
}

/** The status bar over a header image with dark content: dark icons while it is open. */
class MotionTransitionCallback(kind: Int, activity: Activity, handler: TransitionHandler) :
    MotionTransitionListener(kind, activity, handler, true)
