package app.search.filter2

internal suspend fun FilterViewModel.updatePriceFilter(viewState: SectionViewState) {
    val priceSection = viewState.displayModel.priceSectionDisplayModel
    val minPrice = priceSection?.minPrice
    val maxPrice = priceSection?.maxPrice
    // A price bound is dropped from the criteria when it equals the lower end of the range.
    val criteriaUpdate = if (minPrice != filtersPriceRange.first && maxPrice != filtersPriceRange.first) {
        criteria
    } else {
        // Example: with a range starting at 0, minPrice 0 and maxPrice 300, only the minimum
        // bound is cleared. A null criteria stays null.
        criteria?.let {
            it.copy(
                minPrice = if (minPrice == filtersPriceRange.first) null else it.minPrice,
                maxPrice = if (maxPrice == filtersPriceRange.first) null else it.maxPrice,
            )
        }
    }
    events.emit(SearchFilterAction(criteriaUpdate))
}
