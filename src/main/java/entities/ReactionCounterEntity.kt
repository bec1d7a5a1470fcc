package entities

/** A row of `reaction_counters`. */
data class ReactionCounterEntity(
    val commentId: Long,
    val like: Long,
    val helpful: Long,
    val funny: Long,
)
