package threaddomain

/**
 * The badges of the users.
 */
class UserBadgeRepository
