package app.submission

import androidx.lifecycle.viewModelScope
import bj.f0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.shareIn

/**
 * Shares the owner's state in its scope and hands every value to a [LiveDataSlot]; never returns.
 */
class LaunchSuspendLambda(val owner: SubmissionOwner) : suspend (CoroutineScope) -> Nothing {
    override suspend fun invoke(scope: CoroutineScope): Nothing {
        val owner = this.owner
        val shared = owner.uiState.shareIn(owner.viewModelScope, f0_2())
        val consumer = LiveDataSlot(owner, 0)
        // Collecting a SharedFlow never completes normally, so this ends only when the coroutine
        // is cancelled, hence the Nothing return type.
        shared.collect(consumer)
    }
}
