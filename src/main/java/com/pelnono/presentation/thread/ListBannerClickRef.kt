/*
 * Passes a click on a list banner to the view model's onBannerClicked handler.
 */
package com.pelnono.presentation.thread

import app.search.section.ListBannerDisplayModel
import app.threadlist.ThreadListViewModel

class ListBannerClickRef(
    private val viewModel: ThreadListViewModel
) : Function1<ListBannerDisplayModel.DataHolder, Unit> {

    /**
     * Hands over the banner data holder unchanged.
     */
    override fun invoke(dataHolder: ListBannerDisplayModel.DataHolder) {
        viewModel.onBannerClicked(dataHolder)
    }
}
