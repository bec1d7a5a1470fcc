package app.data.db

/** A row of `search_list`. */
data class SearchListEntity(
    val criteriaHash: String,
    val sectionId: String,
    val order: Int,
    val syncDate: Long,
)
