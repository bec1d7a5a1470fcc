package app.userprofile

/** A call for the page [page] (from 1) of a list. */
data class PageRequest(val page: Int)
