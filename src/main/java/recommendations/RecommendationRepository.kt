package recommendations

/** The recommendations a screen was opened from; the comment detail only carries their id. */
class RecommendationRepository
