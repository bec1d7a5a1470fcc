package items

/** The filters a search's filter bar shows, in order. */
data class FilterItemList(val items: List<Any>)
