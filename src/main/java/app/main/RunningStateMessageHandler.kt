package app.main

import android.os.Handler
import android.os.Message
import kotlinx.coroutines.flow.update

class RunningStateMessageHandler(
	val sessionManager: CommentAnimationDelegate,
) : Handler.Callback {
	/**
	 * Returning false for other messages lets the Handler fall back to its own handleMessage.
	 */
	override fun handleMessage(msg: Message): Boolean = when (msg.what) {
		// Message 1 switches the state to running, whatever it was before
		1 -> {
			sessionManager.state.update { Lifecycle.RUNNING }
			true
		}
		else -> false
	}
}
