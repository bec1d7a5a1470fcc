/*
 * Immutable smiley record; omitting file gives null and omitting resourcesIdentifier gives 0.
 */
package app.data.db

data class SmileyEntity(
    val name: String,
    val availableInEditor: Int,
    val file: String? = null,
    val lastUpdatedAt: Long,
    val order: Long,
    val resourcesIdentifier: Int = 0,
    val text: String
)
