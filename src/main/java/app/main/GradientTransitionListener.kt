/*
 * Keeps a gradient animator in step with a transition. Each transition callback is forwarded to
 * the matching animator call, so pausing, resuming, starting or cancelling the transition does the
 * same to the gradient. On end, the target's background is also tinted with the presenter's
 * resolved background colour.
 */
package app.main

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.transition.Transition
import app.ui.resolveColorInt
import app.ui.thread.UiUtils
import com.pelnono.presentation.threaddetail.CommentDisplayModel

class GradientTransitionListener(
	val gradientAnimator: ValueAnimator,
	val targetView: TextView,
	val presenter: CommentDisplayModel,
) : Transition.TransitionListener {
	override fun onTransitionPause(transition: Transition) {
		gradientAnimator.pause()
	}

	override fun onTransitionResume(transition: Transition) {
		gradientAnimator.resume()
	}

	override fun onTransitionStart(transition: Transition) {
		gradientAnimator.start()
	}

	override fun onTransitionCancel(transition: Transition) {
		gradientAnimator.cancel()
	}

	/**
	 * Casts the background to GradientDrawable, so a target view with another background type
	 * throws here.
	 */
	override fun onTransitionEnd(transition: Transition) {
		gradientAnimator.end()
		// Once the animation is over, tint the background with the final colour
		(targetView.background as GradientDrawable).colorFilter =
			UiUtils.createTintFilter(
				colorInt = presenter.getRichContent().backgroundColor.resolveColorInt(
					context = targetView.context,
				),
			)
	}
}
