package votedirection

/**
 * A vote on a thread's temperature, with the value the API gives it (previous_vote).
 */
enum class VoteDirection(val value: Int) {
    HOT(1),
    COLD(-1),
    NONE(0);

    companion object {
        /** The direction of the API's vote value: positive is hot, negative cold, zero none. */
        @JvmStatic
        fun fromValue(value: Int): VoteDirection = when {
            value > 0 -> HOT
            value < 0 -> COLD
            else -> NONE
        }
    }
}
