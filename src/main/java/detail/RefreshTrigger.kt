package detail

/**
 * Why a thread detail is refreshed, so that the refresh that follows an action can be told apart.
 */
enum class RefreshTrigger {
    VOTE,
    VOTE_SECONDARY,
    HIDE_AD,
}
