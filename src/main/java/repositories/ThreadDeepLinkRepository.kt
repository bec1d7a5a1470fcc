package repositories

/**
 * Resolves the links that point at a thread.
 */
class ThreadDeepLinkRepository
