package app.data.db

/** A row of `exploration_definition`. */
data class ExplorationDefinition2(
    val id: String,
    val whereabouts: String,
    val tabSetType: TabSetType?,
    val filterSetType: FilterSetType?,
    val analyticsScreenName: String,
    val topDisplayId: String?,
    val criteriaHash: String,
    val isFeedForYou: Boolean,
    val screenViewPixelUrl: String?,
    val goToThreadId: Long?,
)
