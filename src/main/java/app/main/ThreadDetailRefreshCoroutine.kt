package app.main

import app.effect.RefreshStateCollector
import com.pelnono.presentation.threaddetail.CommentDisplayModel
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the view model's refresh state, if there is one, for the thread detail screen.
 */
class ThreadDetailRefreshCoroutine(
	val viewModel: ActivityModule,
	val adapter: CommentAnimationDelegate,
	val presenter: CommentDisplayModel,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val q = viewModel.refreshState
		// Without a refresh state this returns at once. Otherwise it suspends while collecting,
		// until the flow completes or the scope is cancelled.
		if (q != null) {
			q.collect(
				RefreshStateCollector(
					viewModel,
					adapter,
					presenter,
					scope,
					5,
				),
			)
		}
	}
}
