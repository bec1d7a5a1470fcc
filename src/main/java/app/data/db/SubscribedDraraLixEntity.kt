/*
 * Immutable record; id, hash, label, temperature and instantEmail are required, while imageUrl and
 * both analytics fields may be null.
 */
package app.data.db

data class SubscribedDraraLixEntity(
    val id: Long,
    val hash: String,
    val label: String,
    val temperature: Int,
    val imageUrl: String?,
    val instantEmail: Boolean,
    val analyticsSource: String?,
    val analyticsSubscriptionType: String?
)
