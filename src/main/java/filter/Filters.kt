package filter

/** The filters the user set on lists: whether expired deals are left out. */
class Filters(var hideExpired: Boolean = false)
