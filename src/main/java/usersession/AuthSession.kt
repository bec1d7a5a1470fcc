package usersession

/**
 * The user's signed-in session.
 */
class AuthSession
