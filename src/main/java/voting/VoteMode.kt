package voting

/**
 * How a vote is cast.
 */
enum class VoteMode {
    DEFAULT,
}
