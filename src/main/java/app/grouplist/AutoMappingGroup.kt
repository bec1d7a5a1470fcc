package app.grouplist

/**
 * An automatically mapped group.
 *
 * @param assignedBySystem Whether the group was automatically assigned.
 */
data class AutoMappingGroup(
    val id: Long,
    val name: String,
    val assignedBySystem: Boolean,
    val groupShownPixelUrl: String?,
)
