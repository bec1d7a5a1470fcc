package media

/**
 * The application's cache of downloaded media.
 */
class MediaCache
