package search

/** Opens the search screens. */
class SearchNavigator
