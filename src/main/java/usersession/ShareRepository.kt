package usersession

/**
 * Shares threads.
 */
class ShareRepository
