package app.data.db

/** A row of `search_section_and_section_items_join`. */
data class SearchSectionAndSectionItemsJoin(
    val criteriaHash: String,
    val sectionId: String,
    val sectionItemId: String,
    val order: Int,
    val syncDate: Long,
)
