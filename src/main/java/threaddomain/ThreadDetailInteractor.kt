package threaddomain

/**
 * Runs the thread detail's loading work.
 */
class ThreadDetailInteractor
