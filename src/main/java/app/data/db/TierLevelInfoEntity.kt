/*
 * Immutable record giving a TierLevel its position, full and short names, and an integer
 * threshold.
 */
package app.data.db

import app.enummap.TierLevel

data class TierLevelInfoEntity(
    val tierLevel: TierLevel,
    val position: Int,
    val name: String,
    val shortName: String,
    val threshold: Int,
)
