/*
 * A transition listener that acts only when a transition completes. Kind 0 runs the target as a
 * Runnable, and any other kind invokes it as an Action; every other callback does nothing. The
 * target must match its kind, or the cast fails at completion.
 */
package app.transition

class TransitionCallback(val target: Any, val kind: Int) : TransitionListener {
    override fun onTransitionEnd(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}

    private fun onTransitionReady(transition: Transition) {}

    private fun onTransitionPause(transition: Transition) {}

    override fun onTransitionComplete(transition: Transition) {
        when (kind) {
            0 -> {
                val listener = target as Runnable
                listener.run()
            }
            else -> {
                val action = target as Action
                action()
            }
        }
    }

    private fun onTransitionMark(transition: Transition) {}

    private fun onTransitionSkip(transition: Transition) {}

    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionCancel(transition: Transition) {}
}
