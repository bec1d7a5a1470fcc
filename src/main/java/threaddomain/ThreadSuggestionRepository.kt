package threaddomain

/**
 * The threads suggested under a thread.
 */
class ThreadSuggestionRepository
