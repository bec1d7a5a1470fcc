package app.threadlist

/**
 * Hands the items of the list's horizontal lists and banners to the view model, by [id]:
 * suggestions shown (0, 2, 12, 19, 28) or clicked (1, 3, 13, 20, 29), and a sponsored feedback
 * thread's information (25).
 */
class ThreadListViewModelCallbacks(private val viewModel: ThreadListViewModel, private val id: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = when (id) {
        1, 3, 13, 20, 29 -> viewModel.onListBannerClicked(item)
        25 -> viewModel.onSponsoredThreadInformationButtonClicked(
            item as com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel.SponsoredItemDataHolder
        )
        else -> viewModel.onListBannerShown(item)
    }
}
