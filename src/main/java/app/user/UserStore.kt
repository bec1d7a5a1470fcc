package app.user

/**
 * The users the app knows, the signed-in one first.
 */
class UserStore
