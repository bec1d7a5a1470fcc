package trackers

/**
 * Reports the recommendations the user opens.
 */
class RecommendationTracker
