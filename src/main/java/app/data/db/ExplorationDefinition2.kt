package app.data.db

/** A row of `exploration_definition`. */
data class ExplorationDefinition2(
    val id: String,
    val whereabouts: pepper.models.ExplorationSource,
    val tabSetType: pepper.models.LocaleValue?,
    val filterSetType: pepper.models.DisplayValue?,
    val analyticsScreenName: String,
    val topDisplayId: String?,
    val criteriaHash: String,
    val isFeedForYou: Boolean,
    val screenViewPixelUrl: String?,
    val goToThreadId: Long?,
)
