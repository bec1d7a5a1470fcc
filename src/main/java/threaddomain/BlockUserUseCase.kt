package threaddomain

/**
 * Blocks a user.
 */
class BlockUserUseCase
