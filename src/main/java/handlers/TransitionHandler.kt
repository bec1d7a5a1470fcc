package handlers

import androidx.constraintlayout.motion.widget.MotionLayout

/** Remembers whether an exploration's header is collapsed: its motion layout at the transition's end. */
class TransitionHandler(private val kind: Int) {
    var collapsed = false
        private set

    fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        collapsed = currentId == motionLayout.endState
    }
}
