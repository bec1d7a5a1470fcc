package query

/**
 * Which comments a list holds: a thread's comments, or the replies to one of them.
 */
enum class CommentType {
    REGULAR,
}
