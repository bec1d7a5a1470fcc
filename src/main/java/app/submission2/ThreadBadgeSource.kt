package app.submission2

/**
 * The source of the badges shown on threads.
 */
class ThreadBadgeSource
