/*
 * Passes a MotionLayout's transition completions on to a handler; every other transition callback
 * keeps the adapter's default.
 */
package transitions

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import handlers.TransitionHandler

/** Tells [handler] where an exploration header's motion ends. */
class TransitionListenerGroup(private val handler: TransitionHandler, private val kind: Int) : TransitionAdapter() {
    /**
     * The handler gets the layout and the id of the state reached.
     */
    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) =
        handler.onTransitionCompleted(motionLayout, currentId)
}
