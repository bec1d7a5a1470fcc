/*
 * Callbacks for a motion layout's state changes and for the start, completion and stop of its
 * motions.
 */
package motion

import androidx.constraintlayout.motion.widget.MotionLayout

/** Follows a motion layout's states. */
interface MotionStateListener {
    fun onLayoutStateChanged(i: Int, motionLayout: MotionLayout)
    fun onMotionStarted(motionLayout: MotionLayout)
    fun onMotionCompleted(motionLayout: MotionLayout)
    fun onMotionStopped(motionLayout: MotionLayout)
}
