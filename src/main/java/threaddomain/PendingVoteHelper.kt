package threaddomain

/**
 * Holds the votes made while signed out until the user signs in.
 */
class PendingVoteHelper
