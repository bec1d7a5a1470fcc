package background

/**
 * Holds the application's background work.
 */
class BackgroundTaskHolder
