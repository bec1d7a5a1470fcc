package entities

/** A row of `group_lists`. */
data class GroupListEntity(
    val groupId: Long,
    val listId: String,
    val order: Long,
)
