package app.search.filter3

/** The sections and buttons of a search's filter bar. */
enum class ServiceModule { FILTER, SORT_ORDER, RESET, ALL_FILTERS, VISIBILITY, PRICE }
