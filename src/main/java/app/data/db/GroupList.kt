package app.data.db

/** A row of `group_lists`. */
data class GroupList(
    val groupId: Long,
    val listId: String,
    val order: Int,
)
