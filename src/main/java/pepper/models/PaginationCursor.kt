package pepper.models

/** A position in a paged list as the server gave it; sent back as it is in the after and before queries. */
data class PaginationCursor(val value: String) {
    override fun toString(): String = value
}
