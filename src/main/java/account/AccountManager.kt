package account

/**
 * The signed-in account as the thread detail asks about it.
 */
class AccountManager
