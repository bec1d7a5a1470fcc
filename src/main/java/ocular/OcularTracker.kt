package ocular

/**
 * Reports what the user sees to the ocular tracking.
 */
class OcularTracker
