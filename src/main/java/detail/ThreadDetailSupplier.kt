package detail

import com.pelnono.presentation.threaddetail.ThreadDetailViewModel
import pagingflow.PagingFlow

/**
 * What the thread detail's pagers and controller ask [viewModel] for: [kind] 0 the comment query of
 * its thread, 1 its comment pager.
 */
class ThreadDetailSupplier(private val viewModel: ThreadDetailViewModel, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> PagingFlow.Query(viewModel.threadId, viewModel.controller.sortBy)
        else -> viewModel.commentsFlow
    }
}
