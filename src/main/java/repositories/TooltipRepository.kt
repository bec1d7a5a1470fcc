package repositories

/**
 * Which tooltips the user has already seen.
 */
class TooltipRepository
