package threaddomain

/**
 * The actions a thread offers (save, alert, report).
 */
class ThreadActionRepository
