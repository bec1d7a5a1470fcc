package animation

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

/** When [child] has come into [parent], it takes the focus, so that its message is read out. */
class AnimationEndListener(private val parent: ViewGroup, private val child: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        if (child.parent === parent) child.requestFocus()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
