package app.search.filter

/** The price filter: its lowest and highest price and how many threads it matches. */
data class PriceRange(val minPrice: Float, val maxPrice: Float, val count: Int)
