package ui

import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * Follows the main screen's bars: while they scroll away the submit button shrinks to its icon, and
 * it grows back to its label when they come back.
 */
class MotionLayoutTransitionListener(private val fab: ExtendedFloatingActionButton) : MotionLayout.TransitionListener {

    override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {}

    override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
        if (progress > 0.5f) {
            if (fab.isExtended) fab.shrink()
        } else if (!fab.isExtended) {
            fab.extend()
        }
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {}

    override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
}
