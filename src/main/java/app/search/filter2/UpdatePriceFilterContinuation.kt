package app.search.filter2

internal suspend fun FilterViewModel.updatePriceFilter(viewState: SectionViewState) {
    val priceSection = viewState.displayModel.priceSectionDisplayModel
    val minPrice = priceSection?.minPrice
    val maxPrice = priceSection?.maxPrice
    // The price bounds are dropped from the criteria when either one equals the lower end of the range.
    val criteriaUpdate = if (minPrice != filtersPriceRange.first && maxPrice != filtersPriceRange.first) {
        criteria
    } else {
        // Example: with a range starting at 0, minPrice 0 and maxPrice 300, both bounds are
        // cleared. A null criteria stays null.
        criteria?.copy(minPrice = null, maxPrice = null)
    }
    events.emit(SearchFilterAction(criteriaUpdate))
}
