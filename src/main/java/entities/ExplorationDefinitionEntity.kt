package entities

/** A row of `exploration_definition`. */
data class ExplorationDefinitionEntity(
    val id: String,
    val whereabouts: String,
    val tabSetType: models.TabSetType?,
    val filterSetType: models.FilterSetType?,
    val analyticsScreenName: String,
    val topDisplayId: String?,
    val criteriaHash: String,
    val isFeedForYou: Boolean,
    val screenViewPixelUrl: String?,
    val goToThreadId: Long?,
)
