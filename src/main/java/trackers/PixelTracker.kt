package trackers

/**
 * Calls the tracking pixels of the screens that have one.
 */
class PixelTracker
