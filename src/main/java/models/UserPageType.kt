package models

/**
 * A list of users that the signed-in user's profile settings show, by the list id its stored rows
 * carry (`user_lists_list_id`): [PROFILE], the users they muted.
 */
enum class UserPageType(val listId: String) {
    PROFILE("4"),
}
