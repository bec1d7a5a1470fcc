package app.display.model.lottie

/** The frames of an animation that play again and again: from [startFrame] to [endFrame]. */
data class RepeatRange(val startFrame: Int, val endFrame: Int, val repeatCount: Int)
