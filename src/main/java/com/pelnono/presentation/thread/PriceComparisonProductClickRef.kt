/*
 * Handles a click on a price comparison product in two steps: it builds a product bottom sheet
 * menu and emits it on the view model's menuEvents, then launches PriceComparisonProductCoroutine
 * for the product URL.
 */
package com.pelnono.presentation.thread

import androidx.lifecycle.viewModelScope
import bottomsheet.BottomSheetFactory
import kotlinx.coroutines.launch
import menu.BottomSheetMenuModels
import pricecomparison.PriceComparisonProductDisplayModel
import threadlist.PriceComparisonProductCoroutine
import app.threadlist.ThreadListViewModel

class PriceComparisonProductClickRef(
    private val viewModel: ThreadListViewModel
) : Function1<PriceComparisonProductDisplayModel.DataHolder, Unit> {

    override fun invoke(dataHolder: PriceComparisonProductDisplayModel.DataHolder) {
        // The menu is built from the product id, the fixed source name "price_comparison_product",
        // the view model's referrer, and null for the last argument.
        val menu = BottomSheetFactory.create(
            BottomSheetMenuModels.PriceComparisonProductMenu(
                dataHolder.id,
                "price_comparison_product",
                viewModel.referrer,
                null
            )
        )
        // The menu is emitted first and regardless of whether a URL is present.
        viewModel.menuEvents.tryEmit(menu)

        // The coroutine is launched only when the product has a URL; with a null URL only the menu
        // is shown.
        dataHolder.url?.let { url: String ->
            viewModel.viewModelScope.launch(
                context = viewModel.contextProvider.context(),
                block = PriceComparisonProductCoroutine(
                    viewModel = viewModel,
                    url = url
                )
            )
        }
    }
}
