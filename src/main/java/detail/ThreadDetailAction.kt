package detail

import com.pelnono.presentation.threaddetail.ThreadDetailViewModel

/**
 * What the thread detail's controller reports back to [viewModel]; [kind] 0 takes whether a load
 * runs, 1 the comment to scroll to.
 */
class ThreadDetailAction(private val viewModel: ThreadDetailViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> viewModel.onLoadingChanged(value as Boolean)
            else -> viewModel.onScrollToComment(value as Long)
        }
    }
}
