package app.data.db

/** A row of `disclaimers`. */
data class DisclaimerEntry(
    val id: Int,
    val threadId: Long,
    val iconUrl: String,
    val position: Position?,
    val isCollapsedByDefault: Boolean,
    val sortValue: String,
    val title: RichContent,
    val description: RichContent,
)
