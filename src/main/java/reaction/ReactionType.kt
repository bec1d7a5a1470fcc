package reaction

/** A reaction a user gives a comment. */
enum class ReactionType {
    LIKE,
    HELPFUL,
    FUNNY,
}
