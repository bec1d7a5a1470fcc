/*
 * Merges one feed state and one action state into the next result. The feed state is first handed
 * to the view model's navigator, and then buildState combines both with the captured criteria,
 * reference, refresh flag and page id.
 */
package app.threadlist

import app.result.FeedState
import com.pelnono.presentation.model.Criteria
import kotlin.jvm.internal.Ref

class FeedLoadCoroutine(
    private val viewModel: ThreadListViewModel,
    private val criteria: Criteria,
    private val ref: Ref.ObjectRef<Any?>,
    private val forceRefresh: Boolean,
    private val pageId: Long?
) : suspend (FeedState, ThreadListActionState) -> Any? {

    override suspend fun invoke(feedState: FeedState, feedValue: ThreadListActionState): Any? {
        viewModel.navigator(feedState)
        return viewModel.buildState(criteria, ref, forceRefresh, pageId, feedState, feedValue)
    }
}
