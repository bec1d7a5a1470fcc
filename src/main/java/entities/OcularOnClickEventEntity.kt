package entities

/** A row of `price_comparison_title`. */
data class OcularOnClickEventEntity(
    val hash: String,
    val eventName: String,
    val eventData: String,
)
