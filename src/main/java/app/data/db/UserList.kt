package app.data.db

/** A row of `user_lists`. */
data class UserList(
    val listId: String,
    val userId: Long,
    val order: Int,
    val query: String,
)
