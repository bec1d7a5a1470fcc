/*
 * Immutable record tying a criteria hash to a ModuleConfig sort order, a millisecond sync time and
 * two nullable strings.
 */
package app.data.db

import pepper.models.ModuleConfig

data class CriteriaThreadListInfoEntity(
    val criteriaHash: String,
    val sortOrder: ModuleConfig,
    val syncDateInMilliseconds: Long,
    val explorationDefinitionId: String?,
    val rawJsonFilters: String?,
)
